package TortaTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;

public class SelfTestRunTest
{
	/**
	 * Returns everything main printed. System.out is restored even if main throws.
	 */
	private static String runMain()
	{
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setOut(new PrintStream(captured, true));
		try
		{
			FIAPABends.main(new String[0]);
		}
		finally
		{
			System.setOut(out);
		}
		return captured.toString();
	}

	@Test
	public void aMissingFileIsReportedAndTheOthersStillRun() throws Exception
	{
		// These paths are relative to the working directory, which must hold test/ with the five
		// CSV files.
		Path file = Paths.get("test/SXC.csv");
		Path aside = Paths.get("test/SXC.csv.aside");
		// The file is moved aside rather than deleted, and moved back in finally so other tests
		// still find it.
		Files.move(file, aside);
		String printed;
		try
		{
			printed = runMain();
		}
		finally
		{
			Files.move(aside, file);
		}
		assertTrue(printed.contains("An error occurred"));
		// The missing file gets no figure, but the run still reaches the last file.
		assertFalse(printed.contains("test/SXC.csv no shift"));
		assertTrue(printed.contains("test/LLA.csv no shift"));
	}

	@Test
	public void eachFileGetsAFiniteNoShiftFigureAndOutputHoldsTheLastFile() throws Exception
	{
		String printed = runMain();
		String[] names = {"SXC", "FAY", "SHB", "OLS", "LLA"};
		for (int i = 0; i < names.length; i++)
		{
			String start = "test/" + names[i] + ".csv no shift ";
			int at = printed.indexOf(start);
			assertTrue(names[i] + " has no line", at >= 0);
			// The figure runs to the end of its line; \R matches any line break.
			String figure = printed.substring(at + start.length()).split("\\R")[0];
			assertTrue(names[i] + ": " + figure, Double.isFinite(Double.parseDouble(figure)));
		}
		List<String> output = Files.readAllLines(Paths.get("output.csv"));
		// Only the last file, LLA, remains in output.csv, with one row for each of its lines after
		// the three header lines.
		assertEquals(Files.readAllLines(Paths.get("test/LLA.csv")).size() - 3, output.size());
		for (int j = 0; j < output.size(); j++)
		{
			String[] values = output.get(j).split(",");
			// Each row must hold exactly two numbers; parseDouble throws if either is not one.
			assertEquals(2, values.length);
			Double.parseDouble(values[0]);
			Double.parseDouble(values[1]);
		}
	}
}
