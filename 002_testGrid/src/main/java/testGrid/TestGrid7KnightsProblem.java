package testGrid;

import java.awt.Color;
import java.awt.Point;

import unit4.gridLib.Grid;

public class TestGrid7KnightsProblem {
	private final static String KNIGHT = "\u2658";
	/**
	 * Added to the column index, this gives consecutive characters as column labels.
	 */
	private final static int ALEPH = 1488;
	private final static int[][] MOVES = { { 1, 2 }, { 2, 1 }, { 2, -1 }, { -1, 2 }, { -1, -2 }, { -2, -1 }, { -2, 1 },
			{ 1, -2 } };

	public static void main(String[] args) {
		int rows = 8;
		int columns = 8;
		int g[][] = new int[rows][columns];

		// Create a 8x8 Grid for displaying the chess board
		Grid g1 = new Grid(rows, columns, 50, 50);
		// Create Grids for the rows and columns indexes and for the caption
		Grid gRows = new Grid(rows, 1, 50, 50);
		Grid gColumns = new Grid(1, columns, 50, 50);
		Grid gCaption = new Grid(1, 1, 50*(columns+4), 50);
		// Set the initial value of the problem grid to be -1
		// Color the background in a chess board style
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < columns; j++) {
				// -1 marks an unvisited square; any other value is the move number at which the
				// knight landed there.
				g[i][j] = -1;
				g1.setCellTextColor(i, j, new Color(102, 51, 0));
				gRows.setCellText(i, 0, "" + (i + 1));
				gColumns.setCellText(0, j, "" + (char) (ALEPH + j));
				if ((i + j) % 2 == 0)
					g1.setCellColor(i, j, Color.gray);
			}
		}
		// Format the size of texts and set the color of the grids'
		// borders.
		gCaption.setFontSize(24);
		g1.setFontSize(24);
		gRows.setFontSize(24);
		gColumns.setFontSize(24);
		
		Color emptyColor = new Color(0, 0, 0, 0);
		gRows.setGridLinesColor(emptyColor);
		gColumns.setGridLinesColor(emptyColor);
		gCaption.setGridLinesColor(emptyColor);
		//Locate the row indexes grid to the left of the chess board grid
		gRows.setLocation((int) (gRows.getxLocation() - (columns + 1) * gRows.getCellWidth() / 2.0), gRows.getyLocation());
		//Locate the column indexes grid above of the chess board grid
		gColumns.setLocation(gColumns.getxLocation(), (int) (gColumns.getyLocation() - (rows + 1) * gColumns.getCellHeight() / 2.0));
		//Locate the caption grid on the other side of the chess board grid
		gCaption.setLocation(gCaption.getxLocation(), (int) (gCaption.getyLocation() + (rows + 1) * gCaption.getCellHeight() / 2.0));
		g1.show();
		gRows.show();
		gColumns.show();
		gCaption.show();
		
		//Start soving the problem from first cell, with move = 0
		boolean solve = solveKnightsProblem(0, 0, 0, g);

		//Move the knight from cell to cell according to solution
		//and show it on g1
		if (solve) {
			gCaption.setCellText(0, 0, "Solution in 1, א");
			g1.setDelay(200);
			for (int nMove = 0; nMove < rows * columns; nMove++) {
				// Each move number is searched across the whole board, 64 scans of 64 cells, and
				// loc.y is the row.
				Point loc = findLocation(nMove, g);
				g1.setCellText(loc.y, loc.x, KNIGHT);
			}

		}

	}

	/**
	 * Returns the square holding move number x as Point(column, row), or null when it is absent.
	 */
	static Point findLocation(int x, int[][] g) {
		for (int i = 0; i < g.length; i++)
			for (int j = 0; j < g[0].length; j++)
				if (g[i][j] == x)
					return new Point(j, i);
		return null;
	}

	static boolean isValid(int row, int column, int[][] g) {
		if (row >= 0 && row < g.length && column >= 0 && column < g[0].length && g[row][column] == -1)
			return true;
		else
			return false;
	}

	/**
	 * 
	 * @param row
	 *            - the current row to check
	 * @param column
	 *            - the current column to check
	 * @param movei
	 *            - currentt move, in search of rows*columns moves
	 * @param g
	 *            - an array of int. The value in each cell represent the move
	 *            occurred in the problem progress
	 * @return return true if had solved the problem of knight jumps
	 *         Recursively try to invoke this function in every one of the 8
	 *         possible movement points Keep track of every try and backtrack
	 *         (set to -1) if needed
	 */
	static boolean solveKnightsProblem(int row, int column, int movei, int[][] g) {

		int rows = g.length;
		int columns = g[0].length;
		// The square is marked before the end test, so the last move is also recorded.
		g[row][column] = movei;
		// The tour is complete when move rows*columns-1 is placed, 63 on an 8x8 board.
		if (movei == rows * columns - 1)
			return true;

		// Moves are tried in the fixed MOVES order with plain backtracking, so run time depends
		// heavily on that order.
		for (int k = 0; k < MOVES.length; k++) {
			int next_row = row + MOVES[k][0];
			int next_column = column + MOVES[k][1];
			if (isValid(next_row, next_column, g)) {
				if (solveKnightsProblem(next_row, next_column, movei + 1, g))
					return true;
			}
		}
		// Unmarking on failure lets other paths reuse this square; after a success the array holds
		// the whole tour.
		g[row][column] = -1;// backtracking
		return false;

	}

}
