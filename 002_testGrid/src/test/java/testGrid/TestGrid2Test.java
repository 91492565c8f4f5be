/*
 * Runs the animation on its own thread and screenshots the window about every 30 ms for up to 20
 * seconds. Each frame may show at most one red cell, and that cell must be in row 5 from the top.
 * The test passes once the red column is lower than the one seen before, which happens when the
 * cell wraps from the right edge back to the left.
 */
package testGrid;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import unit4.ScreenShot;
import unit4.gridLib.Grid;

class TestGrid2Test {
    @Test
    void oneRedCellRunsAlongRow5AndWrapsRound() throws Exception {
        int left = Grid.getScreenWidth() / 2 - 250, top = Grid.getScreenHeight() / 2 - 250;
        Thread t = new Thread(() -> TestGrid2.main(new String[0]));
        // As a daemon, the animation thread, which this test never stops, cannot keep the JVM
        // running after the test ends.
        t.setDaemon(true);
        t.start();
        int last = -1;
        boolean wrapped = false;
        long end = System.currentTimeMillis() + 20_000;
        while (!wrapped && System.currentTimeMillis() < end) {
            BufferedImage img = ScreenShot.of("Grid Object");
            int reds = 0, col = -1;
            for (int r = 0; r < 50; r++)
                for (int c = 0; c < 50; c++)
                    if (Color.red.equals(ScreenShot.at(img, left + c * 10 + 5, top + r * 10 + 5))) {
                        assertEquals(5, r, "red cell's row from the top (row 0 is on top)");
                        reds++;
                        col = c;
                    }
            assertTrue(reds <= 1, reds + " red cells");
            // A frame with no red cell leaves last as it was, so a frame taken between two draws
            // is never taken for a wrap.
            if (col >= 0) {
                wrapped = col < last;
                last = col;
            }
            Thread.sleep(30);
        }
        assertTrue(wrapped, "last red column seen: " + last);
    }
}
