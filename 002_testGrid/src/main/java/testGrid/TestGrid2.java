/*
 * Moves one red cell along row 5 forever, clearing the previous cell with a transparent color; the
 * modulo wraps column 49 back to 0.
 */
package testGrid;

import java.awt.Color;

import unit4.gridLib.Grid;

public class TestGrid2 {
	public static void main(String[] args){
		Grid g1 = new Grid(50, 50, 10, 10);
		g1.show();
		g1.flipVertical();
		int col = 0;
		while(true){
			g1.setCellColor(5, col, new Color(0, 0, 0, 0));
			col = (col+1) % g1.getColumnsCount();
			g1.setCellColor(5, col, Color.red);
			Grid.delay(100);
		}
	}

}
