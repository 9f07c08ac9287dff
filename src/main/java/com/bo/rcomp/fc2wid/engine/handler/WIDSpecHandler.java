/*
 * Builds a DocumentSpec from an XML document as a SAX handler, reading tables, zones, cells, data
 * providers and variables. startElement records attributes and pushes the element name; endElement
 * stores the text collected by characters, such as a variable's tokenized formula, a cell's
 * variable reference or the document name, then pops. Fields for the current table, zone, cell and
 * variable carry context to nested elements, so children must follow their parent. Only docSpec
 * and the handler's own fields are written, and startDocument resets the fields.
 */
package com.bo.rcomp.fc2wid.engine.handler;

import com.bo.rcomp.model.rs.BlockSpec;
import com.bo.rcomp.model.rs.CellSpec;
import com.bo.rcomp.model.rs.DocumentSpec;
import com.bo.rcomp.model.rs.Variable;
import com.bo.rcomp.model.rs.ZoneSpec;
import com.businessobjects.foundation.logging.ILogger;
import com.businessobjects.foundation.logging.LoggerManager;

import java.util.Stack;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class WIDSpecHandler extends DefaultHandler {
	private static ILogger LOG = LoggerManager.getLogger(WIDSpecHandler.class);

	protected DocumentSpec docSpec;
	/**
	 * Names of open elements; during endElement the top is the element being closed.
	 */
	protected Stack stack;
	/**
	 * Text since the last start tag, joined across characters calls; cleared only at start tags.
	 */
	protected String cdata;
	protected Variable variable;
	/**
	 * -1 means no variable or cell; cellId returns to -1 when a CELL closes, so CONTENT text
	 * outside a cell is not stored.
	 */
	protected int varId, cellId;
	/**
	 * Tokens marking a formula as variant; grows with each variant variable found.
	 */
	protected Vector listVariantTokens;
	protected boolean docName;
	protected String dpKey;
	protected BlockSpec curBlockSpec;
	protected CellSpec curCellSpec;
	protected ZoneSpec curZoneSpec;

	public WIDSpecHandler(DocumentSpec docSpec) {
		this.docSpec = docSpec;
		this.stack = new Stack();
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

		if ((qName.equals("DOCUMENTPROPERTY"))
				&& (attributes.getValue("NAME").equals("name"))) {
			docName = true;
		} else if ((qName.equals("XTABLE")) || (qName.equals("HTABLE"))
				|| (qName.equals("VTABLE"))) {
			int blockId = Integer.parseInt(attributes.getValue("BID"));
			// Parent for ZONE, FILTER and DATA_BREAK until the table ends; type codes XTABLE 2,
			// HTABLE 5, VTABLE 1.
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
			// Header 1, body 2, footer 3 for both VTYPE and HTYPE; absent or other values leave
			// the type unset.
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
			// Registers the provider under the latest DATAPROVIDER KEY.
			docSpec.getDataProviders().addDataProvider(dpKey,
					attributes.getValue("VALUE"));
		} else if (qName.equals("VARIABLE")) {
			variable = new Variable();
			// KEY, QUALIF and TYPE must be present; unmatched QUALIF or TYPE values leave those
			// fields unset. No data type is read here.
			varId = Integer.parseInt(attributes.getValue("KEY"));

			variable.setId(varId);
			variable.setName(attributes.getValue("NAME"));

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
			if (type.equals("dpobject")) {
				variable.setType((short) 2);
				// get association to the data provider object
				int dataProviderKey = Integer.parseInt(attributes
						.getValue("DATAPROVIDER"));

				variable.setDPKey(dataProviderKey);
			} else if (type.equals("formula")) {
				variable.setType((short) 1);
			}

			variable.setUntokenizedFormula(attributes.getValue("FORMULA"));

		} else if (qName.equals("CELL")) {
			// Not caught here: a missing or non-numeric BID throws out of the parse. Within a
			// table the cell is added to the current zone.
			cellId = Integer.parseInt(attributes.getValue("BID"));
			if (curBlockSpec != null) {
				curCellSpec = curZoneSpec.addCellSpec();
				curCellSpec.setId(cellId);
			}
		} else if ((qName.equals("FILTER")) && (curBlockSpec != null)) {
			int key = Integer.parseInt(attributes.getValue("KEY"));
			curBlockSpec.addFilterKey(key);
		} else if ((qName.equals("DATA_BREAK")) && (curBlockSpec != null)) {
			// A result of -1 means the EXPR could not be read, and no break key is added.
			int varRef = decodeVarReference(attributes.getValue("EXPR"));
			if (varRef != -1) {
				curBlockSpec.addBreakKey(varRef);
			}
		}

		// Every element is pushed so the pop in endElement stays paired.
		pushElt(qName);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		// A variable is variant when its formula holds a listed token; its {W<id>} and {V<id>}
		// tokens are then added, so only variables read afterwards that use it are marked variant
		// too. A missing formula text counts as invariant.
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
			// Empty content is skipped; otherwise the decoded id, or -1, goes to the report spec
			// for the cell and to the cell spec when inside a table.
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
		}

		popElt();
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// One text node may arrive in several calls.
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

	protected int decodeVarReference(String text) {
		int result = -1;
		// Any failure, including null or text shorter than four characters, is logged and gives
		// -1. E.g. "abc12}" gives 12.
		try {
			String digits = text.substring(3, text.length() - 1);
			result = Integer.parseInt(digits);

		} catch (Throwable throwable) {
			LOG.error("Error thrown", throwable);
		}
		return result;
	}

	protected void addVariantToken(String token) {
		listVariantTokens.add(token);
	}

	/**
	 * Run on each startDocument, so every parse starts from the same two tokens.
	 */
	protected void initVariantTokenList() {
		listVariantTokens = new Vector();
		listVariantTokens.add(new String("{F97}"));
		listVariantTokens.add(new String("{F110}"));
	}

}
