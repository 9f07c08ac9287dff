/*
 * Checks DocumentProcessor.compare on small report outputs built inline by Inputs. A different
 * number of reports on the two sides is rejected with a CompareException. Elements found on only
 * one side are carried into the result tree with a status that tells which side held them.
 * Inputs.spec runs first with the same document id that is later given to setDocId, so the report
 * and section names it records (such as "R") are there when the outputs are read.
 */
package com.bo.rcomp.fc2wid.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.bo.rcomp.exception.CompareException;
import com.bo.rcomp.model.ro.Document;
import com.bo.rcomp.model.ro.Element;
import com.bo.rcomp.model.ro.Section;

import org.junit.Test;

public class DocumentProcessorTest {

	@Test
	public void unequalReportCountsThrow() throws Exception {
		// The source has one report and the target has two, so no report pairing is attempted.
		Document one = Inputs.output("201", "FC", "<ro><report rid=\"1\"/></ro>");
		Document two = Inputs.output("201", "FC", "<ro><report rid=\"1\"/><report rid=\"2\"/></ro>");
		try {
			new DocumentProcessor().compare(one, two);
			fail();
		} catch (CompareException e) {
			// The exact message is part of the contract and is matched as a whole string.
			assertEquals("Comparison has failed as the child report count is not equal", e.getMessage());
		}
	}

	@Test
	public void elementsOnOneSideAreCopiedWithTheirStatus() throws Exception {
		Inputs.spec("202", "<DOCUMENT><REPORT RID=\"1\" NAME=\"R\"/><SECTION BID=\"10\" NAME=\"S\"/></DOCUMENT>");
		// The source has cells 5 ("kept") and 6 ("gone"). The target has cell 5 and a section with
		// bid 10 that holds the new cell 7.
		Document source = Inputs.output("202", "FC", "<ro><report rid=\"1\">" + Inputs.cell(5, "kept")
				+ Inputs.cell(6, "gone") + "</report></ro>");
		Document target = Inputs.output("202", "FC", "<ro><report rid=\"1\">" + Inputs.cell(5, "kept")
				+ "<table bid=\"10\" class=\"section\"><tr><td>" + Inputs.cell(7, "new")
				+ "</td></tr></table></report></ro>");
		DocumentProcessor processor = new DocumentProcessor();
		processor.setDocId("202");
		// The result document's first child is the single report, and its value is the name the
		// spec gave rid 1.
		Element report = processor.compare(source, target).getChild(0, true);
		assertEquals("R", report.getValue());
		// The three children are the matched cell, the source-only cell and the target-only
		// section, in that order.
		assertEquals(3, report.getChildCount(true));
		// Status 4 is expected for a cell present on both sides with equal text.
		assertEquals(4, report.getChild(0, true).getComparisonStatus());
		assertEquals("gone", report.getChild(1, true).getValue());
		// Status 2 is expected for a cell found only in the source.
		assertEquals(2, report.getChild(1, true).getComparisonStatus());
		Element section = report.getChild(2, true);
		// A table with class "section" becomes a Section. It takes status 1, the same status as
		// its target-only cell.
		assertEquals(Section.class, section.getClass());
		assertEquals(1, section.getComparisonStatus());
		assertEquals("new", section.getChild(0, true).getValue());
		assertEquals(1, section.getChild(0, true).getComparisonStatus());
	}

	@Test
	public void unmatchedDrillSectionDoesNotEndItsParent() throws Exception {
		// The spec also declares a drill document on report 1, filtered on "France".
		Inputs.spec("203", "<DOCUMENT><REPORT RID=\"1\" NAME=\"R\"/><SECTION BID=\"10\" NAME=\"S\"/><DRILL_DOCUMENT>"
				+ "<DRILL_REPORT RID=\"1\"><DRILL_FILTER OBJ_KEY=\"k\" VALUE=\"France\"/></DRILL_REPORT></DRILL_DOCUMENT></DOCUMENT>");
		// Only the source has section 10. Cell 6 follows the section in the source and sits
		// directly in the report in the target.
		Document source = Inputs.output("203", "FC", "<ro><report rid=\"1\"><table bid=\"10\" class=\"section\"><tr><td>"
				+ Inputs.cell(5, "in") + "</td></tr></table>" + Inputs.cell(6, "later") + "</report></ro>");
		Document target = Inputs.output("203", "FC", "<ro><report rid=\"1\">" + Inputs.cell(6, "later")
				+ Inputs.cell(7, "new") + "</report></ro>");
		DocumentProcessor processor = new DocumentProcessor();
		processor.setDocId("203");
		Element report = processor.compare(source, target).getChild(0, true);
		// The unmatched source section must not absorb cell 6. That cell still pairs with the
		// target's cell 6, giving three children rather than a section that swallows the rest.
		assertEquals(3, report.getChildCount(true));
		assertEquals(Section.class, report.getChild(0, true).getClass());
		assertEquals(4, report.getChild(1, true).getComparisonStatus());
		assertEquals("new", report.getChild(2, true).getValue());
		assertEquals(1, report.getChild(2, true).getComparisonStatus());
	}
}
