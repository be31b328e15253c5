package com.braderen.common.oligo.analysis;

/**
 * Auxiliary container class for a matrix of dimer matrices.
 */
class PairMatrix {
	
	/* reference to the matrix of dimer matrices that this matrix
	 * is running relative to
	 */
	DimerMatrix[][] cells;
	
	/**
	 * @param i Reference to the matrix of dimer matrices that this
	 * matrix is running relative to
	 */
	public PairMatrix(DimerMatrix[][] i) {
		cells = i;
	}
	
	/**
	 * @param dim1 number of one map
	 * @param dim2 number of other map
	 * @param x coord in first map
	 * @param y coord in second map
	 * @return The value stored at a
	 * given point. Reference is aways to the top half
	 * of the matrix.
	 */
	public float valueAt(int dim1, int dim2, int x, int y) {
		// Only the upper triangle, dim1 < dim2, is stored, so a lower-half request swaps both the
		// map numbers and the coordinates, giving the same cell.
		if (dim1 > dim2) {
			int i;
			i = dim1;
			dim1 = dim2;
			dim2 = i;
			i = x;
			x = y;
			y = i;
		}
		return cells[dim1][dim2].getValue(x,y);
	}
	
	public String toString() {
		// Prints each stored upper-triangle matrix to standard output, skipping the diagonal; the
		// returned string is always empty.
		for (int i = 0; i < cells.length; i++) {
			for (int j = i + 1; j < cells[i].length; j++)
				System.out.println(	
					cells[i][j].toString());
		}
		return "";
	}
	
}
