package TortaTec;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class SelfTestRunTest
{
	@Test
	public void eachFileGetsAFiniteNoShiftFigure()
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
		String printed = captured.toString();
		String[] names = {"SXC", "FAY", "SHB", "OLS", "LLA"};
		for (int i = 0; i < names.length; i++)
		{
			String start = "test/" + names[i] + ".csv no shift ";
			int at = printed.indexOf(start);
			assertTrue(names[i] + " has no line", at >= 0);
			String figure = printed.substring(at + start.length()).split("\\R")[0];
			assertTrue(names[i] + ": " + figure, Double.isFinite(Double.parseDouble(figure)));
		}
	}
}
