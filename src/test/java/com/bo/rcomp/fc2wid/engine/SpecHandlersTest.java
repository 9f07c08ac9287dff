/*
 * Parses document specs with FCSpecHandler and WIDSpecHandler and checks what each one fills. Both
 * fill the DocumentSpec itself: name, data providers, variables and cell specs. FCSpecHandler also
 * fills static tables shared across the program (Element.id_names, Element.DRILLSECTIONNAMES and
 * FCSpecHandler.TABLE_TYPES), keyed by document id. Those tables outlive each test, so the tests
 * use distinct ids, and the WID test compares table sizes before and after instead of exact
 * contents.
 */
package com.bo.rcomp.fc2wid.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bo.rcomp.fc2wid.engine.handler.FCSpecHandler;
import com.bo.rcomp.fc2wid.engine.handler.WIDSpecHandler;
import com.bo.rcomp.model.ro.Element;
import com.bo.rcomp.model.rs.DataProvider;
import com.bo.rcomp.model.rs.DocumentSpec;
import com.bo.rcomp.model.rs.DrillFilter;
import com.bo.rcomp.model.rs.DrillReport;
import com.bo.rcomp.model.rs.VarDict;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Hashtable;

import org.junit.Test;

public class SpecHandlersTest {

	private static String exampleSpec() throws Exception {
		// The example spec is read as UTF-8 text so that both handlers parse the same content
		// through Inputs.
		return new String(Files.readAllBytes(Paths.get(FCWIDEngineTest.SPEC)), "UTF-8");
	}

	@Test
	public void fcSpecFillsTheSpecAndTheSharedTables() throws Exception {
		DocumentSpec spec = Inputs.spec("401", exampleSpec());
		assertEquals("Sales by country", spec.getName());
		DataProvider dp = spec.getDataProviders().getDataProviderByKey("0");
		assertEquals(1, dp.getQueries().size());
		assertEquals(2, dp.getDpObjects().size());
		VarDict vars = spec.getVarDict();
		// Bid 22 must resolve to the very Variable object stored under key 1, not an equal copy.
		assertSame(vars.getVariable(1), spec.getVariableFromBid(22));
		assertEquals("=Count([Country])", spec.getVariableFromBid(30).getUntokenizedFormula());
		assertEquals(1, spec.getVariableFromBid(30).getDataType());
		assertEquals(2, spec.getVariableFromBid(32).getDataType());
		assertEquals("0.00", spec.getReportSpec().getCellSpec(24).getCell_contentFormatNumCustom());
		// DRILLSECTIONNAMES maps a document id to a Hashtable of DrillReport objects keyed by
		// report id.
		DrillReport drill = (DrillReport) ((Hashtable) Element.DRILLSECTIONNAMES.get("401")).get("1");
		assertEquals("France", ((DrillFilter) drill.getDrill_filters().get(0)).getObjVal());
		// The keys are built from the document id and a prefix: "_RID" plus the report id,
		// "_RIDPID", "_SECID" plus the section bid, and a bare "_" plus the block bid.
		assertEquals("Summary", Element.id_names.get("401_RID1"));
		// The expected value is the four-character text "null", not a null reference.
		assertEquals("null", Element.id_names.get("401_RIDPID1"));
		assertEquals("Country section", Element.id_names.get("401_SECID10"));
		assertEquals("Revenue table", Element.id_names.get("401_20"));
		// Table types are keyed the same way as block names, as document id, "_", bid.
		assertEquals("XTABLE", FCSpecHandler.TABLE_TYPES.get("401_40"));
	}

	@Test
	public void variantTokensGrowAndUndecodableContentGivesMinusOne() throws Exception {
		// This template takes the variable key (%d) and its tokenized formula (%s).
		String var = "<VARIABLE KEY=\"%d\" NAME=\"v\" DATATYPE=\"string\" QUALIF=\"dimension\" TYPE=\"formula\" "
				+ "FORMULA=\"f\"><TOKENIZEDFORMULA>%s</TOKENIZEDFORMULA></VARIABLE>";
		DocumentSpec spec = Inputs.spec("402", "<DOCUMENT>" + String.format(var, 7, "{F97}+1")
				+ String.format(var, 8, "{V70}") + String.format(var, 9, "{V7}") + String.format(var, 10, "{O1}")
				+ "<CELL BID=\"5\"><CONTENT>Total</CONTENT></CELL></DOCUMENT>");
		VarDict vars = spec.getVarDict();
		// Variable 8's {V70} must not be read as variable 7. Unlike {V7} in variable 9, it leaves
		// its variable invariant.
		assertFalse(vars.getVariable(7).isInvariant());
		assertTrue(vars.getVariable(8).isInvariant());
		assertFalse(vars.getVariable(9).isInvariant());
		assertTrue(vars.getVariable(10).isInvariant());
		// The content "Total" refers to no variable, so the cell's variable id is -1 rather than
		// an error.
		assertEquals(-1, spec.getReportSpec().getCellSpec(5).getVariableId());
	}

	@Test
	public void widSpecFillsOnlyTheSpec() throws Exception {
		// Sizes are recorded first because earlier tests may already have filled these static
		// tables.
		int names = Element.id_names.size(), drills = Element.DRILLSECTIONNAMES.size();
		int types = FCSpecHandler.TABLE_TYPES.size();
		DocumentSpec spec = new DocumentSpec();
		// WIDSpecHandler is given only the spec, with no document id for it to file shared entries
		// under.
		Inputs.parse(exampleSpec(), new WIDSpecHandler(spec));
		assertEquals("Sales by country", spec.getName());
		// When read this way, bid 30 resolves to the object under variable key 5.
		assertSame(spec.getVarDict().getVariable(5), spec.getVariableFromBid(30));
		// Data provider "0" exists, but this handler adds no queries to it.
		assertEquals(0, spec.getDataProviders().getDataProviderByKey("0").getQueries().size());
		assertEquals(names, Element.id_names.size());
		assertEquals(drills, Element.DRILLSECTIONNAMES.size());
		assertEquals(types, FCSpecHandler.TABLE_TYPES.size());
	}

	@Test
	public void widShortReferenceGivesMinusOneAndTheParseGoesOn() throws Exception {
		DocumentSpec spec = new DocumentSpec();
		// Cell 5 holds plain text that is too short to be a reference. Cell 6 holds "={V9}".
		Inputs.parse("<DOCUMENT><CELL BID=\"5\"><CONTENT>Q1</CONTENT></CELL>"
				+ "<CELL BID=\"6\"><CONTENT>={V9}</CONTENT></CELL></DOCUMENT>", new WIDSpecHandler(spec));
		assertEquals(-1, spec.getReportSpec().getCellSpec(5).getVariableId());
		// Cell 6 still gets variable 9, which shows the failed read of cell 5 did not stop the
		// parse.
		assertEquals(9, spec.getReportSpec().getCellSpec(6).getVariableId());
	}
}
