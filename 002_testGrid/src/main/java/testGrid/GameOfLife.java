package testGrid;

/**
 * Conway's Game of Life on a board of rows x columns cells; cells outside the board count as dead.
 */
public class GameOfLife {
	private boolean[][] cells;

	public GameOfLife(int rows, int columns) {
		// getMaxCols reads row 0, so a board needs at least one row.
		cells = new boolean[rows][columns];
	}

	public int getMaxRows() {
		return cells.length;
	}

	public int getMaxCols() {
		return cells[0].length;
	}

	public boolean getCell(int row, int column) {
		return cells[row][column];
	}

	public void setCell(int row, int column, boolean alive) {
		cells[row][column] = alive;
	}

	/**
	 * Every cell changes at once: a live cell with two or three live neighbours stays alive, a dead
	 * cell with exactly three becomes alive, every other cell is dead.
	 */
	public void calculateNextGeneration() {
		// The next generation is written to a new array, so every cell is judged on the old one.
		// Writing into cells in place would let updated cells change their neighbours' counts.
		boolean[][] next = new boolean[getMaxRows()][getMaxCols()];
		for (int row = 0; row < getMaxRows(); row++)
			for (int col = 0; col < getMaxCols(); col++) {
				int n = liveNeighbours(row, col);
				// Three neighbours mean alive either way. Two keep a live cell alive.
				next[row][col] = n == 3 || (n == 2 && cells[row][col]);
			}
		cells = next;
	}

	private int liveNeighbours(int row, int col) {
		int n = 0;
		// Cells beyond the edges are skipped, so a corner cell has at most 3 neighbours.
		for (int r = row - 1; r <= row + 1; r++)
			for (int c = col - 1; c <= col + 1; c++)
				if ((r != row || c != col) && r >= 0 && r < getMaxRows() && c >= 0 && c < getMaxCols() && cells[r][c])
					n++;
		return n;
	}
}
