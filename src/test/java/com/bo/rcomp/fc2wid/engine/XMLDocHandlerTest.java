/*
 * Parses report outputs with XMLDocHandler in the FC and CDZ forms and compares the resulting
 * element trees, written out as text by tree(). Where names matter, Inputs.spec runs first with
 * the same document id, so spec names such as "R", "S" and "Chart" show up in the tree. The tests
 * cover five cases: both forms giving one tree, links in text, an empty body row, outputs that
 * need a manual check, and cells whose text sits outside a ct element.
 */
package com.bo.rcomp.fc2wid.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bo.rcomp.model.ro.Block;
import com.bo.rcomp.model.ro.Document;
import com.bo.rcomp.model.ro.Element;

import org.junit.Test;

public class XMLDocHandlerTest {

	/** The tree as text: class, id, value, block type and grid rows, children in brackets. */
	private static String tree(Element e) {
		// Each node prints as class, id, value, then for a Block its type and grid rows, as in
		// "Block 20 null type 1 [A/0 B/0 /0]".
		StringBuffer s = new StringBuffer(e.getClass().getSimpleName() + " " + e.getId() + " " + e.getValue());
		if (e instanceof Block) {
			s.append(" type ").append(((Block) e).getBlockType());
			for (int i = 0; i < ((Block) e).getGrid().getRowSize(); i++)
				s.append(" [").append(Inputs.row(((Block) e).getGrid().getRow(i))).append("]");
		}
		// Children print recursively inside parentheses, separated by commas, so one string
		// captures the whole shape of the tree.
		for (int i = 0; i < e.getChildCount(true); i++)
			s.append(i == 0 ? " (" : ", ").append(tree(e.getChild(i, true)));
		return s.append(e.getChildCount(true) > 0 ? ")" : "").toString();
	}

	private static String spans(String cls) {
		// Cell A spans two rows and cell B spans two columns, so C and D fill the rest of the
		// second row.
		return "<table bid=\"20\" class=\"" + cls + "\"><tr type=\"header\"><td rowspan=\"2\">"
				+ Inputs.cell(21, "A") + "</td><td colspan=\"2\">" + Inputs.cell(22, "B") + "</td></tr>"
				+ "<tr type=\"header\"><td>" + Inputs.cell(23, "C") + "</td><td>" + Inputs.cell(24, "D")
				+ "</td></tr></table>";
	}

	@Test
	public void fcAndCdzFormsGiveTheSameTree() throws Exception {
		Inputs.spec("501", "<DOCUMENT><REPORT RID=\"1\" NAME=\"R\"/><SECTION BID=\"10\" NAME=\"S\"/>"
				+ "<VTABLE BID=\"20\" NAME=\"t\"/><XTABLE BID=\"30\" NAME=\"x\"/></DOCUMENT>");
		String content = spans("vtable") + Inputs.table(30, "xtable", new String[] { "header:Q,Y", "body:Q1,5" })
				+ Inputs.cell(40, "free");
		// The CDZ form differs only by a bag element wrapped around the section content.
		String open = "<ro><report rid=\"1\"><table bid=\"10\" class=\"section\"><tr><td>";
		String close = "</td></tr></table></report></ro>";
		Document fc = Inputs.output("501", "FC", open + content + close);
		Document cdz = Inputs.output("501", "CDZ", open + "<bag>" + content + "</bag>" + close);
		// The spans are laid out as empty cells: row 0 is A, B, empty and row 1 is empty, C, D.
		// Every status is 0 because nothing has been compared yet. The section prints id 0 but
		// takes its name from bid 10.
		String expected = "Document 501 null (Report 1 R (Section 0 S (Block 20 null type 1 [A/0 B/0 /0] [/0 C/0 D/0], "
				+ "Block 30 null type 2 [Q/0 Y/0] [Q1/0 5/0], Cell 40 free)))";
		assertEquals(expected, tree(fc));
		assertEquals(expected, tree(cdz));
		assertFalse(fc.isManualCheckReqd());
	}

	@Test
	public void linksAreDroppedInFcAndKeptAsTextInCdz() throws Exception {
		// The anchor arrives escaped inside the cell text, so the parser sees it as characters,
		// not as markup.
		String link = "Go &lt;a href=\"http://x.org\"&gt;site&lt;/a&gt; now";
		String xml = "<ro><report rid=\"1\">" + Inputs.cell(5, link)
				+ Inputs.table(20, "vtable", new String[] { "body:http://x.org/r\" title,mailto:bob@x.org\" x" })
				+ "</report></ro>";
		Element fc = Inputs.output("502", "FC", xml).getChild(0, true);
		Element cdz = Inputs.output("502", "CDZ", xml).getChild(0, true);
		// FC drops the anchor together with its text, leaving two spaces. CDZ keeps only the link
		// text.
		assertEquals("Go  now", fc.getChild(0, true).getValue());
		assertEquals("Go site now", cdz.getChild(0, true).getValue());
		// In table cells, CDZ keeps the address up to the first quote and strips "mailto:".
		assertEquals("http://x.org/r/0 bob@x.org/0", Inputs.row(((Block) cdz.getChild(1, true)).getGrid().getRow(0)));
	}

	@Test
	public void emptyBodyIsRemovedAtTheEndOfATable() throws Exception {
		Document doc = Inputs.output("503", "CDZ", "<ro><report rid=\"1\">"
				+ Inputs.table(20, "vtable", new String[] { "header:H,I", "body: ,", "footer:F,G" }) + "</report></ro>");
		assertEquals("Report 1 null (Block 20 null type 1 [H/0 I/0] [F/0 G/0])", tree(doc.getChild(0, true)));
	}

	@Test
	public void graphAndUrlPictureNeedAManualCheck() throws Exception {
		Inputs.spec("504", "<DOCUMENT><GRAPH BID=\"60\" NAME=\"Chart\"/></DOCUMENT>");
		Document graph = Inputs.output("504", "FC", "<ro><report rid=\"1\"><graph bid=\"60\"/></report></ro>");
		// A graph marks the whole document for a manual check and becomes a block of type 3 named
		// by the spec.
		assertTrue(graph.isManualCheckReqd());
		assertEquals("Block 60 Chart type 3", tree(graph.getChild(0, true).getChild(0, true)));
		// A cell whose ct has what="urlpic" also sets the manual-check flag.
		Document picture = Inputs.output("504", "FC", "<ro><report rid=\"1\"><cell bid=\"5\" sid=\"1\" h=\"1\" "
				+ "w=\"1\"><ct what=\"urlpic\">p.png</ct></cell></report></ro>");
		assertTrue(picture.isManualCheckReqd());
	}

	@Test
	public void aCellWithoutCtKeepsItsId() throws Exception {
		// Cell 7 is empty. Cell 8 holds its text directly, without a ct element.
		Document doc = Inputs.output("505", "CDZ", "<ro><report rid=\"1\"><cell bid=\"7\" sid=\"1\" h=\"1\" w=\"1\"/>"
				+ "<table bid=\"20\" class=\"vtable\"><tr><td><cell bid=\"8\" sid=\"1\" h=\"1\" w=\"1\">x</cell>"
				+ "</td></tr></table></report></ro>");
		Element report = doc.getChild(0, true);
		assertEquals(7, report.getChild(0, true).getId());
		// Inside a table, the bid lands on the grid cell at row 0, column 0.
		assertEquals(8, ((Block) report.getChild(1, true)).getGrid().getCellInfo(0, 0).getId());
	}
}
