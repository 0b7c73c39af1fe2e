/*
 * Compares a low-pass filtered signal with an expected curve for each of several CSV test files.
 * For each file, parseFAA1 fills four parallel lists. selfTestRadial then copies the signal's x
 * values into an output list with zeroed y values, and filter shifts those x values and writes
 * smoothed y values in place. RMS scores the filtered points against the expected curve by linear
 * interpolation. The score is printed, the filtered points go to output.csv, and the series are
 * drawn in one chart window per file.
 */
package TortaTec;

import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JFrame;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class FIAPABends
{
	/**
	 * Appends to the four caller-owned lists rather than replacing them. The first three lines are
	 * skipped as headers. On an IOException the message is printed and the lists keep whatever was
	 * read before it.
	 */
	static void parseFAA1(String filename,ArrayList<Double> xSignal, ArrayList<Double> ySignal, ArrayList<Double> xExpected, ArrayList<Double> yExpected)
	{
		try (BufferedReader br = new BufferedReader(new FileReader(filename))) 
		{
			String line;
			int counter = 0;
			System.out.println("Proccessing " + filename);
			while ((line = br.readLine()) != null)
			{
				if (counter < 3)
				{
					counter += 1;
				}
				else
				{
					String[] values = line.split(","); // Values are comma-separated
					// Signal x comes from column index 2 and y from index 1, while expected x and
					// y come from indices 10 and 9, so each data line needs at least eleven
					// fields.
					xSignal.add(Double.parseDouble(values[2]));
					ySignal.add(Double.parseDouble(values[1]));
					xExpected.add(Double.parseDouble(values[10]));
					yExpected.add(Double.parseDouble(values[9]));
				}
			}
		} 
		catch (IOException e) 
		{
			System.out.println("An error occurred: " + e.getMessage());
		}
	}
	
	static void selfTestRadial()
	{
		ArrayList<String> filenames = new ArrayList<String>();
		filenames.add("test/SXC.csv");
		filenames.add("test/FAY.csv");
		filenames.add("test/SHB.csv");
		filenames.add("test/OLS.csv");
		filenames.add("test/LLA.csv");
		
		// The outer lists are indexed by file position, so entry i of each belongs to
		// filenames.get(i).
		ArrayList<ArrayList<Double>> xSignals = new ArrayList<ArrayList<Double>>();
		ArrayList<ArrayList<Double>> ySignals = new ArrayList<ArrayList<Double>>();
		ArrayList<ArrayList<Double>> xExpecteds = new ArrayList<ArrayList<Double>>();
		ArrayList<ArrayList<Double>> yExpecteds = new ArrayList<ArrayList<Double>>();
		
		for (int f = 0; f < filenames.size(); f++)
		{
			ArrayList<Double> xSignal = new ArrayList<Double>();
			ArrayList<Double> ySignal = new ArrayList<Double>();
			ArrayList<Double> expectedX = new ArrayList<Double>();
			ArrayList<Double> expectedY = new ArrayList<Double>();
			parseFAA1(filenames.get(f), xSignal, ySignal, expectedX, expectedY);
			xSignals.add(xSignal);
			ySignals.add(ySignal);
			xExpecteds.add(expectedX);
			yExpecteds.add(expectedY);
		}
		
		for (int i = 0; i < xSignals.size(); i++)
		{
			ArrayList<Double> xOutput = new ArrayList<Double>();
			ArrayList<Double> yOutput = new ArrayList<Double>();
			
			XYSeries original = new XYSeries("Original");
			XYSeries expected = new XYSeries("Expected");
			XYSeries filtered = new XYSeries("Filtered");
			XYSeries aligned = new XYSeries("Aligned");
			
			ArrayList<Double> xSignal = xSignals.get(i);
			ArrayList<Double> ySignal = ySignals.get(i);
			ArrayList<Double> xExpected = xExpecteds.get(i);
			ArrayList<Double> yExpected = yExpecteds.get(i);
			// A file that could not be read leaves too few samples for filter; skip it
			if (xSignal.size() < 2)
			{
				continue;
			}
			
			for (int j = 0; j < xSignal.size(); j++)
			{
				original.add(xSignal.get(j), ySignal.get(j));
			}
			for (int j = 0; j < xExpected.size(); j++)
			{
				expected.add(xExpected.get(j), yExpected.get(j));
			}
			// xOutput starts as a copy of the signal's x values because filter shifts it in place,
			// which leaves xSignal untouched. yOutput is zero-filled so filter can set() every
			// index.
			for (int j = 0; j < xSignal.size(); j++)
			{
				xOutput.add(xSignal.get(j));
				yOutput.add(0.0);
			}
			
			double fc = 0.02;
			double T = 0.1;
			
			filter(xSignal, ySignal, xOutput, yOutput, fc, T);
			
			for (int j = 0; j < xOutput.size(); j++)
			{
				filtered.add(xOutput.get(j), yOutput.get(j));
			}
			
			// The file is opened afresh for each input file, so output.csv ends up holding only
			// the last file processed.
			try (FileWriter writer = new FileWriter("output.csv"))
			{
				for (int j = 0; j < xOutput.size(); j++)
				{
					writer.write(xOutput.get(j) + "," + yOutput.get(j) + "\n");
				}
				
				// RMS may reverse xOutput and yOutput while scoring, but it restores their order
				// before returning, so the chart series built earlier and the written file are
				// unaffected.
				System.out.println(filenames.get(i) + " no shift " + RMS(xOutput, yOutput, xExpected, yExpected));
			}
			catch (IOException e)
			{
				System.out.println("An error occurred: " + e.getMessage());
			}
			
			XYSeriesCollection dataset = new XYSeriesCollection();
	        dataset.addSeries(original);
	        dataset.addSeries(expected);
	        dataset.addSeries(filtered);
	        dataset.addSeries(aligned);

	        JFreeChart chart = ChartFactory.createXYLineChart(filenames.get(i),"X-Axis Label","Y-Axis Label",dataset,PlotOrientation.VERTICAL,true,true,false);

	        ChartPanel chartPanel = new ChartPanel(chart);
	        chartPanel.setPreferredSize(new Dimension(800, 600));
	        JFrame frame = new JFrame("Line Plot Example");
	        frame.add(chartPanel);
	        frame.pack();
	        // Disposing only this frame on close leaves the other files' charts open.
	        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	        frame.setVisible(true);
		}
	}
	public static void main(String[] args)
	{
		selfTestRadial();
	}
	
	/**
	 * Adds offset to every element in place; an empty list is left unchanged.
	 */
	public static void shift(ArrayList<Double> input, Double offset)
	{
		for (int i = 0; i < input.size(); i++)
		{
			input.set(i, input.get(i) + offset);
		}
	}
	
	/**
	 * Returns the root mean square of observedY minus the expected curve, taken only at observed x
	 * values between the first and last expected x. expectedX must be ascending, and observedX
	 * needs at least two points. If no point qualifies, counter stays 0 and the result is 0/0,
	 * which is NaN.
	 */
	public static Double RMS(ArrayList<Double> observedX, ArrayList<Double> observedY, ArrayList<Double> expectedX, ArrayList<Double> expectedY)
	{
		double rms = 0;
		int counter = 0;
		double value = 0;
		boolean reversed = false;
		
		
		for (int i = 0; i < observedX.size(); i++)
		{
			// A descending observed series is reversed to ascending on the first pass. After that,
			// index 1 exceeds index 0, so later passes do not reverse again. Both lists flip
			// together so the x and y pairs stay aligned.
			if (observedX.get(1) < observedX.get(0))
			{
				Collections.reverse(observedX);
				Collections.reverse(observedY);
				reversed = true;
			}
			// Skip points outside the range of the expected data
			if (observedX.get(i) < expectedX.get(0) || observedX.get(i) > expectedX.get(expectedX.size() - 1))
			{
				continue;
			}
			// Locate the first expected point at or after the observed x
			for (int j = 0; j < expectedX.size(); j++)
			{
				// Skipping j == 0 keeps j - 1 a valid index. An observed x equal to the first
				// expected x is matched at j = 1 and interpolates to yBefore.
				if ((expectedX.get(j) < observedX.get(i) || j == 0))
				{
					continue;
				}
				
				// Linear interpolation 
				double xBefore = expectedX.get(j - 1);
				double xAfter = expectedX.get(j);
				double yBefore = expectedY.get(j - 1);
				double yAfter = expectedY.get(j);
				// For expected points (1.0, 10) and (2.0, 20) and an observed x of 1.5, interp is
				// 10 + 10 * 0.5 = 15.
				double interp = yBefore + ((yAfter - yBefore) / (xAfter - xBefore)) * (observedX.get(i) - xBefore);
				value = observedY.get(i) - interp;
				rms += value * value;
				counter += 1;
				break;
			}
		}
		
		// Restores the caller's order so the lists can be used unchanged afterwards.
		if (reversed)
		{
			Collections.reverse(observedX);
			Collections.reverse(observedY);
		}
		 
		return Math.sqrt(rms / counter);
		
	}
	
	/**
	 * Requires at least two samples and a yOutput at least as long as ySignal. xOutput is only
	 * shifted: by 0.2241 toward lower x for an ascending signal and toward higher x otherwise.
	 */
	public static void filter(ArrayList<Double> xSignal, ArrayList<Double> ySignal, ArrayList<Double> xOutput, ArrayList<Double> yOutput, Double frequencyCutoff, Double samplePeriod)
	{
		if (xSignal.get(1) > xSignal.get(0))
		{
			shift(xOutput, -0.2241);
		}
		else
		{
			shift(xOutput, 0.2241);
		}
		
        // With frequencyCutoff 0.02 and samplePeriod 0.1, as passed by selfTestRadial, wn is about
        // 0.19635 and wnT about 0.019635.
        double wn = 2 * Math.PI * frequencyCutoff / 0.64;
        
		double T = samplePeriod;
		double wnT = wn * T;
		// Second-order low-pass coefficients
	    double b0 = (wn * T / (wn * T + 2)) * (wn * T / (wn * T + 2));
		// These equal two identical first-order sections k(1 + z^-1)/(1 + p z^-1) in series, with
		// k = wnT/(wnT + 2) and p = (wnT - 2)/(wnT + 2). The b terms are k², 2k² and k², and a1
		// and a2 are 2p and p². Because 1 + a1 + a2 equals 4k², the gain at zero frequency is 1.
		// For wnT 0.019635, k is about 0.00972, a1 about -1.9611 and a2 about 0.9615.
		double b1 = (2 * (wn * T / (wn * T + 2))) * (wn * T / (wn * T + 2));
		double b2 = (wn * T / (wn * T + 2)) * (wn * T / (wn * T + 2));
		double a1 = (2 * wnT * wnT - 8) / ((wnT + 2) * (wnT + 2));
		double a2 = (wn * T - 2) / (wn * T + 2) * ((wn * T - 2) / (wn * T + 2));

		// The first two outputs treat samples and outputs before index 0 as zero, so those terms
		// are left out.
		yOutput.set(0, b0 * ySignal.get(0));
		yOutput.set(1, b0 * ySignal.get(1) + b1 * ySignal.get(0) - a1 * yOutput.get(0));
		for (int JJ = 2; JJ < ySignal.size(); JJ++)
		{
			// Each output uses the two previous outputs, so indices must be filled in ascending
			// order.
			yOutput.set(JJ, b0 * ySignal.get(JJ) + b1 * ySignal.get(JJ-1) + b2 * ySignal.get(JJ-2) - a1 * yOutput.get(JJ-1) - a2 * yOutput.get(JJ-2));
		}
		
	}
}
