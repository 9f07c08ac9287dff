package com.bo.rcomp.fc2wid.engine;

import com.bo.rcomp.fc2wid.engine.handler.FCSpecHandler;
import com.bo.rcomp.fc2wid.engine.handler.XMLDocHandler;
import com.bo.rcomp.model.ro.Document;
import com.bo.rcomp.model.ro.Row;
import com.bo.rcomp.model.rs.DocumentSpec;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads test inputs written inline, as the engine reads its files.
 */
class Inputs {

	static void parse(String xml, DefaultHandler handler) throws Exception {
		SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), handler);
	}

	static DocumentSpec spec(String docId, String xml) throws Exception {
		DocumentSpec spec = new DocumentSpec();
		spec.setId(Integer.parseInt(docId));
		parse(xml, new FCSpecHandler(spec));
		return spec;
	}

	/** A report output in the FC or the CDZ form. */
	static Document output(String docId, String type, String xml) throws Exception {
		Document doc = new Document();
		doc.setId(Integer.parseInt(docId));
		XMLDocHandler handler = new XMLDocHandler(doc);
		handler.setTypeofDoc(type);
		parse(xml, handler);
		return doc;
	}

	/** A table cell or free cell with text. */
	static String cell(int bid, String text) {
		return "<cell bid=\"" + bid + "\" sid=\"1\" h=\"10\" w=\"10\"><ct what=\"text\">" + text + "</ct><value type=\"xs:double\"/></cell>";
	}

	/** A table of one-cell-per-td rows; each row is "type:v1,v2,...". */
	static String table(int bid, String cls, String[] rows) {
		StringBuffer s = new StringBuffer("<table bid=\"" + bid + "\" class=\"" + cls + "\">");
		for (int i = 0; i < rows.length; i++) {
			String[] parts = rows[i].split(":", 2);
			s.append("<tr type=\"" + parts[0] + "\">");
			String[] values = parts[1].split(",", -1);
			for (int j = 0; j < values.length; j++) {
				s.append("<td>" + cell(bid + 1 + j, values[j]) + "</td>");
			}
			s.append("</tr>");
		}
		return s.append("</table>").toString();
	}

	/** The values of a row with their statuses, "A/4 B/3>C" (target value after '>'). */
	static String row(Row row) {
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < row.getCount(); i++) {
			s.append(i == 0 ? "" : " ").append(row.getCellInfo(i).getValue()).append("/")
					.append(row.getCellInfo(i).getStatus());
			if (row.getCellInfo(i).getValue2() != null)
				s.append(">").append(row.getCellInfo(i).getValue2());
		}
		return s.toString();
	}
}
