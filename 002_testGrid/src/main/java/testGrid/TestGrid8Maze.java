/*
 * Builds a random maze as a boolean grid, with true for wall, and shows walls black and passages
 * white. generateMaze starts with all walls, then carves depth-first from (1,1), jumping two cells
 * in shuffled directions and opening the wall between.
 */
package testGrid;

import java.awt.Color;
import java.util.Random;

import unit4.gridLib.Grid;

public class TestGrid8Maze {
	private static final Random RND =  new Random();

	public static void main(String[] args) {
		boolean[][] maze = generateMaze(16,32);
		Grid g = new Grid(maze.length, maze[0].length, 30,30);
		for (int row=0; row<maze.length; row++)
		{
			for (int column=0; column<maze[0].length; column++)
			{
				if (maze[row][column])
					g.setCellColor(row, column, Color.black);
				else
					g.setCellColor(row, column, Color.white);
			}
		}
		g.show();
	}

	/**
	 * @return the four directions in random order
	 */
	private static int[][] getRandomDirections() {
		int[][] dir = {{1,0},{-1,0},{0,1},{0,-1}};
		// Fifty random pair swaps shuffle the four directions; a swap that picks the same index
		// twice changes nothing.
		for (int i=0; i<50; i++)
		{
			int ind1 = RND.nextInt(dir.length);
			int ind2 = RND.nextInt(dir.length);
			int tmp = dir[ind1][0];
			dir[ind1][0] = dir[ind2][0];
			dir[ind2][0] = tmp;
			tmp = dir[ind1][1];
			dir[ind1][1] = dir[ind2][1];
			dir[ind2][1] = tmp;
			
		}
		return dir;
	}

	private static boolean[][] generateMaze(int rows,int columns) {
		// make both dimensions odd
		rows += 1-rows%2;
		columns += 1-columns%2;
		boolean[][] maze = new boolean[rows][columns];
		
		for (int row=0; row<rows; row++)
	      for (int column=0; column<columns; column++)
	      maze[row][column]=true;
		
		generateMaze(maze,1,1);
		
		return maze;
	}

	private static void generateMaze(boolean[][] maze, int row, int column) {
		int rows = maze.length;
		int columns = maze[0].length;
		if (row<0 || column<0 || row >=rows || column >= columns || maze[row][column] == false)
			return;
		
		maze[row][column] = false;
		
		int[][] dir = getRandomDirections();
		
		for (int i=0; i<dir.length; i++)
		{
			int next_row = row+2*dir[i][0];
			int next_column = column+2*dir[i][1];
			// A target cell that is still true has not been visited, so each room is entered once
			// and the passages form a tree.
			if (next_row >0 && next_column >0 && next_row<rows && next_column<columns && maze[next_row][next_column])
			{
				maze[row+dir[i][0]][column+dir[i][1]] = false;
				generateMaze(maze, next_row, next_column);
			}
		}
	}

}
