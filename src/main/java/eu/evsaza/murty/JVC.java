package eu.evsaza.murty;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * Jonker-Volgenant Algorithm for Assignment Problem.
 */
public class JVC {
	/**
	 * Sentinel for a forbidden pairing. Any cell equal to it, or NaN, is later replaced by maxcost
	 * so the search never runs on huge values.
	 */
	private static final double INF = 1.7976931348623158E307;

	/**
	 * Jonker-Volgenant Algorithm for Assignment Problem
	 * 
	 * @param costMat
	 *            Cost matrix, use {@link #INF} to indicate prohibited
	 *            assignment
	 * @param resolution
	 *            Smallest significant difference in value (solution accuracy)
	 * @return Index of the column assigned to each row.
	 */
	public static int[] jvc(double[][] costMat, double resolution) {
		// Square the cost matrix.
		int rdim = costMat.length;
		int cdim = costMat[0].length;

		// M is the smallest cost in the input. Padded rows get 2 * M, so they are never cheaper
		// than a real row when costs are non-negative.
		double M = Double.MAX_VALUE;
		for (int i = 0; i < costMat.length; i++)
			for (int j = 0; j < costMat[0].length; j++)
				M = Math.min(M, costMat[i][j]);

		// The padded size follows the column count, so rows must not outnumber columns. A matrix
		// with more rows than columns overflows costMat2.
		int dim = cdim;
		double[][] costMat2 = new double[dim][dim];
		for (int i = 0; i < costMat.length; i++)
			for (int j = 0; j < costMat[0].length; j++)
				costMat2[i][j] = costMat[i][j];
		// Padding rows let a rows-by-columns problem run as a square one. With 2 rows and 3
		// columns, row 2 is filled with dummy costs.
		for (int i = rdim; i < dim; i++)
			for (int j = 0; j < costMat[0].length; j++)
				costMat2[i][j] = 2 * M;

		costMat = costMat2;

		// Get rid of NANs
		for (int i = 0; i < costMat.length; i++)
			for (int j = 0; j < costMat[0].length; j++)
				if (Double.isNaN(costMat[i][j])) {
					costMat[i][j] = INF;
				}

		// Find largest finite cost in matrix
		double maxcost = -1;
		for (int i = 0; i < costMat.length; i++)
			for (int j = 0; j < costMat[0].length; j++)
				if (costMat[i][j] < INF)
					maxcost = Math.max(maxcost, costMat[i][j]);
		// This is above any finite total over dim assignments. With a largest cost of 5 and dim 3,
		// every forbidden cell becomes 16.
		maxcost = maxcost * dim + 1;

		// Set infinite costs to equal largest cost
		for (int i = 0; i < costMat.length; i++)
			for (int j = 0; j < costMat[0].length; j++)
				if (costMat[i][j] == INF)
					costMat[i][j] = maxcost;

		int[] free = new int[dim]; // list of unassigned rows
		double[] d = new double[dim]; // 'cost-distance' in augmenting path
										// calculation
		int[] pred = new int[dim]; // row-predecessor of column in augmenting/
									// alternating path
		double[] v = new double[dim]; // column dual variables
		// the assignment structure, final result
		int[] rowsol = new int[dim];
		// A value of -1 marks a row or column as unassigned. Later tests rely on a negative value
		// meaning "free".
		MatUtil.fill(rowsol, -1);
		int[] colsol = new int[dim];
		MatUtil.fill(colsol, -1);

		int numfree;
		// Transformation for improving numerics
		if (MatUtil.std(costMat) < MatUtil.mean(costMat)) {
			// Column reduction
			numfree = 0;
			free = new int[dim];
			int[] matches = new int[dim];
			// Columns are scanned from last to first. Each takes its cheapest row, and a row that
			// is already taken keeps only the column with the lower dual.
			for (int j = dim - 1; j >= 0; j--) {
				// find minimum cost over rows
				int imin = MatUtil.lineMin(costMat, j);
				v[j] = costMat[imin][j];
				// matches counts how many columns picked this row as their minimum. A row with a
				// count of 0 is free after this pass.
				if (matches[imin] == 0) {
					rowsol[imin] = j;
					colsol[j] = imin;
				} else if (v[j] < v[rowsol[imin]]) {
					int j1 = rowsol[imin];
					rowsol[imin] = j;
					colsol[j] = imin;
					colsol[j1] = -1;
				} else {
					colsol[j] = -1;
				}
				matches[imin] += 1;
			}
			// Reduction transfer
			for (int i = 0; i < dim; i++) {
				if (matches[i] == 0) {
					numfree++;
					free[numfree - 1] = i;
				} else if (matches[i] == 1) {
					int j1 = rowsol[i];
					// A row matched exactly once passes its slack to its column. The column price
					// drops by the smallest reduced cost among the row's other columns.
					double[] x = MatUtil.sub(MatUtil.getLine(costMat,i), v);
					x[j1] = maxcost;
					v[j1] = v[j1] - x[MatUtil.min(x)];
				}
			}
		} else {
			// Augmenting row reduction

			numfree = dim - 1;
			// r holds, for each column, the index of its cheapest row. v1 is that minimum cost per
			// column.
			int[] r = MatUtil.min(costMat);
			double[] v1 = MatUtil.selectColumns(costMat, r);
			free = new int[dim];
			for (int i = 0; i < free.length; i++)
				free[i] = i;
			int c = MatUtil.min(v1);
			int imin = r[c];
			int j = c;
			rowsol[imin] = j;
			colsol[j] = imin;
			// This call shortens free by one entry, so free has dim - 1 slots from here on.
			free = MatUtil.remove(free, imin);
			double[] x = MatUtil.getLine(costMat,imin);
			x = MatUtil.sub(x, v);
			x[j] = maxcost;
			v[j] = v1[c] - x[MatUtil.min(x)];
		}

		// Augmentation
		int loopcnt = 0;
		// Free rows are scanned twice. Each pass rebuilds the free list from rows that got
		// displaced.
		while (loopcnt < 2) {
			++loopcnt;
			// Scan all free rows
			int k = 0;
			int prvnumfree = numfree;
			numfree = 0;
			while (k < prvnumfree) {
				++k;
				int i = free[k - 1];
				// find minimum and second minimum reduced cost over columns
				double[] x = MatUtil.sub(MatUtil.getLine(costMat,i), v);
				int j1 = MatUtil.min(x);
				double umin = x[j1];
				x[j1] = maxcost;
				int j2 = MatUtil.min(x);
				double usubmin = x[j2];
				int i0 = colsol[j1];
				// When the gap between the best and second-best column exceeds resolution, the
				// best column's price is lowered by that gap. The row can then take the column and
				// keep it.
				if (usubmin - umin > resolution)
					v[j1] = v[j1] - (usubmin - umin);
				else { // minimum and subminimum equal
					if (i0 >= 0) { // minimum column j1 is assigned
						j1 = j2;
						i0 = colsol[j2];
					}
				}
				// reassign i to j1, possibly de-assigning an i0
				rowsol[i] = j1;
				colsol[j1] = i;
				// If the gap was large, the displaced row i0 reuses the current slot and k steps
				// back, so it is scanned next. Otherwise i0 is queued on the rebuilt free list.
				if (i0 >= 0) { // ,, but k not incr. yet
					if ((usubmin - umin > resolution)) {
						/*
						 * Something else happened int the original code why can not be easily
						 * implemented as translated.
						 * 
						 * More specifically K is used in both case as index that's not good, we need to remove the
						 * repeated use of the same variable but handling it better, maybe putting both case inside a unique
						 * scope.
						 */
						free[k - 1] = i0;
						--k;
					} else { // minimum and subminimum equal
						free[numfree] = i0;
						numfree = numfree + 1;
					}
				}
			}
		}

		// last records where the final group of scanned columns ends. The price update after the
		// search uses it.
		int last = -100;
		for (int f = 0; f < numfree; f++) {
			int endofpath = -1;
			int unassignedfound = 0;
			int freerow = free[f];
			// Dijkstra shortest path algorithm.
			// Runs until unassigned column added to shortest path tree.
			d = MatUtil.sub(MatUtil.getLine(costMat,freerow), v);
			for (int i = 0; i < pred.length; i++)
				pred[i] = freerow;
			// list of columns to be scaned in various ways
			int[] collist = new int[dim];
			for (int i = 0; i < collist.length; i++)
				collist[i] = i;
			int low = 0;
			int up = 0;
			double minh=0;
			while (unassignedfound == 0) {
				// Once every column found at the current distance has been scanned, the next group
				// of columns at the new minimum distance is moved to the front of collist.
				if (up == low) {
					// Found some columns to be optimized
					last = low-1;
					minh = d[collist[up]];
					up = up + 1;
					for(int k=up;k<dim;k++){
						int j = collist[k];
						double h = d[j];
						if (h <= minh){
							if (h < minh) {
								up = low;
								minh = h;
							}
							// swap columns
							collist[k] = collist[up];
							collist[up] = j;
							up = up+1;
						}
					}
					for (int k=low;k<up;k++){
						if (colsol[collist[k]] < 0){
							endofpath = collist[k];
							unassignedfound = 1;
							break;
						}
					}
				}
				if (unassignedfound == 0) {
					int j1 = collist[low];
					low = low+1;
					int i = colsol[j1];
					double[] x = MatUtil.sub(MatUtil.getLine(costMat,i), v);
					double h = x[j1] - minh;
					
					double[] xh = MatUtil.sub(x, h);
					
					int[] k = new int[dim-up];
					for(int j=0;j<k.length;j++) k[j]=j+up;
					int[] j = new int[dim - up];
					for(int y=up;y<dim;y++) j[y-up]=collist[y];
					
					boolean[] vf0 = MatUtil.testLt(xh, d);
					boolean[] vf = new boolean[j.length];
					for(int y=0;y<j.length;y++) vf[y] = vf0[j[y]];
					int[] vj = MatUtil.select(j, vf);
					int[] vk = MatUtil.select(k, vf);
					for(int y: vj) pred[y]=i;
					double[] v2 = MatUtil.select(xh, vj);
					for(int l = 0; l<vj.length;l++) d[vj[l]] = v2[l];
					
					vf = MatUtil.testEq(v2,minh);
					int[] j2 = MatUtil.select(vj, vf);
					int[] k2 = MatUtil.select(vk, vf);
					boolean[] cf = MatUtil.testLt(MatUtil.select(colsol, j2),0);
					int i2 = j2.length;
					if (MatUtil.any(cf)){
						// An unassigned column ends the shortest augmenting path.
						i2 = MatUtil.find(cf, true)[0];
						endofpath = j2[i2];
						unassignedfound = 1;
					}
					// The columns before it are added to the list to be scanned right away.
					for(int y=0;y<i2;y++){
						collist[k2[y]] = collist[up];
						collist[up] = j2[y];
						up = up+1;
					}
					
				}
			}
			// Update column prices.
			for(int i=0;i<last+1;i++)v[collist[i]]=v[collist[i]]+d[collist[i]]-minh;
			// Augmentation propagation.
			int i;
			// The path is followed back from the free column to freerow. Each row on it moves to
			// its predecessor column, so every row stays assigned and one more column becomes
			// taken.
			do {
				i = pred[endofpath];
				colsol[endofpath] = i;
				int j1 = endofpath;
				endofpath = rowsol[i];
				rowsol[i] = j1;
			} while (i != freerow);
		}

		// Padding rows are dropped. Only the first rdim entries, one per input row, are returned.
		int[] rowsol2 = new int[rdim];
		System.arraycopy(rowsol, 0, rowsol2, 0, rdim);
		rowsol = rowsol2;
		return rowsol;
	}

	/**
	 * Reads tab-separated cost matrices from numbered files and prints each row's 1-based column.
	 */
	public static void main(String[] args) throws FileNotFoundException, IOException {

		for (int i = 12; i < 100; i++) {
			args = new String[] { "matlab/mat"+String.format("%03d", i)+".m"};
			
			BufferedReader br = new BufferedReader(new FileReader(args[0]));
			String s = br.readLine();
			int nLines = 1;
			int nCols = s.split("\\t").length;
			String line;
			while ((line = br.readLine()) != null) {
				// Lines are joined with no separator, so each file line must end with a tab.
				// Without it, the last cell of one line and the first cell of the next merge into
				// one token.
				s += line;
				nLines++;
			}
			br.close();
			String[] cells = s.split("\\t");
			double[][] costMat = new double[nLines][nCols];
			// Cells fill the matrix row by row. With 3 columns, cell 4 goes to row 1, column 1.
			for (int j = 0; j < cells.length; j++)
				costMat[j / nCols][j % nCols] = Double.parseDouble(cells[j]);

			System.out.print(i+": ");
			

			int[] rowsol = jvc(costMat, 1e-9);
			for (int j = 0; j < rowsol.length; j++) {
				int col = rowsol[j];
				System.out.print((col+1) + " ");
			}
			System.out.println("");
		}
	}
}
