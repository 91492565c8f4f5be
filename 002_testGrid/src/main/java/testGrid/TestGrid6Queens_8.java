package testGrid;

import java.awt.Color;

import unit4.gridLib.Grid;

public class TestGrid6Queens_8 {
	private final static String QWEEN = "\u265B";

	public static void main(String[] args) {
		Grid g = new Grid(8, 8, 50, 50);
		for (int i = 0; i < 8; i++)
			for (int j = 0; j < 8; j++) {
				g.setCellTextColor(i, j, Color.red);
				if ((i + j) % 2 == 0)
					g.setCellColor(i, j, Color.gray);
			}
		
		g.flipVertical();
		g.setFontSize(70);
		g.show();

		
		for (int i = 0; i<8; i++)
		{
			// Row 0 gets a fixed queen in column i and search starts from row 1, so each pass
			// shows the solution with that first-row column.
			clear(g);
			g.setCellText(0, i, QWEEN);
			setQueens(g, 1);
			try{
				// Reads through the end of the line, so one Enter shows the next solution.
				for (int c = System.in.read(); c != '\n' && c != -1; c = System.in.read());
			}
			catch(Exception e){}
		}

	}

	static void clear(Grid g) {
		for (int i = 0; i < g.getRowsCount(); i++)
			for (int j = 0; j < g.getColumnsCount(); j++)
				g.setCellText(i, j, "");

	}

	static boolean isValid(Grid g,int row, int col) {

		// This function checks if a queen can be
		// placed on board[row][col]

		int i, j;

		// Check this column above the row
		for (i = 0; i < row; i++)
			if (g.getCellText(i, col)!="")
				return false;

		// Check upper diagonal on left side
		i = row - 1;
		j = col - 1;
		while (i >= 0 && j >= 0) {
			if (g.getCellText(i, j)!="")
				return false;
			i--;
			j--;
		}

		// Check upper diagonal on right side
		i = row - 1;
		j = col + 1;
		while (i >= 0 && j < g.getColumnsCount()) {
			if (g.getCellText(i, j)!="")
				return false;
			i--;
			j++;
		}

		return true;
	}

	static boolean setQueens(Grid g, int row) {
		/*
		 * g - chess board, row - current row (or Queen) as condition for ending
		 * the recursion call. This function solves the N Queen problem using
		 * Backtracking. It returns false if queens cannot be placed,
		 * otherwise, return true
		 */

		// base case: If all queens are placed
		// then return true
		if (row == g.getRowsCount())
			return true;

		/*
		 * Consider this row and try placing this queen in all columns one by
		 * one
		 */
		for (int i = 0; i < g.getColumnsCount(); i++) {
			/*
			 * Check if the queen can be placed on board[row][i]
			 */
			if (isValid(g,row, i)) {

				// Place this queen in board[row][i]
				g.setCellText(row, i, QWEEN);
				try{
				  // The pause only slows the display so the backtracking can be watched.
				  Thread.sleep(50);
				} catch (InterruptedException e) {
				  
				}
				// recur to place rest of the queens
				if (setQueens(g, row + 1) == true)
					return true;

				/*
				 * If placing queen in board[row][i] doesn't lead to a solution,
				 * then remove queen from board[row][i]
				 */
				g.setCellText(row, i, ""); // BACKTRACK
			}
		}

		/*
		 * If queen cannot be placed in any column in this row then return
		 * false
		 */
		return false;
	}

}
