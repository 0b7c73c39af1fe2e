/*
 * Tests FIAPABends.parseFAA1, which reads a comma-separated file by path and appends values to
 * four caller-owned lists. Each test writes its input to a file in a TemporaryFolder rule, which
 * JUnit deletes after the test. The lists are instance fields, and JUnit makes a new instance for
 * each test method, so every test starts with empty lists.
 */
package TortaTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ParseFAA1Test
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final ArrayList<Double> xSignal = new ArrayList<Double>();
	private final ArrayList<Double> ySignal = new ArrayList<Double>();
	private final ArrayList<Double> xExpected = new ArrayList<Double>();
	private final ArrayList<Double> yExpected = new ArrayList<Double>();

	/**
	 * Writes text as UTF-8 to a new uniquely named file in the temporary folder and returns its
	 * path.
	 */
	private String write(String text) throws Exception
	{
		File file = folder.newFile();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file.getPath();
	}

	@Test
	public void skipsThreeLinesAndReadsFieldsOneTwoNineAndTen() throws Exception
	{
		// The first three lines are skipped; in each row, field 2 goes to xSignal, field 1 to
		// ySignal, field 10 to xExpected and field 9 to yExpected. The second row leaves the other
		// fields empty without an exception, so those fields are not parsed.
		String file = write("a\nb\nc\n0,1,2,3,4,5,6,7,8,9,10\n,-1.5,2.5,,,,,,,0.5,3.5\n");
		FIAPABends.parseFAA1(file, xSignal, ySignal, xExpected, yExpected);
		assertEquals(Arrays.asList(2.0, 2.5), xSignal);
		assertEquals(Arrays.asList(1.0, -1.5), ySignal);
		assertEquals(Arrays.asList(10.0, 3.5), xExpected);
		assertEquals(Arrays.asList(9.0, 0.5), yExpected);
	}

	@Test(expected = NumberFormatException.class)
	public void nonNumericFieldThrows() throws Exception
	{
		// Field 2 is not numeric, so the NumberFormatException must reach the caller.
		String file = write("a\nb\nc\n0,1,two,3,4,5,6,7,8,9,10\n");
		FIAPABends.parseFAA1(file, xSignal, ySignal, xExpected, yExpected);
	}

	@Test
	public void missingFilePrintsTheErrorAndLeavesTheListsEmpty()
	{
		// System.out is swapped for a capture buffer and restored in finally, so a failure cannot
		// leave later output going to the buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setOut(new PrintStream(captured, true));
		try
		{
			FIAPABends.parseFAA1(new File(folder.getRoot(), "none.csv").getPath(), xSignal, ySignal, xExpected, yExpected);
		}
		finally
		{
			System.setOut(out);
		}
		assertTrue(captured.toString().contains("An error occurred"));
		// A missing file is reported on standard output instead of thrown, and nothing is
		// appended.
		assertTrue(xSignal.isEmpty() && ySignal.isEmpty() && xExpected.isEmpty() && yExpected.isEmpty());
	}
}
