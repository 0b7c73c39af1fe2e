/*
 * Unit tests for FIAPABends.filter, which reads x and y input lists and writes its results into
 * caller-supplied x and y output lists. One test checks that every point of a two-point input is
 * shifted by the same amount, opposite in sign for ascending and descending x; the other checks
 * that a long constant y input ends at that constant.
 */
package TortaTec;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class FilterTest
{
	/**
	 * Returns a new list of size zeros, used both as unused inputs and as pre-sized output lists.
	 */
	private static ArrayList<Double> zeros(int size)
	{
		ArrayList<Double> list = new ArrayList<Double>();
		for (int i = 0; i < size; i++)
		{
			list.add(0.0);
		}
		return list;
	}

	@Test
	public void ascendingXMovesLeftAndDescendingXMovesRight()
	{
		ArrayList<Double> ascending = new ArrayList<Double>(Arrays.asList(1.0, 2.0));
		// The output starts as a copy of the input, so it holds two entries before the call.
		ArrayList<Double> xOutput = new ArrayList<Double>(ascending);
		FIAPABends.filter(ascending, zeros(2), xOutput, zeros(2), 0.02, 0.1);
		assertEquals(1.0 - 0.2241, xOutput.get(0), 1e-12);
		assertEquals(2.0 - 0.2241, xOutput.get(1), 1e-12);

		ArrayList<Double> descending = new ArrayList<Double>(Arrays.asList(2.0, 1.0));
		xOutput = new ArrayList<Double>(descending);
		FIAPABends.filter(descending, zeros(2), xOutput, zeros(2), 0.02, 0.1);
		assertEquals(2.0 + 0.2241, xOutput.get(0), 1e-12);
		assertEquals(1.0 + 0.2241, xOutput.get(1), 1e-12);
	}

	@Test
	public void constantInputSettlesToTheSameConstant()
	{
		// With 3000 samples, only the last output is checked, within 1e-9.
		int size = 3000;
		ArrayList<Double> y = new ArrayList<Double>();
		for (int i = 0; i < size; i++)
		{
			y.add(2.5);
		}
		ArrayList<Double> yOutput = zeros(size);
		FIAPABends.filter(zeros(size), y, zeros(size), yOutput, 0.02, 0.1);
		assertEquals(2.5, yOutput.get(size - 1), 1e-9);
	}
}
