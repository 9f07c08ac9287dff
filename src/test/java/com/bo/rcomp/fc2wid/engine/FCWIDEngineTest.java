/*
 * Runs FCWIDEngine.compare end to end on the example files and checks the marked result tree. It
 * also checks the exact CompareException message for each missing or truncated input, that the
 * spec file is closed afterwards, and where convertToUTF writes its output. Arguments go in this
 * order: document id, source, spec, target, a null, then two labels. Broken inputs are made in a
 * TemporaryFolder, so the example files are never altered.
 */
package com.bo.rcomp.fc2wid.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.bo.rcomp.exception.CompareException;
import com.bo.rcomp.model.ro.Block;
import com.bo.rcomp.model.ro.Cell;
import com.bo.rcomp.model.ro.Document;
import com.bo.rcomp.model.ro.Element;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FCWIDEngineTest {

	/**
	 * These paths are relative to the working directory. SPEC is also read by SpecHandlersTest.
	 */
	static final String SPEC = "example/docspec.xml";
	static final String SOURCE = "example/source_FC.RO.xml";
	static final String TARGET = "example/target_CDZ.RO.xml";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void compareMarksEachOutcome() throws Exception {
		Document result = new FCWIDEngine().compare("101", SOURCE, SPEC, TARGET, null, "v1", "v2");
		// The section is the first child of the first report.
		Element section = result.getChild(0, true).getChild(0, true);
		Block table = (Block) section.getChild(0, true);
		// Status 3 is expected for the table because some of its rows differ.
		assertEquals(3, table.getComparisonStatus());
		// Each cell is shown as value/status, with the target value after '>'. The header row
		// matches throughout, giving status 4.
		assertEquals("Country/4 Revenue/4", Inputs.row(table.getGrid().getRow(0)));
		assertEquals("France/4 100.00/4", Inputs.row(table.getGrid().getRow(1)));
		// The Germany row exists only in the source and takes status 2. The Spain row below exists
		// only in the target and takes status 1.
		assertEquals(2, table.getGrid().getRow(2).getStatus());
		assertEquals("Germany/2 80.00/2", Inputs.row(table.getGrid().getRow(2)));
		assertEquals(1, table.getGrid().getRow(3).getStatus());
		assertEquals("Spain/1 40.00/1", Inputs.row(table.getGrid().getRow(3)));
		// The key cell "Italy" matches, but revenue 50.00 becomes 55.00. That cell gets status 3,
		// and so does the whole row.
		assertEquals("Italy/4 50.00/3>55.00", Inputs.row(table.getGrid().getRow(4)));
		assertEquals(3, table.getGrid().getRow(4).getStatus());
		// free cells: the COUNT( cell with an empty target, the date cell, the target-only cell
		assertEquals(4, section.getChild(2, true).getComparisonStatus());
		assertEquals(4, section.getChild(3, true).getComparisonStatus());
		// The fifth child is a free cell that appears only in the target.
		Cell added = (Cell) section.getChild(4, true);
		assertEquals("Prepared by Finance", added.getValue());
		assertEquals(1, added.getComparisonStatus());
	}

	@Test
	public void eachMissingInputFailsWithItsOwnMessage() {
		// The file lies in a fresh, empty temporary folder, so it never exists.
		String missing = new File(tmp.getRoot(), "none.xml").getPath();
		// The arguments of assertFails are source, spec, target. Each call makes exactly one of
		// them missing, and the message must say which.
		assertFails("Report structure could not be generated", SOURCE, missing, TARGET);
		assertFails("Report output could not be generated for source", missing, SPEC, TARGET);
		assertFails("Report output could not be generated for target", SOURCE, SPEC, missing);
	}

	@Test
	public void eachUnreadableInputFailsInsteadOfComparingWhatWasRead() throws Exception {
		String spec = truncated(SPEC), source = truncated(SOURCE);
		// For a file that cannot be parsed, the message ends with that file's path.
		assertFails("Report structure could not be parsed: " + spec, SOURCE, spec, TARGET);
		assertFails("Report output could not be parsed: " + source, source, SPEC, TARGET);
	}

	private String truncated(String path) throws Exception {
		byte[] xml = Files.readAllBytes(new File(path).toPath());
		File cut = tmp.newFile();
		// Dropping the last 40 bytes cuts off closing tags, so the XML is no longer well formed.
		// Arrays.copyOf throws on a file shorter than 40 bytes.
		Files.write(cut.toPath(), Arrays.copyOf(xml, xml.length - 40));
		return cut.getPath();
	}

	private void assertFails(String message, String source, String spec, String target) {
		try {
			new FCWIDEngine().compare("102", source, spec, target, null, "v1", "v2");
			// The failure text names the case that did not throw.
			fail("no exception for " + message);
		} catch (CompareException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void compareLeavesNoInputOpen() throws Exception {
		// On Linux, /proc/self/fd lists this process's open descriptors. Assume skips the test on
		// systems without it.
		File fds = new File("/proc/self/fd");
		Assume.assumeTrue(fds.isDirectory());
		new FCWIDEngine().compare("103", SOURCE, SPEC, TARGET, null, "v1", "v2");
		String spec = new File(SPEC).getCanonicalPath();
		// Each descriptor resolves to the file it points to. After compare returns, none may still
		// point at the spec.
		for (File fd : fds.listFiles()) {
			assertFalse(spec.equals(fd.getCanonicalPath()));
		}
	}

	@Test
	public void convertToUTFWritesBesideTheInputReplacingMalformedBytes() throws Exception {
		// On a Unix file system the backslash is an ordinary character in the file name. The
		// expected path shows the output lands in the same directory, with "_utf" inserted before
		// ".xml" and the backslash kept.
		String input = tmp.getRoot() + "/in\\ro.xml";
		FileOutputStream out = new FileOutputStream(input);
		// The byte 0xff never occurs in valid UTF-8. The converted file is expected to hold U+FFFD
		// in its place.
		out.write(new byte[] { 'o', 'k', (byte) 0xff });
		out.close();
		File converted = FCWIDEngine.convertToUTF(input);
		assertEquals(new File(tmp.getRoot() + "/in\\ro_utf.xml"), converted);
		assertArrayEquals("ok\ufffd".getBytes("UTF-8"), Files.readAllBytes(converted.toPath()));
	}
}
