/*
 * Builds a DocumentSpec from an XML document as a SAX handler: startElement reads the attributes
 * of tables, zones, cells, data providers, queries, variables, drill reports and report parts into
 * the spec, and endElement stores the text gathered by characters once an element closes. Fields
 * such as curBlockSpec, curZoneSpec, curCellSpec, qry, qr and dr hold the enclosing element, so
 * nested elements must come after their parents, e.g. a Query after its DATAPROVIDER and
 * DATAPROVIDER_INFO. Table names and types, report names and drill tables also go into static maps
 * shared by all handlers, with keys prefixed by the document id.
 */
package com.bo.rcomp.fc2wid.engine.handler;

import com.bo.rcomp.model.ro.Element;
import com.bo.rcomp.model.rs.BlockSpec;
import com.bo.rcomp.model.rs.CellSpec;
import com.bo.rcomp.model.rs.DPObject;
import com.bo.rcomp.model.rs.DataProvider;
import com.bo.rcomp.model.rs.DocumentSpec;
import com.bo.rcomp.model.rs.DrillFilter;
import com.bo.rcomp.model.rs.DrillReport;
import com.bo.rcomp.model.rs.Query;
import com.bo.rcomp.model.rs.QueryResult;
import com.bo.rcomp.model.rs.Variable;
import com.bo.rcomp.model.rs.ZoneSpec;
import com.businessobjects.foundation.logging.ILogger;
import com.businessobjects.foundation.logging.LoggerManager;

import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FCSpecHandler extends DefaultHandler {
	private static ILogger LOG = LoggerManager.getLogger(FCSpecHandler.class);

	protected DocumentSpec docSpec;
	/**
	 * Names of the open elements; each startElement pushes and each endElement pops, so during
	 * endElement the top is the element being closed.
	 */
	protected Stack stack;
	/**
	 * Text read since the last start tag; it is cleared only in startElement, so at an end tag it
	 * also holds any text that followed nested children.
	 */
	protected String cdata;
	protected Variable variable;
	/**
	 * Both are -1 when unset; cellId goes back to -1 when a CELL closes, which keeps CONTENT text
	 * outside a cell from being stored.
	 */
	protected int varId, cellId;
	/**
	 * Tokens whose presence in a tokenized formula marks a variable as variant; the list grows as
	 * variant variables are found.
	 */
	protected Vector listVariantTokens;
	/**
	 * Set while inside a DOCUMENTPROPERTY whose NAME attribute is "name".
	 */
	protected boolean docName;
	/**
	 * KEY of the latest DATAPROVIDER, used to find the provider for the queries and objects that
	 * follow it.
	 */
	protected String dpKey = null;
	protected BlockSpec curBlockSpec;
	protected CellSpec curCellSpec;
	protected ZoneSpec curZoneSpec;
	// Table element name of each block, keyed by document id and block id
	public static Hashtable TABLE_TYPES = new Hashtable();

	/**
	 * Document id as text, the prefix of every key this handler writes into the shared static
	 * maps.
	 */
	String docId = null;
	DataProvider dp = null;
	/**
	 * Query and query result being read; QueryResult and Name elements attach to them, so they
	 * must follow a Query.
	 */
	Query qry = null;
	QueryResult qr = null;
	String qrkey = null;
	/**
	 * Drill table of docSpec, set by DRILL_DOCUMENT; dr is the drill report that later
	 * DRILL_FILTER elements are added to.
	 */
	Hashtable drills = null;
	DrillReport dr = null;

	public FCSpecHandler(DocumentSpec docSpec) {
		this.docSpec = docSpec;
		this.stack = new Stack();
		this.docId = docSpec.getId() + "";
	}

	@Override
	public void startDocument() {
		cdata = null;
		variable = null;
		docName = false;
		curBlockSpec = null;
		curCellSpec = null;
		varId = -1;
		cellId = -1;
		initVariantTokenList();
		dpKey = null;
	}

	@Override
	public void endDocument() {
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		cdata = null;

		// getValue("NAME") is dereferenced, so every DOCUMENTPROPERTY must carry a NAME attribute.
		if ((qName.equals("DOCUMENTPROPERTY"))
				&& (attributes.getValue("NAME").equals("name"))) {
			docName = true;
		} else if ((qName.equals("XTABLE")) || (qName.equals("HTABLE"))
				|| (qName.equals("VTABLE"))) {
			// E.g. docId "7" and BID "3" give the key "7_3" in both TABLE_TYPES and
			// Element.id_names. A missing or non-numeric BID throws NumberFormatException out of
			// the handler.
			int blockId = Integer.parseInt(attributes.getValue("BID"));
			// Set the type of each element
			TABLE_TYPES.put(docId + "_" + blockId, qName);

			Element.id_names.put(docId + "_" + blockId, attributes
					.getValue("NAME"));

			// Becomes the parent for ZONE, FILTER and DATA_BREAK elements until the table closes.
			// Type codes: XTABLE 2, HTABLE 5, VTABLE 1.
			curBlockSpec = docSpec.getReportSpec().addBlockSpec(blockId);
			if (qName.equals("XTABLE")) {
				curBlockSpec
						.setBlockType((short) 2);
			} else if (qName.equals("HTABLE")) {
				curBlockSpec
						.setBlockType((short) 5);
			} else if (qName.equals("VTABLE")) {
				curBlockSpec
						.setBlockType((short) 1);
			}
		} else if ((qName.equals("ZONE")) && (curBlockSpec != null)) {
			// Zones outside a table are ignored. VTYPE and HTYPE each map header to 1, body to 2
			// and footer to 3; an absent or other value leaves that type unset.
			curZoneSpec = curBlockSpec.addZoneSpec();

			if (attributes.getValue("VTYPE") != null) {
				if (attributes.getValue("VTYPE").equals("header")) {
					curZoneSpec
							.setVZoneType((short) 1);
				} else if (attributes.getValue("VTYPE").equals("body")) {
					curZoneSpec
							.setVZoneType((short) 2);
				} else if (attributes.getValue("VTYPE").equals("footer")) {
					curZoneSpec
							.setVZoneType((short) 3);
				}
			}

			if (attributes.getValue("HTYPE") != null) {
				if (attributes.getValue("HTYPE").equals("header")) {
					curZoneSpec
							.setHZoneType((short) 1);
				} else if (attributes.getValue("HTYPE").equals("body")) {
					curZoneSpec
							.setHZoneType((short) 2);
				} else if (attributes.getValue("HTYPE").equals("footer")) {
					curZoneSpec
							.setHZoneType((short) 3);
				}
			}
		} else if (qName.equals("DATAPROVIDER")) {
			dpKey = attributes.getValue("KEY");
		} else if ((qName.equals("DATAPROVIDER_INFO"))
				&& (attributes.getValue("NAME").equals("name"))) {
			// Registers the provider under the key of the enclosing DATAPROVIDER, so Query and
			// DPOBJECT elements can look it up.
			docSpec.getDataProviders().addDataProvider(dpKey,
					attributes.getValue("VALUE"));
		} else if (qName.equals("Query")) {
			qry = new Query();
			qry.setId(Integer.parseInt(attributes.getValue("ID")));
			// add to the current data provider
			dp = docSpec.getDataProviders().getDataProviderByKey(dpKey);
			dp.getQueries().add(qry);
		} else if (qName.equals("QueryResult")) {
			qr = new QueryResult();
			qrkey = attributes.getValue("Key");
			qr.setKey(qrkey);
			qry.addQueryResult(qr);
		} else if (qName.equals("Name")) {
			// Cleared here so that endElement, which sets the name only when it is null, stores
			// this element's text.
			qr.setName(null);
		} else if (qName.equals("DPOBJECT")) {
			DPObject object = new DPObject();
			object.setName(attributes.getValue("NAME"));
			object.setDatatype(attributes.getValue("DATATYPE"));
			object.setQualif(attributes.getValue("QUALIF"));
			object.setAggregation(attributes.getValue("AGGREGATION"));
			object.setDsObject(attributes.getValue("DATASOURCEOBJECT"));
			dp = docSpec.getDataProviders().getDataProviderByKey(dpKey);
			dp.getDpObjects().add(object);
		} else if (qName.equals("VARIABLE")) {
			variable = new Variable();
			// KEY, DATATYPE, QUALIF and TYPE are read without null checks, so each must be
			// present; unknown values leave the field unset. Data type codes: string 3, numeric 1,
			// datetime 2.
			varId = Integer.parseInt(attributes.getValue("KEY"));

			variable.setId(varId);
			variable.setName(attributes.getValue("NAME"));

			// Get the data type
			String datatype = attributes.getValue("DATATYPE");
			if (datatype.equals("string")) {
				variable.setDataType((short) 3);
			}
			if (datatype.equals("numeric")) {
				variable.setDataType((short) 1);
			}
			if (datatype.equals("datetime")) {
				variable.setDataType((short) 2);
			}

			// Get the qualification
			String qualif = attributes.getValue("QUALIF");
			if (qualif.equals("dimension")) {
				variable.setQualification((short) 1);
			} else if (qualif.equals("detail")) {
				variable.setQualification((short) 3);
			} else if (qualif.equals("measure")) {
				variable.setQualification((short) 2);
			}

			// Get the type
			String type = attributes.getValue("TYPE");
			// Only dpobject variables read DATAPROVIDER, which must then be an integer.
			if (type.equals("dpobject")) {
				variable.setType((short) 2);
				// get association to the data provider object
				int dataProviderKey = Integer.parseInt(attributes
						.getValue("DATAPROVIDER"));
				variable.setDPKey(dataProviderKey);
			} else if (type.equals("formula")) {
				variable.setType((short) 1);
			} else if (type.equals("constant")) {
				variable.setType((short) 4);
			}

			variable.setUntokenizedFormula(attributes.getValue("FORMULA"));
		} else if (qName.equals("DRILL_DOCUMENT")) {
			drills = docSpec.getDrillDocs();
		} else if (qName.equals("DRILL_REPORT")) {
			String rid = attributes.getValue("RID");
			dr = new DrillReport();
			// Drill reports are keyed by RID; the same drills table is registered for this
			// document in Element.DRILLSECTIONNAMES, so reports added later appear in it too.
			drills.put(rid, dr);
			Element.DRILLSECTIONNAMES.put(docId, drills); // stores the
			// drill section names
		} else if (qName.equals("DRILL_FILTER")) {
			String objKey = attributes.getValue("OBJ_KEY");
			String objVal = attributes.getValue("VALUE");
			DrillFilter filter = new DrillFilter();
			filter.setObjKey(objKey);
			filter.setObjVal(objVal);
			// The filter list is created on the first filter of a report.
			Vector drill_filters = dr.getDrill_filters();
			if (drill_filters == null) {
				Vector vector = new Vector();
				vector.add(filter);
				dr.setDrill_filters(vector);
			} else {
				drill_filters.add(filter);
			}
		} else if (qName.equals("CELL")) {
			// A bad BID or a failure while adding the cell is printed to standard output and the
			// CELL is still pushed, so the element stack stays balanced. A cell outside a table
			// only records cellId.
			try {
				cellId = Integer.parseInt(attributes.getValue("BID"));
				if (curBlockSpec != null) {
					curCellSpec = curZoneSpec.addCellSpec();
					curCellSpec.setId(cellId);
				}
			} catch (Exception e) {
				System.out
						.println("FCSpecHandler.startElement()--CELL ERROR --VALUE OF BID-->"
								+ attributes.getValue("BID"));
			}
		} else if (qName.equals("CONTENT")) {
			try {
				// Copies the number and date formats and the content type onto the current cell;
				// content outside a table cell is skipped here.
				if (curCellSpec != null) {
					// convert attributes
					curCellSpec.setCell_contentFormatNum(attributes
							.getValue("FORMATNUMBER"));
					curCellSpec.setCell_contentType(attributes.getValue("TYPE"));
					curCellSpec.setCell_contentFormatDate(attributes
							.getValue("FORMATDATECUSTOM"));
					curCellSpec.setCell_contentFormatNumCustom(attributes
							.getValue("FORMATNUMCUSTOM"));
				}
			} catch (Exception e) {
				System.out
						.println("FCSpecHandler.startElement()--CELL ERROR --VALUE OF BID-->"
								+ attributes.getValue("BID"));
			}

		} else if ((qName.equals("FILTER")) && (curBlockSpec != null)) {
			int key = Integer.parseInt(attributes.getValue("KEY"));
			curBlockSpec.addFilterKey(key);
		} else if ((qName.equals("DATA_BREAK")) && (curBlockSpec != null)) {
			// The EXPR is decoded like a cell's content; a result of -1 means it could not be read
			// and no break key is added.
			int varRef = decodeVarReference(attributes.getValue("EXPR"));
			if (varRef != -1) {
				curBlockSpec.addBreakKey(varRef);
			}
		} else if (qName.equals("REPORT")) {
			// Report name and parent id, keyed by document and report id
			String rid = attributes.getValue("RID");
			String pid = attributes.getValue("PID");
			// E.g. docId "7" and RID "2" give "7_RID2" for the name and "7_RIDPID2" for the parent
			// id; a missing PID is stored as the text "null".
			Element.id_names.put(docId + "_" + "RID" + rid, attributes
					.getValue("NAME"));
			Element.id_names.put(docId + "_" + "RIDPID" + rid, pid + "");
		} else if (qName.equals("SECTION")) { // Section
			// Section and graph names use the prefixes SECID and GRAFID, e.g. "7_SECID4".
			String bid = attributes.getValue("BID");
			Element.id_names.put(docId + "_" + "SECID" + bid, attributes
					.getValue("NAME"));
		} else if (qName.equals("GRAPH")) { // Graph
			String bid = attributes.getValue("BID");
			Element.id_names.put(docId + "_" + "GRAFID" + bid, attributes
					.getValue("NAME"));
		}
		// Pushed for every element, recognised or not, to pair with the pop in endElement.
		pushElt(qName);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		// The stack top is the closing element, so this runs when a TOKENIZEDFORMULA inside a
		// VARIABLE closes. A variable is variant when its formula holds any listed token; its own
		// {W<id>} and {V<id>} tokens are then added, so only variables read later that refer to it
		// become variant as well. A missing formula text counts as invariant.
		if (isLastElt("TOKENIZEDFORMULA")) {
			variable.setFormula(cdata);
			variable.setInvariant(cdata == null || !containsVariant(cdata));
			if (!variable.isInvariant()) {
				addVariantToken("{W" + varId + "}");
				addVariantToken("{V" + varId + "}");
			}
			docSpec.getVarDict().addVariable(varId, variable);
			variable = null;
		} else if (qName.equals("CELL")) {
			cellId = -1;
			curCellSpec = null;
		} else if ((qName.equals("CONTENT")) && (cellId != -1)) {
			// E.g. content text "xyz45}" yields variable id 45, recorded in the report spec for
			// the cell and on the cell spec when inside a table; unreadable text records -1.
			if ((cdata != null) && (cdata.length() != 0)) {
				int varRef = decodeVarReference(cdata);
				docSpec.getReportSpec().addCellSpec(cellId, varRef);
				if (curCellSpec != null)
					curCellSpec.setVariableId(varRef);
			}
		} else if (qName.equals("DOCUMENTPROPERTY")) {
			if (docName) {
				docSpec.setName(cdata);
			}
			docName = false;
		} else if (qName.equals("ZONE")) {
			curZoneSpec = null;
		} else if ((qName.equals("XTABLE")) || (qName.equals("HTABLE"))
				|| (qName.equals("VTABLE"))) {
			curBlockSpec = null;
		} else if (qName.equals("Name")) {
			if (qr.getName() == null) {
				qr.setName(cdata);
			}
		}
		popElt();
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// One text node may arrive in several calls, so the pieces are joined.
		if (cdata == null) {
			cdata = new String(ch, start, length);
		} else {
			cdata += new String(ch, start, length);
		}
	}

	protected void pushElt(String name) {
		stack.push(name);
	}

	protected void popElt() {
		stack.pop();

	}

	protected boolean containsVariant(String text) {
		for (int i = 0; i < listVariantTokens.size(); i++) {
			if (text.indexOf((String) listVariantTokens.get(i)) != -1) {
				return true;
			}
		}
		return false;
	}

	protected boolean isLastElt(String name) {
		// Guards peek, which throws on an empty stack.
		if (stack.size() == 0) {
			return false;
		}
		return ((String) stack.peek()).equals(name);
	}

	/**
	 * Drops the first three characters and the last one and parses the rest as an integer; any
	 * failure, including null or too short text, is logged and gives -1.
	 */
	protected int decodeVarReference(String text) {
		int result = -1;
		try {
			result = Integer.parseInt(text.substring(3, text.length() - 1));
		} catch (Throwable throwable) {
			LOG.error("Error thrown", throwable);
		}
		return result;
	}

	protected void addVariantToken(String token) {
		listVariantTokens.add(token);
	}

	/**
	 * Called by startDocument, so every parse starts from the same two tokens.
	 */
	protected void initVariantTokenList() {
		listVariantTokens = new Vector();
		listVariantTokens.add(new String("{F97}"));
		listVariantTokens.add(new String("{F110}"));
	}

}
