/*
 * Draws the tree once, then finds the red circles in the screenshot by grouping reddish pixels
 * into connected patches and taking each patch's bounding box. There must be 64 patches. Each must
 * be at most 9 pixels across and have a black branch pixel at its centre, and 32 of them must lie
 * left of the screen's middle.
 */
package valneVex;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import unit4.ScreenShot;
import unit4.turtleLib.Turtle;

class TestTurtle5DrawTreeTest {
    @Test
    void drawsABlackTreeWithARedCircleAtEachOfIts64Tips() throws Exception {
        TestTurtle5DrawTree.main(new String[0]);
        BufferedImage img = ScreenShot.of("Turtle Game");
        // branches shrink to 60% from 100 until 4 or less: six forks, so 2^6 tips
        List<int[]> circles = reds(img);
        assertEquals(64, circles.size());
        int left = 0, mid = Turtle.getScreenWidth() / 2;
        for (int[] c : circles) {
            int cx = (c[0] + c[2]) / 2, cy = (c[1] + c[3]) / 2;
            // An edge difference of 8 allows a box up to 9 pixels wide, enough for a radius 3
            // circle.
            assertTrue(c[2] - c[0] <= 8 && c[3] - c[1] <= 8, "circle of radius 3 at " + cx + "," + cy);
            assertEquals(Color.black, ScreenShot.at(img, cx, cy), "a branch ends in the circle at " + cx + "," + cy);
            // A centre exactly on mid counts as right, so the 32 check relies on no tip lying on
            // the middle line.
            left += cx < mid ? 1 : 0;
        }
        assertEquals(32, left); // the tree is symmetric
    }

    /** Bounding boxes (x0, y0, x1, y1) of the connected patches of reddish pixels. */
    private static List<int[]> reds(BufferedImage img) {
        // The array is indexed [x][y], the same order in which the loops below walk the image.
        boolean[][] seen = new boolean[img.getWidth()][img.getHeight()];
        List<int[]> boxes = new ArrayList<>();
        for (int x = 0; x < img.getWidth(); x++)
            for (int y = 0; y < img.getHeight(); y++) {
                // Each reddish pixel not yet in a patch starts a new one. The breadth-first walk
                // below marks its whole patch, so the same patch is never started twice.
                if (seen[x][y] || !red(img, x, y))
                    continue;
                int[] box = {x, y, x, y};
                ArrayDeque<int[]> todo = new ArrayDeque<>();
                todo.add(new int[] {x, y});
                // Pixels are marked when queued rather than when taken off the queue, so no pixel
                // enters the queue twice.
                seen[x][y] = true;
                while (!todo.isEmpty()) {
                    int[] p = todo.poll();
                    box[0] = Math.min(box[0], p[0]); box[1] = Math.min(box[1], p[1]);
                    box[2] = Math.max(box[2], p[0]); box[3] = Math.max(box[3], p[1]);
                    // All eight neighbours are checked, diagonals included, so an outline whose
                    // pixels touch only at corners stays one patch. The case dx = dy = 0 is the
                    // pixel itself, which is already marked.
                    for (int dx = -1; dx <= 1; dx++)
                        for (int dy = -1; dy <= 1; dy++) {
                            int u = p[0] + dx, v = p[1] + dy;
                            if (u >= 0 && v >= 0 && u < img.getWidth() && v < img.getHeight()
                                    && !seen[u][v] && red(img, u, v)) {
                                seen[u][v] = true;
                                todo.add(new int[] {u, v});
                            }
                        }
                }
                boxes.add(box);
            }
        return boxes;
    }

    private static boolean red(BufferedImage img, int x, int y) {
        Color c = ScreenShot.at(img, x, y);
        // Red must exceed green by more than 60. Black, white and greys have equal channels and
        // never count, while pale or darkened reds still join their patch.
        return c.getRed() - c.getGreen() > 60;
    }
}
