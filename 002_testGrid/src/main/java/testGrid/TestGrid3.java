/*
 * Seeds a GameOfLife board with a five-cell glider near the center and redraws it on a 25-by-40
 * grid every 500 milliseconds, forever. drawGrid copies the board onto the grid after each
 * calculateNextGeneration call.
 */
package testGrid;

import java.awt.Color;

import unit4.gridLib.Grid;

public class TestGrid3 {

	public static void main(String[] args) {
		int maxRow = 25;
		int maxCol = 40;
		
		GameOfLife game = new GameOfLife(maxRow, maxCol);
		//glider
		game.setCell(maxRow/2,maxCol/2, true);
		game.setCell(maxRow/2-1,maxCol/2+1, true);
		game.setCell(maxRow/2-2,maxCol/2+1, true);
		game.setCell(maxRow/2-2,maxCol/2, true);
		game.setCell(maxRow/2-2,maxCol/2-1, true);
		
		Grid g = new Grid(maxRow, maxCol, 20, 20);
		game.setCell(maxRow/2, maxCol/2, true);
		g.setCellColor(maxRow/2, maxCol/2, Color.green);
		g.show();
		drawGrid(game, g);
		while(true)
		{
			game.calculateNextGeneration();
			Grid.delay(500);
			drawGrid(game, g);
		}

	}
	
	/**
	 * Paints every cell, including dead ones, which are painted transparent, so cells that died
	 * since the last draw are cleared too.
	 */
	public static void drawGrid(GameOfLife game,Grid g)
	{
		int maxRow = game.getMaxRows();
		int maxCol = game.getMaxCols();
		for (int row=0; row<maxRow; row++)
		{
			for (int col=0; col<maxCol; col++)
			{
				if (game.getCell(row, col))
				{
					g.setCellColor(row,col, Color.green);
				}
				else
					g.setCellColor(row,col, new Color(0, 0, 0, 0));
			}
		}
	}

}
