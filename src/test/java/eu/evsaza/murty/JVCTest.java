/*
 * Tests JVC. The first test captures what main prints and checks each output line against the row
 * count of its matching matlab file. The other two tests call jvc directly on fixed matrices and
 * check the returned row-to-column assignment against known minimum totals.
 */
package eu.evsaza.murty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;

public class JVCTest {
	@Test
	public void mainPrintsAnAssignmentForEachFile() throws Exception {
		// Output is redirected into a buffer and restored in finally, so later tests still print
		// to the console even if main throws.
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			JVC.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		String[] lines = out.toString().split("\\R");
		// One line per file number from 12 through 99, which gives 88 lines.
		assertEquals(88, lines.length);
		assertEquals("12: 3 2 1 5 4", lines[0].trim());
		for (int i = 12; i < 100; i++) {
			// Splitting on an optional colon plus a space turns "12: 3 2 1 5 4" into "12" followed
			// by one column index per row.
			String[] parts = lines[i - 12].trim().split(":? ");
			assertEquals(String.valueOf(i), parts[0]);
			// %03d pads the number, so file 12 is read as matlab/mat012.m.
			int rows = Files.readAllLines(Paths.get("matlab/mat" + String.format("%03d", i) + ".m")).size();
			assertEquals("line " + i, rows, parts.length - 1);
			// Every index must be distinct, so no column is assigned twice.
			assertEquals("line " + i, rows, Arrays.stream(parts).skip(1).distinct().count());
		}
	}

	@Test
	public void jvcSolvesTheMagicSquare() {
		double[][] m = { { 17, 24, 1, 8, 15 }, { 23, 5, 7, 14, 16 }, { 4, 6, 13, 20, 22 }, { 10, 12, 19, 21, 3 },
				{ 11, 18, 25, 2, 9 } };
		// The expected assignment picks 1+5+4+3+2 = 15.
		assertArrayEquals(new int[] { 2, 1, 0, 4, 3 }, JVC.jvc(m, 1e-9));
	}

	@Test
	public void jvcFindsTheOptimalTotal() {
		double nan = Double.NaN;
		double[][][] mats = { { { 7, 8, 0, 3 }, { 3, 0, 6, 0 } }, { { 1, 1, 15, 18 }, { 2, 23, 0, 1 } },
				{ { 8, 2, 2, 6 }, { 1, 0, 0, 2 } }, { { 5, 5, 6, 7 }, { 9, 7, 7, 8 } },
				{ { 0, 0, 0, 1, 1, 1 }, { 28, 11, 19, 2, 2, 11 }, { 0, 2, 1, 2, 0, 1 }, { 24, 2, 1, 0, 0, 1 },
						{ 2, 1, 1, 0, 0, 11 }, { 0, 12, 0, 0, 2, 21 } },
				{ { 0, 26 }, { 1, 14 } }, { { 1, 1, 27 }, { 1, 2, 3 } }, { { 2, 9, 2 }, { 2, 2, 1 }, { 1, 1, 1 } },
				{ { 0, 0, 7, 9, 1 }, { 9, 0, 2, nan, 1 } }, { { nan, 1, 5 }, { 1, nan, 5 } } };
		double[] totals = { 0, 1, 2, 12, 3, 14, 2, 4, 0, 2 };
		for (int t = 0; t < mats.length; t++) {
			int[] sol = JVC.jvc(mats[t], 1e-9);
			// The assignment must use as many distinct columns as there are rows.
			assertEquals("matrix " + t, mats[t].length, Arrays.stream(sol).distinct().count());
			double total = 0;
			for (int i = 0; i < sol.length; i++)
				total += mats[t][i][sol[i]];
			assertEquals("matrix " + t, totals[t], total, 0);
		}
		// Both diagonal cells are NaN, so only the crossed assignment matches the expected total
		// of 2.
		assertArrayEquals(new int[] { 1, 0 }, JVC.jvc(mats[9], 1e-9));
	}
}
