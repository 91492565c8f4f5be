/*
 * Builds the maze, screenshots it and reads each of its 17 by 33 cells of 30 pixels at the cell's
 * centre. Every cell must be black or white, every border cell must be black and at least one cell
 * must be white. reach must then find every white cell joined to row 15, column 1, just inside the
 * lower left corner.
 */
package testGrid;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import unit4.ScreenShot;
import unit4.gridLib.Grid;

class TestGrid8MazeTest {
    private static final int ROWS = 17, COLS = 33;

    @Test
    void mazeHasBlackBorderAndConnectedWhitePaths() throws Exception {
        TestGrid8Maze.main(new String[0]);
        BufferedImage img = ScreenShot.of("Grid Object");
        // Half the board is COLS * 15 = 495 pixels wide and ROWS * 15 = 255 pixels high, so these
        // values put the 990 by 510 board in the middle of the screen.
        int left = Grid.getScreenWidth() / 2 - COLS * 15, top = Grid.getScreenHeight() / 2 - ROWS * 15;
        boolean[][] path = new boolean[ROWS][COLS];
        int paths = 0;
        for (int r = 0; r < ROWS; r++)
            for (int c = 0; c < COLS; c++) {
                Color k = ScreenShot.at(img, left + c * 30 + 15, top + r * 30 + 15);
                assertTrue(k.equals(Color.black) || k.equals(Color.white), "cell " + r + "," + c + ": " + k);
                path[r][c] = k.equals(Color.white);
                paths += path[r][c] ? 1 : 0;
                if (r == 0 || c == 0 || r == ROWS - 1 || c == COLS - 1)
                    assertFalse(path[r][c], "border cell " + r + "," + c);
            }
        assertTrue(paths > 0);
        assertEquals(paths, reach(path, ROWS - 2, 1), "white cells reachable from a corner");
    }

    /** The number of white cells joined to r,c, clearing them as it goes. */
    private static int reach(boolean[][] path, int r, int c) {
        // No bounds check is needed here. Every border cell has already been asserted black, so
        // the flood stops before it can step outside the array.
        if (!path[r][c])
            return 0;
        // Clearing the cell marks it as counted, so each white cell adds 1 only once and the
        // recursion ends.
        path[r][c] = false;
        return 1 + reach(path, r + 1, c) + reach(path, r - 1, c) + reach(path, r, c + 1) + reach(path, r, c - 1);
    }
}
