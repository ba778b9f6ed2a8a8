/*
 * Array and matrix helpers used by the assignment solver: filling arrays, whole-matrix mean and
 * standard deviation, minimum searches by column or over a vector, index-array and boolean-mask
 * selection, element-wise comparisons, and subtraction. The methods keep no state; most return new
 * arrays, but the scalar subtract changes its input.
 */
package eu.evsaza.murty;

import java.util.Arrays;

public class MatUtil {
	public static void fill(double[][] a, double v) {
		for (int i = 0; i < a.length; i++)
			for (int j = 0; j < a[0].length; j++)
				a[i][j] = v;
	}

	public static void fill(int[][] a, int v) {
		for (int i = 0; i < a.length; i++)
			for (int j = 0; j < a[0].length; j++)
				a[i][j] = v;
	}
	
	public static void fill(int[] a, int v) {
		for (int i = 0; i < a.length; i++)
			a[i] = v;
	}

	/**
	 * Mean of all the elements of the matrix
	 */
	public static double mean(double[][] a) {
		double mean = 0;
		for (int i = 0; i < a.length; i++) {
			for (int j = 0; j < a[0].length; j++) {
					mean += a[i][j];
			}
		}
		// Every row is assumed to be as long as the first; the divisor is rows times that length.
		return mean / (a.length * a[0].length);
	}

	/**
	 * Standard deviation of all the elements of the matrix
	 */
	public static double std(double[][] a) {
		double mean = mean(a);
		double sum = 0;
		for (int i = 0; i < a.length; i++)
			for (int j = 0; j < a[0].length; j++)
				sum += Math.pow((a[i][j] - mean), 2);
		// Divides by the element count, not count minus one; for values {1, 3} the mean is 2, the
		// sum of squares is 2, and the result is 1.
		return Math.sqrt(sum / (a.length * a[0].length));
	}

	/**
	 * Row index of the min value of each column
	 */
	public static int[] min(double[][] a) {
		int[] min = new int[a[0].length];
		Arrays.fill(min, -1);
		for (int l = 0; l < a.length; l++) {
			for (int c = 0; c < a[0].length; c++) {
				// The -1 sentinel lets the first row seed each column, and strict less-than keeps
				// the earliest row on ties, so a column {4, 2, 2} gives row 1.
				if (min[c] == -1 || a[l][c] < a[min[c]][c]) {
					min[c] = l;
				}
			}
		}
		return min;
	}

	/**
	 * Row index of the min value in column c
	 */
	public static int lineMin(double[][] a, int c) {
		// Starting from MAX_VALUE with strict less-than means a column holding only MAX_VALUE or
		// NaN entries returns -1.
		double min = Double.MAX_VALUE;
		int row = -1;
		for (int i = 0; i < a.length; i++) {
			if (a[i][c] < min) {
				min = a[i][c];
				row = i;
			}
		}
		return row;
	}

	/**
	 * Returns a copy of a without a[index], so it is one element shorter.
	 */
	public static int[] remove(int[] a, int index) {
		int[] new_a = new int[a.length-1];
		int i=0;
		for(;i<index;i++){
			new_a[i]=a[i];
		}
		// The pre-increment skips the removed slot, so removing index 3 from {0, 1, 2, 3, 4, 5}
		// gives {0, 1, 2, 4, 5}; index must lie within the array.
		for(i++;i<a.length;i++){
			new_a[i-1]=a[i];
		}
		return new_a;
	}

	/**
	 * Index of the min value
	 */
	public static int min(double[] a) {
		double min = Double.MAX_VALUE;
		// Returns -1 for an empty array or one with no value below MAX_VALUE; ties keep the first
		// index.
		int idx = -1;
		for (int i = 0; i < a.length; i++) {
			if (a[i] < min) {
				min = a[i];
				idx = i;
			}
		}
		return idx;
	}

	public static double[] getLine(double[][] a, int l) {
		double[] line = new double[a.length];
		System.arraycopy(a[l], 0, line, 0, a[0].length);
		return line;
	}

	public static double[] selectColumns(double[][] a, int[] cols) {
		double[] rslt = new double[a[0].length];
		for (int i = 0; i < cols.length; i++)
			rslt[i] = a[cols[i]][i];
		return rslt;
	}

	public static int[] select(int[] a, int[] indexes) {
		int[] rslt = new int[indexes.length];
		for (int i = 0; i < rslt.length; i++)
			rslt[i] = a[indexes[i]];
		return rslt;
	}

	public static double[] select(double[] a, int[] indexes) {
		double[] rslt = new double[indexes.length];
		for (int i = 0; i < rslt.length; i++)
			rslt[i] = a[indexes[i]];
		return rslt;
	}

	/**
	 * The entries of a where indexes is true, so the result is as long as the number of true entries.
	 */
	public static int[] select(int[] a, boolean[] indexes) {
		int j = 0;
		// The first pass counts the true entries so the result is sized exactly.
		for (int i = 0; i < a.length; i++)
			j += indexes[i] ? 1 : 0;
		int[] rslt = new int[j];
		j = 0;
		for (int i = 0; i < a.length; i++)
			if (indexes[i])
				rslt[j++] = a[i];
		return rslt;
	}

	public static double[] select(double[] a, boolean[] indexes) {
		double[] rslt = new double[indexes.length];
		int j = 0;
		for (int i = 0; i < a.length; i++)
			if (indexes[i])
				rslt[j++] = a[i];
		return rslt;
	}

	public static boolean[] testLt(double[] a, double[] val) {
		boolean[] rslt = new boolean[a.length];
		// Compares element by element, so val must be at least as long as a.
		for (int i = 0; i < rslt.length; i++)
			rslt[i] = a[i] < val[i];
		return rslt;
	}

	public static boolean[] testLt(double[] a, double val) {
		boolean[] rslt = new boolean[a.length];
		for (int i = 0; i < rslt.length; i++)
			rslt[i] = a[i] < val;
		return rslt;
	}

	public static boolean[] testLt(int[] a, int val) {
		boolean[] rslt = new boolean[a.length];
		for (int i = 0; i < rslt.length; i++)
			rslt[i] = a[i] < val;
		return rslt;
	}

	public static boolean[] testEq(double[] a, double val) {
		boolean[] rslt = new boolean[a.length];
		// Uses exact equality with no tolerance.
		for (int i = 0; i < rslt.length; i++)
			rslt[i] = a[i] == val;
		return rslt;
	}

	public static boolean any(boolean[] a) {
		for (boolean b : a)
			if (b)
				return true;
		return false;
	}

	public static int[] find(boolean[] a, boolean val) {
		// The result is as long as the mask; matching indices fill its front in ascending order
		// and the remaining slots keep the default 0.
		int[] rslt = new int[a.length];
		int j = 0;
		for (int i = 0; i < a.length; i++) 
			if ( a[i] == val )
				rslt[j++]= i;
		return rslt;
	}

	public static double[] sub(double[] a, double val) {
		// Subtracts in place and returns the same array, unlike the array version below, which
		// allocates a new result.
		for (int i = 0; i < a.length; i++)
			a[i] -= val;
		return a;
	}
	
	public static double[] sub(double[] a, double[] b) {
		double[] rslt = new double[a.length];
		for (int i = 0; i < a.length; i++)
			rslt[i] = a[i] - b[i];
		return rslt;
	}

	public static void main(String[] args) {
		int[] a = {0, 1, 2, 3, 4, 5};
		int[] rslt = remove(a,3);
		for(int i: rslt)
			System.out.println(i);
	}

}
