/*
 * Repeatedly builds a fresh 50-by-50 grid holding a red outline shape and a one-cell caption grid,
 * then flood-fills two regions of the drawing. flood spreads a color through uncolored cells from
 * a start point and stops at colored cells and the grid edge. Each pass of the outer loop creates
 * new grid objects and prints Grid.getNumOfGrids().
 */
package testGrid;

import java.awt.Color;

import unit4.gridLib.Grid;

public class TestGrid5 {
	public static void main(String[] args) {
		boolean flip = false;
		for (;;) {
			Grid g1 = null;
			Grid g2 = null;

			g1 = new Grid(50, 50, 10, 10);
			g1.setDelay(10);

			g2 = new Grid(1, 1, 501, 40);
			g2.setCellText(0, 0, "Flood Fill Algorithm ");
			g2.setLocation(0, -271);
			g2.setCellColor(0, 0, Color.blue);
			g2.setCellTextColor(0, 0, Color.red);

			// Toggled on every pass, so the caption is flipped only on alternate passes.
			flip = !flip;
			if (flip) {
				g2.flipVertical(0, 0);
				g2.flipHorizontal(0, 0);
			}
			g2.setGridLinesColor(new Color(0, 0, 0, 0));

			for (int i = 8; i < 21; i++)
				g1.setCellColor(i, 5, Color.red);

			// Draws a diagonal staircase from (20,6) through (16,10); it still blocks flood, which
			// moves only up, down, left and right.
			for (int i = 1; i < 6; i++)
				g1.setCellColor(21 - i, 5 + i, Color.red);

			for (int i = 11; i < 15; i++) {
				g1.setCellColor(15, i, Color.red);
				g1.setCellColor(14, i + 4, Color.red);
				g1.setCellColor(9, i + 4, Color.red);
				g1.setCellColor(8, i, Color.red);
			}

			for (int i = 7; i < 14; i++)
				g1.setCellColor(i, 19, Color.red);

			for (int i = 5; i < 9; i++) {
				g1.setCellColor(i, 6, Color.red);
				g1.setCellColor(i + 3, 11, Color.red);
			}

			for (int i = 7; i < 17; i++)
				g1.setCellColor(5, i, Color.red);

			g1.setCellColor(6, 17, Color.red);
			g1.setCellColor(6, 18, Color.red);

			g1.show();
			g2.show();

			flood(g1, Color.green, 1, 1);

			g1.flipHorizontal();
			flood(g1, Color.yellow, 10, 10);
			g1.flipVertical();
			System.out.println(Grid.getNumOfGrids());

		}
	}

	/**
	 * Recursively fills the uncolored region containing the given cell.
	 */
	private static void flood(Grid g, Color fillColor, int row, int col) {
		if (row >= 0 && row < g.getRowsCount() && col >= 0 && col < g.getColumnsCount()) {
			// A null color marks a cell never painted. Coloring it before recursing means each
			// cell is filled at most once, which ends the recursion.
			if (g.getCellColor(row,col) == null)
				g.setCellColor(row, col, fillColor);
			else
				return;
		} else
			return;

		flood(g, fillColor, row - 1, col);
		flood(g, fillColor, row + 1, col);
		flood(g, fillColor, row, col - 1);
		flood(g, fillColor, row, col + 1);

	}

}
