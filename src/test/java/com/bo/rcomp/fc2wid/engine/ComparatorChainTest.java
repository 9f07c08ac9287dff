/*
 * Runs the comparator chain and the document processor on small report outputs built from markup,
 * then checks merged grids and statuses. Each expected row string pairs every cell value with its
 * status, so 3/3>4 means value 3, status 3 and target value 4.
 */
package com.bo.rcomp.fc2wid.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.bo.rcomp.exception.CompareException;
import com.bo.rcomp.fc2wid.engine.internal.DocComparator;
import com.bo.rcomp.model.ro.Block;
import com.bo.rcomp.model.ro.Document;
import com.bo.rcomp.model.ro.Element;
import com.bo.rcomp.model.ro.Grid;

import org.junit.Test;

public class ComparatorChainTest {

	/**
	 * Wraps the rows in a one-report output holding a table with id 20, and returns the first
	 * child of the root's first child, so the comparison starts at the block.
	 */
	private static Element first(String docId, String[] rows, String cls) throws Exception {
		return Inputs.output(docId, "CDZ", "<ro><report rid=\"1\">" + Inputs.table(20, cls, rows)
				+ "</report></ro>").getChild(0, true).getChild(0, true);
	}

	@Test
	public void tableRowsAreMatchedInTargetOrder() throws Exception {
		Element source = first("301", new String[] { "body:A,1", "body:B,2", "body:C,3" }, "vtable");
		Element target = first("301", new String[] { "body:A,1", "body:X,9", "body:C,4" }, "vtable");
		Block result = (Block) DocComparator.getInstance().compare(source, target);
		Grid grid = result.getGrid();
		// Shared headers A and C anchor the match. Source-only B keeps its place, and target-only
		// X follows it before C, which gives four rows.
		assertEquals(4, grid.getRowSize());
		assertEquals("A/4 1/4", Inputs.row(grid.getRow(0)));
		assertEquals("B/2 2/2", Inputs.row(grid.getRow(1)));
		assertEquals("X/1 9/1", Inputs.row(grid.getRow(2)));
		// The header C matches, but the second cell holds 3 against 4, so that cell is modified
		// and keeps the target value.
		assertEquals("C/4 3/3>4", Inputs.row(grid.getRow(3)));
		// One changed row is enough to mark the whole block as modified.
		assertEquals(3, result.getComparisonStatus());
	}

	@Test
	public void crosstabRowOnlyInTargetAndColumnOnlyInEachSide() throws Exception {
		Element source = first("302", new String[] { "header:Q,2025,2026", "body:Q1,1,2" }, "xtable");
		Element target = first("302", new String[] { "header:Q,2025,2027", "body:Q1,1,3", "body:Q2,5,6" }, "xtable");
		Grid grid = ((Block) DocComparator.getInstance().compare(source, target)).getGrid();
		// 2025 is in both headers, 2026 only in the source and 2027 only in the target, so the
		// merged grid has four columns. Shared cells stay 0.
		assertEquals(3, grid.getRowSize());
		assertEquals("Q/0 2025/0 2026/2 2027/1", Inputs.row(grid.getRow(0)));
		assertEquals("Q1/0 1/0 2/2 3/1", Inputs.row(grid.getRow(1)));
		// Q2 exists only in the target, so its cells are 1, except for the blank placeholder under
		// the source-only column 2026, which is 2.
		assertEquals("Q2/1 5/1 /2 6/1", Inputs.row(grid.getRow(2)));
		assertEquals(1, grid.getRow(2).getStatus());
		assertEquals(2, grid.getColStatus(2));
		assertEquals(1, grid.getColStatus(3));
		// Column 1 is in both grids and gets no column status, so the lookup falls back to 0.
		assertEquals(0, grid.getColStatus(1));
		try {
			// For a block, a null target is rejected with an exception rather than marked as
			// source-only.
			DocComparator.getInstance().compare(source, null);
			fail();
		} catch (CompareException e) {
			assertEquals("Block Not Found", e.getMessage());
		}
	}

	@Test
	public void cellRulesForCountDatesAndNumbers() throws Exception {
		// Template for a measure variable whose key, data type and formula are filled in for each
		// case.
		String var = "<VARIABLE KEY=\"%d\" NAME=\"v\" DATATYPE=\"%s\" QUALIF=\"measure\" TYPE=\"formula\" "
				+ "FORMULA=\"%s\"><TOKENIZEDFORMULA>x</TOKENIZEDFORMULA></VARIABLE>";
		String cell = "<CELL BID=\"%d\"><CONTENT%s>={V%d}</CONTENT></CELL>";
		Document source = Inputs.output("303", "FC", "<ro><report rid=\"1\">" + Inputs.cell(1, "3")
				+ Inputs.cell(2, "01/02/24") + Inputs.cell(3, "01/02/2024") + Inputs.cell(4, "12")
				+ Inputs.cell(5, "12.5") + Inputs.cell(6, "12") + Inputs.cell(7, "7") + Inputs.cell(8, "7") + Inputs.cell(9, "01/02/2024")
				+ Inputs.cell(10, "12.50") + Inputs.cell(11, "12.05") + "</report></ro>");
		Document target = Inputs.output("303", "FC", "<ro><report rid=\"1\">" + Inputs.cell(1, "")
				+ Inputs.cell(2, "01/02/2024") + Inputs.cell(3, "01/02/25") + Inputs.cell(4, "12.00")
				+ Inputs.cell(5, "12.25") + Inputs.cell(6, "12.00") + Inputs.cell(7, "7.00")
				+ Inputs.cell(8, "7.00") + Inputs.cell(9, "01/02/24") + Inputs.cell(10, "99.50")
				+ Inputs.cell(11, "12.5") + "</report></ro>");
		// Cell 1 uses the count formula. Cells 2, 3 and 9 use the datetime variable, cells 4, 5,
		// 10 and 11 the numeric one, and cell 6 the string one. Cells 7 and 8 are numeric cells
		// inside a table zone with custom number formats.
		source.setDocSpec(Inputs.spec("303", "<DOCUMENT>" + String.format(var, 1, "string", "=count([X])")
				+ String.format(var, 2, "datetime", "=D()") + String.format(var, 3, "numeric", "=M()")
				+ String.format(var, 4, "string", "=S()") + String.format(cell, 1, "", 1)
				+ String.format(cell, 2, "", 2) + String.format(cell, 3, "", 2) + String.format(cell, 4, "", 3)
				+ String.format(cell, 5, "", 3) + String.format(cell, 6, "", 4) + String.format(cell, 9, "", 2)
				+ String.format(cell, 10, "", 3) + String.format(cell, 11, "", 3)
				+ "<VTABLE BID=\"50\" NAME=\"t\"><ZONE VTYPE=\"body\">"
				+ String.format(cell, 7, " FORMATNUMCUSTOM=\"#,##0\"", 3)
				+ String.format(cell, 8, " FORMATNUMCUSTOM=\"0.00\"", 3) + "</ZONE></VTABLE></DOCUMENT>"));
		// Only the source carries the spec. The compared report's children are the eleven cells in
		// order.
		Element report = new DocumentProcessor().compare(source, target).getChild(0, true);
		// count with empty target; dates 2/4 digits; years differ; 12 ~ 12.00; .5 vs .25; string;
		// custom format; "0.00" format; dates 4/2 digits; same decimals, other integer part;
		// .05 vs .5
		short[] expected = { 4, 4, 3, 4, 3, 3, 3, 4, 4, 3, 3 };
		// As a worked case, 12 against 12.00 counts as the same under the numeric variable (cell
		// 4) but as modified under the string variable (cell 6).
		for (int i = 0; i < expected.length; i++) {
			assertEquals("cell " + (i + 1), expected[i], report.getChild(i, true).getComparisonStatus());
		}
		// Cell 2 compared with no target is marked as only in the source, unlike a block, which
		// throws.
		Element nullTarget = DocComparator.getInstance().compare(source.getChild(0, true).getChild(1, true), null);
		assertEquals(2, nullTarget.getComparisonStatus());
	}
}
