/*
 * Runs the fill program on a thread with a 1 << 24 byte (16 MB) stack. It takes a screenshot every
 * 200 ms until at least 100 green cells show or 30 seconds pass, and each pass overwrites shown
 * with the latest cell colours. The last frame must have 60 red outline cells. reach then floods
 * out from corner cell 0,0 through cells that are not red to mark the outside of the outline, and
 * every green cell must lie in that outside part.
 */
package testGrid;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import unit4.ScreenShot;
import unit4.gridLib.Grid;

// A whole pass (about 2400 cells filled, each repainted) takes over a minute: only its start is checked.
class TestGrid5Test {
    private final Color[][] shown = new Color[50][50];

    @Test
    void greenFillStaysOutsideTheClosedRedOutline() throws Exception {
        int left = Grid.getScreenWidth() / 2 - 250, top = Grid.getScreenHeight() / 2 - 250;
        Thread t = new Thread(null, () -> TestGrid5.main(new String[0]), "TestGrid5", 1 << 24);
        t.setDaemon(true);
        t.start();
        int green = 0, red = 0;
        long end = System.currentTimeMillis() + 30_000;
        while (green < 100 && System.currentTimeMillis() < end) {
            Thread.sleep(200);
            BufferedImage img = ScreenShot.of("Grid Object");
            green = red = 0;
            for (int r = 0; r < 50; r++)
                for (int c = 0; c < 50; c++) {
                    shown[r][c] = ScreenShot.at(img, left + c * 10 + 5, top + r * 10 + 5);
                    green += shown[r][c].equals(Color.green) ? 1 : 0;
                    red += shown[r][c].equals(Color.red) ? 1 : 0;
                }
        }
        assertTrue(green >= 100, "green cells: " + green);
        assertEquals(60, red);
        boolean[][] outside = new boolean[50][50];
        // Of the 2500 cells, 60 are red and 112 are enclosed by them, so 2328 should be reachable
        // from 0,0.
        assertEquals(2500 - 60 - 112, reach(outside, 0, 0), "cells outside the outline");
        // Row 39 from the top is row 10 from the bottom, since 49 - 10 = 39.
        assertFalse(outside[39][10], "cell 10,10, where the yellow fill starts, is inside");
        assertEquals(Color.green, shown[48][1]); // cell 1,1, where the green fill starts; row 0 at the bottom
        for (int r = 0; r < 50; r++)
            for (int c = 0; c < 50; c++)
                assertTrue(outside[r][c] || !shown[r][c].equals(Color.green), "green inside at " + r + "," + c);
    }

    /** The number of cells joined to r,c without crossing red, marking them. */
    private int reach(boolean[][] seen, int r, int c) {
        // The flood stops at the board's edge, at a cell it has already marked and at red, so each
        // outside cell is counted once.
        if (r < 0 || c < 0 || r >= 50 || c >= 50 || seen[r][c] || shown[r][c].equals(Color.red))
            return 0;
        seen[r][c] = true;
        return 1 + reach(seen, r + 1, c) + reach(seen, r - 1, c) + reach(seen, r, c + 1) + reach(seen, r, c - 1);
    }
}
