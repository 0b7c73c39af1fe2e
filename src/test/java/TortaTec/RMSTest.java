/*
 * Tests FIAPABends.RMS, which compares observed x and y points with an expected trace given as x
 * and y lists and returns the root mean square of the vertical residuals. All three tests share
 * one expected line and one answer, so they differ only in point order and in one out-of-range
 * point.
 */
package TortaTec;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class RMSTest
{
	// Expected trace y = x on 0..10; observed points at x 2 and 5 are off by 3 and 4.
	private static final ArrayList<Double> expectedX = new ArrayList<Double>(Arrays.asList(0.0, 10.0));
	private static final ArrayList<Double> expectedY = new ArrayList<Double>(Arrays.asList(0.0, 10.0));
	/**
	 * Residuals 5-2=3 and 9-5=4 give sqrt((9+16)/2) = sqrt(12.5), about 3.536.
	 */
	private static final double rootMeanSquare = Math.sqrt((9.0 + 16.0) / 2.0);

	@Test
	public void rootOfTheMeanOfSquaredResiduals()
	{
		ArrayList<Double> x = new ArrayList<Double>(Arrays.asList(2.0, 5.0));
		ArrayList<Double> y = new ArrayList<Double>(Arrays.asList(5.0, 9.0));
		assertEquals(rootMeanSquare, FIAPABends.RMS(x, y, expectedX, expectedY), 1e-12);
	}

	@Test
	public void descendingObservedGivesTheSameFigureAndKeepsItsOrder()
	{
		// Same points in reverse x order; the result must match, and the caller's lists must keep
		// their order.
		ArrayList<Double> x = new ArrayList<Double>(Arrays.asList(5.0, 2.0));
		ArrayList<Double> y = new ArrayList<Double>(Arrays.asList(9.0, 5.0));
		assertEquals(rootMeanSquare, FIAPABends.RMS(x, y, expectedX, expectedY), 1e-12);
		assertEquals(Arrays.asList(5.0, 2.0), x);
		assertEquals(Arrays.asList(9.0, 5.0), y);
	}

	@Test
	public void pointOutsideTheExpectedRangeDoesNotCount()
	{
		// x = -5 lies below the expected range 0..10, so its residual of 105 is left out and the
		// mean still divides by 2.
		ArrayList<Double> x = new ArrayList<Double>(Arrays.asList(-5.0, 2.0, 5.0));
		ArrayList<Double> y = new ArrayList<Double>(Arrays.asList(100.0, 5.0, 9.0));
		assertEquals(rootMeanSquare, FIAPABends.RMS(x, y, expectedX, expectedY), 1e-12);
	}
}
