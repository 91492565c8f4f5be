/*
 * Colors both diagonals of a 50-by-50 grid red; the row count doubles as the column index, which
 * relies on a square grid.
 */
package testGrid;

import java.awt.Color;

import unit4.gridLib.Grid;

public class TestGrid1 {
	public static void main(String[] args){
		Grid g1 = new Grid(50, 50, 10, 10);
		g1.show();
		g1.flipVertical();
		g1.setDelay(10);
		for (int i=0; i<g1.getRowsCount(); i++)
		{
			g1.setCellColor(i, i, Color.red);
			g1.setCellColor(i, g1.getRowsCount()-i-1, Color.red);
		}

	}

}
