/*
 * Builds a report model tree under the given Document from SAX parse events. Report, table and bag
 * elements open Report, Section and Block nodes. lastElement tracks the current parent, and
 * endElement climbs back through getParent. Each tr collects CellInfo objects into a Row, which is
 * added to the block's Grid when the row closes. Style, background, font and border elements fill
 * XMLStyle entries keyed by sid, and those entries are read when cell info is built. Row and
 * column spans are recorded as "row_col" strings so that later cells shift past occupied
 * positions. setTypeofDoc must be called before parsing, because isCDZ and the ct branch read the
 * type.
 */
package com.bo.rcomp.fc2wid.engine.handler;

import com.bo.rcomp.model.ro.Block;
import com.bo.rcomp.model.ro.Cell;
import com.bo.rcomp.model.ro.CellInfo;
import com.bo.rcomp.model.ro.Document;
import com.bo.rcomp.model.ro.Element;
import com.bo.rcomp.model.ro.Grid;
import com.bo.rcomp.model.ro.Report;
import com.bo.rcomp.model.ro.Row;
import com.bo.rcomp.model.ro.Section;
import com.bo.rcomp.model.rs.DrillFilter;
import com.bo.rcomp.model.rs.DrillReport;
import com.bo.rcomp.util.ColorDecoder;
import com.bo.rcomp.util.StringUtils;
import com.businessobjects.foundation.logging.ILogger;
import com.businessobjects.foundation.logging.LoggerManager;

import java.awt.Color;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLDocHandler extends DefaultHandler {
	private static ILogger LOG = LoggerManager.getLogger(XMLDocHandler.class);
	protected Document document;
	protected Row cols;
	protected int cellbid;
	protected Element lastElement;
	protected Stack stack;
	protected int zoneType;
	protected String cdata;
	protected Integer sid;
	/**
	 * Height and width of the current cell, taken from its h and w attributes and copied into each
	 * CellInfo.
	 */
	protected int hight;
	protected int width;
	protected boolean isLink = false;
	
	protected String typeofDoc = null;
	
	/**
	 * Static, so it is shared by every handler instance. startDocument resets it, and it becomes
	 * "Manual Check" when a graph or a urlpic content element is seen.
	 */
	public static String manualCheck = "";
	
	/**
	 * The most recently built cell, so that a following value element can set its value type;
	 * setCellInfo and the ct end each set one and clear the other.
	 */
	CellInfo lastCellInfo = null;
	Cell lastCell = null;
	
	/**
	 * colspan and rowspan hold the current td's attributes, defaulting to 1, and setCellInfo reads
	 * them when placing the cell.
	 */
	public int colspan = 0;
	public int rowspan = 0;
	public int rscounter = 0;
	public int cscounter = 0;
	public int rowcount = 0;
	public int colcount = 0;
	public int colspanidx = 0;
	public boolean spanrow = false;
	public boolean spancol = false;
	public boolean nextrow = false;

	int rows_to_span = 0;
	int[] row_span_ref = null;
	int prev_row_num = 0;
	/**
	 * Keys of the form "row_col" for grid positions covered by spans; only row_marker is consulted
	 * when placing cells, and all three are cleared at each table start.
	 */
	Vector marker = new Vector();
	Vector row_marker = new Vector();
	Vector col_marker = new Vector();
	/**
	 * Section name keyed by nesting level as a string; section tables write it, and a CDZ bag
	 * reads it at the current level.
	 */
	protected Hashtable section_level_names = new Hashtable();

	int section_level = 0;

	/**
	 * XMLStyle objects keyed by the Integer sid.
	 */
	protected AbstractMap styleDict;
	String docId = null;

	Logger logger = Logger.getLogger(XMLDocHandler.class);

	protected Element lastSectionParent = null;
	private int secTab = 0, inTab = 0;
	/**
	 * Set false at each cell start and true when a ct child opens, so the cell end builds a cell
	 * only if no ct already did.
	 */
	private boolean ctFound = true;
	/**
	 * Set to 1 when a non-section table opens; in CDZ documents, table and report ends climb to
	 * the parent only in that case.
	 */
	int tabind = -1;
	String sectionName = null;
	String lastSectionBid = null;
	boolean bagEnded = false;
	boolean bagBegun = false;

	public XMLDocHandler(Document doc) {
		document = doc;
		stack = new Stack();
		styleDict = new HashMap();
		docId = document.getId() + "";
	}

	public void startDocument() {
		lastElement = null;
		cellbid = -1;
		// 4 is the zone value outside any row; each tr sets 1, 2 or 3.
		zoneType = 4;
		width = 0;
		hight = 0;
		XMLDocHandler.manualCheck = "";
	}

	public void endDocument() {
	}

	public void startElement(String uri, String name, String qName,
			Attributes atts) throws SAXException {
		// Text is collected per element, so each new element starts with empty cdata.
		this.cdata = null;

		if (qName.equals("report")) {	
			rowcount = 0;
			int rid = Integer.parseInt(atts.getValue("rid"));
			Report report = new Report();
			report.setId(rid);
			
			
			// Names come from the shared Element.id_names map under keys such as docId_RID5.
			String reportName = (String) Element.id_names.get(docId + "_" + "RID" + rid);
			report.setValue(reportName);
			report.setName(reportName);
			document.addChild(report);
			lastElement = report;

		} else if (qName.equals("graph")){
			XMLDocHandler.manualCheck = "Manual Check";
			document.setManualCheckReqd(true);
			int bid = Integer.parseInt(atts.getValue("bid"));
			Block block = new Block();
			
			block.setId(bid);
			block.setBlockType(3);
			
			block.setValue( (String) Element.id_names
					.get(docId + "_" + "GRAFID" + bid));	
			block.setName( (String) Element.id_names
					.get(docId + "_" + "GRAFID" + bid));
			// The graph block is attached without becoming lastElement, so following content stays
			// under the same parent.
			lastElement.addChild(block);
		}else if (qName.equals("bag") && isCDZ()) {
			// Example: a section table at level 0 stores its name under "0"; the bag then reads
			// "0" and raises the level to 1, and the bag end lowers it again.
			String tname = (String) section_level_names.get(section_level + "");
			section_level++;
			Section section = new Section();
			section.setValue(tname);
			section.setName(tname);
			section.setDocId(docId);
			lastElement.addChild(section);
			lastElement = section;
			bagBegun = true;

		} else if (qName.equals("table"))
		{
			int bid = Integer.parseInt(atts.getValue("bid"));
			Block block = null;
			rowcount = 0;
			String tableClass = atts.getValue("class");
			colspan = 0;
			rowspan = 0;
			row_marker.clear();
			col_marker.clear();
			marker.clear();

			if (tableClass.equals("section")) // a section table creates a section, not a block
			{
				sectionName = (String) Element.id_names.get(docId + "_"
						+ "SECID" + atts.getValue("bid"));
				

				// Unnamed or default-named sections fall back to a drill filter value taken from
				// the enclosing elements, and then to "Section".
				if (sectionName == null || sectionName.equals("New S")) {
					String paneName = getSectionName(lastElement);
					sectionName = (paneName == null) ? "Section" : paneName;
				}
				section_level_names.put(section_level + "", sectionName);
				secTab++;
				lastSectionBid = atts.getValue("bid");

				// Outside CDZ the section table creates the Section node itself; in CDZ the
				// enclosing bag element creates it.
				if (!isCDZ()) {
					Section section = new Section();
					section.setValue(sectionName);
					section.setName(section.getValue());
					lastElement.addChild(section);
					lastElement = section;
						
				}
			} else {
				tabind = 1;
				block = new Block();
				block.setId(bid);
				// CDZ documents take the table kind from the class attribute (htable 5, vtable 1,
				// otherwise 2); other documents use FCSpecHandler.TABLE_TYPES keyed by docId_bid.
				if (isCDZ()) {
					if (tableClass.equals("htable"))
						block.setBlockType(5);
					else if (tableClass.equals("vtable"))
						block.setBlockType(1);
					else
						block.setBlockType(2);
				} else {
					// determine the type of table
					String type = (String) FCSpecHandler.TABLE_TYPES
							.get(docId + "_" + "" + bid);
					
					
					block.setBlockType(5);
					if (type != null && type.equals("HTABLE")) {
						block.setBlockType(5);
					} else if (type != null && type.equals("VTABLE")) {
						block.setBlockType(1);
					} else {
						block.setBlockType(2);
					}
					
				}
				lastElement.addChild(block);
				lastElement = block;
			}
		} else if (qName.equals("tr")) {
			nextrow = false;
			colcount = 0;
			rowspan = 0;

			// A new Row is created only when the current element is a Block; otherwise cols keeps
			// its previous value.
			if (lastElement instanceof Block) { // inside TABLE
				cols = new Row();
				cols.setGrid(((Block) lastElement).getGrid());
			}
			
			String trHeader = null;
			try {
				trHeader = atts.getValue("type");
			} catch (Throwable t) {
				LOG.error("Exception thrown",t);
			}

			// zone types: 1 header, 2 body, 3 footer
			if (trHeader != null) {
				if (trHeader.equals("header")) {
					zoneType = 1;
				} else if (trHeader.equals("footer")) {
					zoneType = 3;
				} else if (trHeader.equals("body")) {
					zoneType = 2;
				}
			} else {
				zoneType = 2;
			}
			
			// Rows are numbered from 1 within a table, because rowcount is reset to 0 at each
			// table start and raised here.
			rowcount++;
			
		} else if (qName.equals("td")) {
			colspan = atts.getValue("colspan") != null ? Integer.parseInt(atts
					.getValue("colspan")) : 1;
			rowspan = atts.getValue("rowspan") != null ? Integer.parseInt(atts
					.getValue("rowspan")) : 1;
			try {
				if (rowspan > 1) {
					// Example: a td with rowspan 3 at row 2, column 1 marks "3_1" and "4_1"; with
					// colspan 2 at row 2, column 1 it marks "2_2".
					for (int i = 0; i < rowspan - 1; i++) {
						setRowSpanMarker(rowcount + (i + 1), colcount);
					}

				}
				if (colspan > 1) {
					for (int i = 0; i < colspan - 1; i++) {
						setColSpanMarker(rowcount, (colcount + (i + 1)));
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (qName.equals("cell")) {
			cellbid = Integer.parseInt(atts.getValue("bid"));
			sid = new Integer(Integer.parseInt(atts.getValue("sid")));
			hight = Integer.parseInt(atts.getValue("h"));
			width = Integer.parseInt(atts.getValue("w"));
			ctFound = false;

		} else if (qName.equals("ct")) {
			isLink = false;
			try {
				ctFound = true;
				// If the what attribute is absent, the resulting exception is logged and isLink
				// stays false.
				isLink = atts.getValue("what").equalsIgnoreCase("weblink");
					if(atts.getValue("what").equalsIgnoreCase("urlpic")){
						manualCheck = "Manual Check";
						document.setManualCheckReqd(true);
					}
			} catch (Exception e) {
				LOG.error("An Unknown exception",e);
			}
		} else if (qName.equals("value")) {
			// Types whichever cell was built last, preferring the CellInfo; if both are null, the
			// exception is caught and printed.
			String strType = atts.getValue("type");
			int tbid = 0;
			try {
				if (strType != null) {
					if ("xs:double".equals(strType)) {
						if (lastCellInfo != null) {
							lastCellInfo.setVal_type(CellInfo.VALUETYPE_DOUBLE);
							tbid = lastCellInfo.getId();
						} else {
							lastCell.setVal_type(Cell.VALUETYPE_DOUBLE);
							tbid = lastCell.getId();
						}
					} else if ("xs:string".equals(strType)) {
						if (lastCellInfo != null) {
							lastCellInfo.setVal_type(CellInfo.VALUETYPE_STRING);
							tbid = lastCellInfo.getId();
						} else {
							lastCell.setVal_type(Cell.VALUETYPE_STRING);
							tbid = lastCell.getId();
						}
					}
				}
			} catch (Exception e) {
				System.out
						.println("XMLDocHandler.startElement() ELEMENT IS VALUE -- ERROR for type "
								+ strType + "  " + e.getMessage() + " BID " + tbid);
			}
		} else if (qName.equals("style")) {
			sid = new Integer(Integer.parseInt(atts.getValue("sid")));
		} else if (qName.equals("background")) {
			// Colours attach to the style whose sid was last read from a style or cell element;
			// the dictionary entry is created on first use.
			Color bgc = ColorDecoder.decodeRBG(atts.getValue("rgb"));
			XMLStyle sty = (XMLStyle) styleDict.get(sid);
			if (sty != null)
				sty.m_bgColor = bgc;
			else {
				sty = new XMLStyle();
				sty.m_bgColor = bgc;
				styleDict.put(sid, sty);
			}
		} else if (qName.equals("font")) {
			Color fc = ColorDecoder.decodeRBG(atts.getValue("rgb"));
			XMLStyle sty = (XMLStyle) styleDict.get(sid);
			if (sty != null)
				sty.m_foreColor = fc;
			else {
				sty = new XMLStyle();
				sty.m_foreColor = fc;
				styleDict.put(sid, sty);
			}
		} else if (qName.equals("border")) {
			String rbg = atts.getValue("rgb");

			// A border without an rgb attribute is decoded as white.
			if (rbg == null)
				rbg = "#ffffff";
			Color bstyle = ColorDecoder.decodeRBG(rbg);
			XMLStyle sty = (XMLStyle) styleDict.get(sid);
			if (sty != null) {
				sty.m_borderColor = bstyle;
				styleDict.put(sid, sty);
			} else {
				sty = new XMLStyle();
				sty.m_borderColor = bstyle;
				styleDict.put(sid, sty);
			}
		}
		// Every start pushes and every end pops, so the stack mirrors the open elements.
		pushElt(qName);

	}

	public void endElement(String uri, String name, String qName)
			throws SAXException {
		if (qName.equals("tr")) {
			// An element of type 2 is treated as a Block: the finished row gets its zone type and
			// is appended to that block's grid.
			if (lastElement != null && lastElement.getType() == 2) {
				cols.setRowType(zoneType);
				((Block) lastElement).getGrid().addRow(cols);
				cols = null;
			}
			prev_row_num = rowcount;
			spanrow = true;
			zoneType = 4;
		} 
		else if (qName.equals("cell")) {
			// A cell with no ct child still produces a cell from its direct text.
			if (!ctFound) {
				if (lastElement.getType() == 2) {
					setCellInfo();
				}else{
					Cell cell = new Cell();
					cell.setId(cellbid);
					cell.setDocId(docId);
					if (cdata == null) {
						cdata = new String(" ");
					}
					cdata = removeHref(cdata);
					cdata = getLinkValue(cdata);
					cell.setValue(cdata);
					
					lastElement.addChild(cell);
					
				}
			}
			cellbid = -1;
		}
		
		else if (qName.equals("td")) {
			// Column index advances only when a td closes, so span markers computed at td start
			// use that td's own 0-based column.
			colcount++;
		}else if (qName.equals("table")) {
			if (lastElement != null && lastElement.getType() == 2) {
				Grid grd = ((Block) lastElement).getGrid();
				if (grd.isEmptyBody()) {
					grd.removeEmptyBody();
				}
			}

			// In CDZ documents only a table that opened a block climbs back, because section
			// tables create no node there; otherwise every table opened a node.
			if (lastElement != null) {
				if (tabind == 1 && isCDZ()) {
					lastElement = lastElement.getParent();
					tabind = -1;
				} else if (!isCDZ()) {
					lastElement = lastElement.getParent();
					tabind = -1;
				}
			}
		} else if (qName.equals("report")) {
			if (lastElement != null) {
				if (tabind == 1 && isCDZ()) {
					lastElement = lastElement.getParent();
					tabind = -1;
				} else if (!isCDZ()) {
					lastElement = lastElement.getParent();
					tabind = -1;
				}
			}
		} else if (qName.equals("bag") && isCDZ()) {
			bagEnded = true;
			lastElement = lastElement.getParent();
			section_level--;
		} else if (qName.equals("ct")) {

			if (lastElement.getType() == 2) {
				setCellInfo();
			} else {
				Cell cell = new Cell();
				cell.setId(cellbid);
				cell.setDocId(docId);
				if (cdata == null) {
					cdata = new String(" ");
				}
				// FC documents drop links together with their text; other documents keep the link
				// text.
				if (getTypeofDoc().equalsIgnoreCase("FC"))
					cdata = removeHref(cdata);
				else
					cdata = replaceWithUrlVals(cdata);

				cell.setValue(cdata);
				lastElement.addChild(cell);
				lastCell = cell;
				lastCellInfo = null;
			}
		} else if (qName.equals("value")) {
			lastCell = null;
			lastCellInfo = null;
		}
		// Clearing cdata here keeps a closed child's text out of its parent's value.
		cdata = null;
		popElt();
	}

	public void characters(char ch[], int start, int length) {
		if (cdata == null) {
			cdata = new String(ch, start, length);
		} else {
			cdata += new String(ch, start, length);
		}
	}

	protected void pushElt(String name) {
		stack.push(name);
	}

	/**
	 * For "mailto" the 7 characters of "mailto:" are skipped up to the next quote, e.g. mailto:ab"
	 * gives ab. For "http" the result runs from "http" up to the first quote or the end of the
	 * string.
	 */
	protected String getLinkValue(String strValue) {
		String res = strValue;
		if (strValue.toUpperCase(Locale.ENGLISH).contains("MAILTO")) {
			String strLink = strValue.substring(strValue.toUpperCase(Locale.ENGLISH)
					.indexOf("MAILTO"));
			int quoteIndex = strLink.indexOf("\"");
			if (quoteIndex >= 7) {
				res = strLink.substring(7, quoteIndex);
			}
		} else if (strValue.toLowerCase(Locale.ENGLISH).contains("http")) {
			String strLink = strValue.substring(strValue.toLowerCase(Locale.ENGLISH)
					.indexOf("http"));
			int quoteIndex = strLink.indexOf("\"");
			res = quoteIndex >= 0 ? strLink.substring(0, quoteIndex) : strLink;
		}
		return res;
	}

	/**
	 * Strips HTML with StringUtils.stripHtmls first. Then each <a href ...>...</a> span, link text
	 * included, is removed, recursing while "A HREF" remains; e.g. x<a href=u>t</a>y becomes xy.
	 */
	protected String removeHref(String strValue) {
		String tempStr = StringUtils.stripHtmls(strValue);
		int iStartIndex = tempStr.toUpperCase(Locale.ENGLISH).indexOf("<A HREF");
		if (tempStr.toUpperCase(Locale.ENGLISH).indexOf("<A HREF") == -1)
			return tempStr;
		int iEndIndex = tempStr.toUpperCase(Locale.ENGLISH).indexOf(
				"</A", iStartIndex);
		String startStr = tempStr.substring(0, iStartIndex);
		String endStr = tempStr.substring(iEndIndex + "</A>".length());
		String finalStr = startStr + endStr;
		if (finalStr.toUpperCase(Locale.ENGLISH).indexOf("A HREF") >= 0)
			return removeHref(finalStr);
		else
			return finalStr;
	}

	protected void popElt() {
		stack.pop();
	}

	protected boolean isLastElt(String name) {
		if (stack.size() == 0)
			return false;
		String last = (String) stack.peek();
		return (last.equals(name));

	}
	
	
	public String getTypeofDoc() {
		return typeofDoc;
	}

	public void setTypeofDoc(String typeofDoc) {
		this.typeofDoc = typeofDoc;
	}

	/**
	 * Case-sensitive match, and false when the type is null.
	 */
	public boolean isCDZ() {
		return "CDZ".equals(getTypeofDoc());
	}
	
	/**
	 * Combines cell attributes, style colours, zone and owning row into a CellInfo. In a block,
	 * the cell is first shifted past positions covered by row spans from earlier rows, then
	 * recorded with markers for its own row span, then followed by colspan-1 span cells.
	 */
	public void setCellInfo(){
		CellInfo cellInfo = new CellInfo();
		cellInfo.setId(cellbid);
		cellInfo.setHeight(hight);
		cellInfo.setWidth(width);
		cellInfo.setZoneType(zoneType);
		XMLStyle sty = (XMLStyle) styleDict.get(sid);
		if (sty != null) {
			cellInfo.setBgColor(sty.m_bgColor);
			cellInfo.setForeColor(sty.m_foreColor);
			cellInfo.setBorderColor(sty.m_borderColor);
		}

		
		if (cdata == null) {
			cdata = new String(" ");
		}
		cellInfo.setRowOwner(cols);
		cdata = removeHref(cdata);
		cdata = getLinkValue(cdata);
		cellInfo.setValue(cdata);
		
		if (this.lastElement.getType() == 2) {
			String rc = this.rowcount + "" + "_" + this.colcount;
			Block b = (Block) this.lastElement;

			try {
				if (row_marker.contains(rc)) {
					// Example: the cell at "3_0" where "3_0" and "3_1" are marked in a 4-column
					// grid gets index 2, so two span cells are inserted before it.
					int newindex = findNextIndexToInsert(this.rowcount,
							this.colcount, b);
					for (int i = 0; i < (newindex - this.colcount); i++) {
						this.cols.insertSpanCell(0);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (rowspan > 1) {
				for (int i = 0; i < rowspan - 1; i++) {
					// Uses the row's actual cell count rather than colcount, so the markers
					// reflect the position after any inserted span cells.
					setRowSpanMarker(rowcount + (i + 1), this.cols.getCount());
				}

			}

			this.cols.setCellInfo(cellInfo);
			try {
				if (colspan > 1)

					for (int i = 0; i < colspan - 1; i++) {
						this.cols.insertSpanCell(0);
					}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		lastCellInfo = cellInfo;
		lastCell = null;
	}

	/**
	 * Scans from colnum up to the grid's column count for the first position not marked by a row
	 * span; if there is none, colnum is returned.
	 */
	public int findNextIndexToInsert(int rownum, int colnum, Block b) {
		int index = colnum;
		try {
			int currentTotalColumnCount = b.getGrid().getColSize();

			for (int i = colnum; i < currentTotalColumnCount; i++) {
				if (!row_marker.contains(rownum + "_" + i)) {
					index = i;
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return index;

	}

	/**
	 * Looks up the element's drill report in the per-document DRILLSECTIONNAMES table by id. A
	 * type-5 element uses its first filter's value.
	 */
	public String getSectionName(Element ele) {
		String strSection = null;
		Hashtable drillReports = (Hashtable) Element.DRILLSECTIONNAMES.get(docId);
		try {
			DrillReport dRep = (DrillReport) drillReports.get(ele.getId()+"");
							
			if(ele.getType() == 5){
				Vector drill_filters = dRep.getDrill_filters();							
				if (drill_filters == null || drill_filters.size() == 0){
					return null;
				}
				else{
									
					strSection= ((DrillFilter) drill_filters.elementAt(0)).getObjVal();											
					return strSection;
				}
						
							
			}
			else{
				// Walks up the ancestors, counting type-1 elements to choose the filter index,
				// until a type-5 element is found. The walk stops when the element has no parent,
				// so the topmost element is never tested. Exceptions are logged and the method
				// returns null.
				Element p = null;
				int fidx = 0; // filter index												
				while((p = ele.getParent()) != null){						
							
					if(ele.getType() == 5){
						Vector drill_filters = ((DrillReport) drillReports.get(ele.getId() + "")).getDrill_filters();
						if (drill_filters == null){
							return null;
						}						
						strSection = ((DrillFilter) drill_filters.elementAt(fidx)).getObjVal();
						return strSection;
					}else if(ele.getType() == 1){
						fidx++;
					}
					ele = p;							
				}
			}
		} catch (Exception e) {
			LOG.error("An Unknown exception",e);
		}
						
		
		return strSection;
	}
	
	/**
	 * Like removeHref, but keeps the link text: x<a href=u>t</a>y becomes xty. The end text
	 * resumes four characters after the link text, past "</a>".
	 */
	public static String  replaceWithUrlVals(String strValue){
		String tempStr = StringUtils.stripHtmls(strValue);
		int iStartIndex = tempStr.toUpperCase(Locale.ENGLISH).indexOf("<A HREF");
		if (tempStr.toUpperCase(Locale.ENGLISH).indexOf("<A HREF") == -1) {
			return tempStr;
		}
		int iEndIndex = tempStr.indexOf(">", iStartIndex);
		int linkTextEndIndex = tempStr.indexOf("<", iEndIndex);
		String linkText = tempStr.substring(iEndIndex + 1, linkTextEndIndex);
		String startStr = tempStr.substring(0, iStartIndex);
		String endStr = tempStr.substring(linkTextEndIndex +"</A>".length());
		String finalStr = startStr + linkText + endStr;
		if (finalStr.toUpperCase(Locale.ENGLISH).indexOf("A HREF") >= 0) {
			return replaceWithUrlVals(finalStr);
		}
		else {
			return finalStr;
		}
	}

	public void setRowSpanMarker(int currentrow,int currentcol){		
		// marker receives every span position, while row_marker and col_marker each hold one kind.
		marker.addElement(new String(currentrow + "_" + currentcol));
		row_marker.addElement(new String(currentrow + "_" + currentcol));
	}
	public void setColSpanMarker(int currentrow,int currentcol){		
		marker.addElement(new String(currentrow + "_" + currentcol));		
		col_marker.addElement(new String(currentrow + "_" + currentcol));
	}

}
