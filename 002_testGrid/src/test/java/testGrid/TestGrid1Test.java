/*
 * Runs the grid program once, screenshots its window and checks each of the 50 by 50 cells at its
 * centre: exactly the cells on the two diagonals, where r == c or r + c == 49, are red.
 */
package testGrid;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import unit4.ScreenShot;
import unit4.gridLib.Grid;

class TestGrid1Test {
    @Test
    void bothDiagonalsAreRed() throws Exception {
        TestGrid1.main(new String[0]);
        BufferedImage img = ScreenShot.of("Grid Object");
        // The board is 500 pixels square and centred on the screen. Cell r,c is sampled 5 pixels
        // into its 10-pixel square, so cell 3,4 is read at left + 45, top + 35.
        int left = Grid.getScreenWidth() / 2 - 250, top = Grid.getScreenHeight() / 2 - 250;
        for (int r = 0; r < 50; r++)
            for (int c = 0; c < 50; c++) {
                boolean red = Color.red.equals(ScreenShot.at(img, left + c * 10 + 5, top + r * 10 + 5));
                assertEquals(r == c || r + c == 49, red, "cell " + r + "," + c);
            }
    }
}
