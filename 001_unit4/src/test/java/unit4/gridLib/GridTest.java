/*
 * Checks Grid's cell colours, text, flips and placement through its getters and through
 * screenshots of the "Grid Object" window. JUnit gives each test a new 3 by 4 grid, and hideGrid
 * hides it after every test. shoot places the grid and takes the screenshot that drawn reads, so a
 * test must call shoot after its changes and before reading. Expected pixel places come from the
 * window's centre, the grid's offset and the cell size.
 */
package unit4.gridLib;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import unit4.ScreenShot;

class GridTest {
    // 3 rows of 20 pixels, 4 columns of 30, moved 100 right and 50 up
    private final Grid g = new Grid(3, 4, 30, 20);
    private BufferedImage img;

    @AfterEach
    void hideGrid() {
        // Hiding after each test keeps one test's grid out of the next test's screenshot.
        g.hide();
    }

    private void shoot() throws Exception {
        // The location is set before every shot, so each screenshot has the grid at the place
        // corner assumes.
        g.setLocation(100, 50);
        g.show();
        img = ScreenShot.of("Grid Object");
    }

    /** Top-left pixel of the cell drawn fromTop rows below the grid's top and fromLeft columns right of its left edge. */
    private static int[] corner(int fromTop, int fromLeft) {
        // The grid is 4 x 30 = 120 pixels wide and 3 x 20 = 60 high, so its left edge is width/2 +
        // 100 - 60 and its top edge is height/2 - 50 - 30; cell (2, 0) then starts 40 pixels below
        // that top.
        return new int[] { Grid.getScreenWidth() / 2 + 100 - 60 + fromLeft * 30,
                Grid.getScreenHeight() / 2 - 50 - 30 + fromTop * 20 };
    }

    private Color drawn(int fromTop, int fromLeft) {
        int[] p = corner(fromTop, fromLeft);
        // Reads the middle of the cell, 15 and 10 pixels in, away from its borders.
        return ScreenShot.at(img, p[0] + 15, p[1] + 10);
    }

    @Test
    void cellsOutsideTheGridAreIgnored() {
        // One row or one column past each edge, including the negative ones.
        for (int[] p : new int[][] { { -1, 0 }, { 3, 0 }, { 0, -1 }, { 0, 4 } }) {
            g.setCellColor(p[0], p[1], Color.red);
            g.setCellText(p[0], p[1], "x");
            g.setCellTextColor(p[0], p[1], Color.red);
            g.flipHorizontal(p[0], p[1]);
            g.flipVertical(p[0], p[1]);
            // Each setter and flip must ignore these cells, and the getters give null for them.
            assertNull(g.getCellColor(p[0], p[1]));
            assertNull(g.getCellText(p[0], p[1]));
        }
        // No call above reached into the grid either, so every cell inside still has no colour and
        // no text.
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 4; c++) {
                assertNull(g.getCellColor(r, c));
                assertNull(g.getCellText(r, c));
            }
    }

    @Test
    void flipsMoveWhereACellIsDrawn() throws Exception {
        g.setCellColor(0, 0, Color.red);
        shoot();
        assertEquals(Color.red, drawn(2, 0)); // row 0 at the bottom
        // A whole-grid vertical flip puts row 0 at the top; the horizontal flip then moves column
        // 0 to the right edge, drawn column 3.
        g.flipVertical();
        shoot();
        assertEquals(Color.red, drawn(0, 0));
        assertNotEquals(Color.red, drawn(2, 0));
        g.flipHorizontal();
        shoot();
        assertEquals(Color.red, drawn(0, 3));
        assertNotEquals(Color.red, drawn(0, 0));
    }

    @Test
    void colouredCellsAndTextAreDrawnInTheirColours() throws Exception {
        g.setCellColor(1, 1, Color.blue);
        // This is red with alpha 0, fully transparent.
        g.setCellColor(1, 2, new Color(255, 0, 0, 0));
        g.setCellText(0, 3, "W");
        g.setCellTextColor(0, 3, Color.green);
        // text mirrored both ways must still be drawn inside its own cell
        g.flipHorizontal(0, 3);
        g.flipVertical(0, 3);
        shoot();
        assertEquals(Color.blue, drawn(1, 1));
        assertEquals(drawn(1, 0), drawn(1, 2)); // a fully transparent cell looks like an empty one
        // Cell (0, 3) is drawn in drawn-row 2 because row 0 is at the bottom; every green pixel on
        // the screen must fall inside its 30 by 20 box.
        int[] p = corner(2, 3);
        int inside = ScreenShot.count(img.getSubimage(p[0], p[1], 30, 20), Color.green);
        assertTrue(inside > 20, "green text pixels in its cell: " + inside);
        assertEquals(inside, ScreenShot.count(img, Color.green));
    }

    @Test
    void aTransformOfThePanelsOwnMovesTheGridWithIt() throws Exception {
        g.setCellColor(0, 0, Color.red);
        g.setCellText(1, 1, "W");
        g.flipHorizontal(1, 1);
        shoot();
        // No pixel of the grid may be out of place.
        assertEquals(0, ScreenShot.movedWrongly("Grid Object", 40, 30));
    }
}
