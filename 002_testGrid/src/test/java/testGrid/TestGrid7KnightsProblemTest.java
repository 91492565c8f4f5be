/*
 * Solves a knight's tour on a 5 by 5 board that starts filled with -1. Move 0 must be at 0,0. Each
 * move from 1 to 24 must be found, must be stored at the square where it was found, and must be
 * one knight's move from the move before.
 */
package testGrid;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class TestGrid7KnightsProblemTest {
    @Test
    void solverFindsAKnightsTourOnA5x5Board() {
        int[][] g = new int[5][5];
        for (int[] row : g)
            Arrays.fill(row, -1);
        assertTrue(TestGrid7KnightsProblem.solveKnightsProblem(0, 0, 0, g));
        Point prev = TestGrid7KnightsProblem.findLocation(0, g);
        assertEquals(new Point(0, 0), prev);
        // 25 different move numbers on 25 squares: every square is visited once
        for (int n = 1; n < 25; n++) {
            Point p = TestGrid7KnightsProblem.findLocation(n, g);
            assertNotNull(p, "move " + n);
            assertEquals(n, g[p.y][p.x]);
            int dx = p.x - prev.x, dy = p.y - prev.y;
            // A knight's move changes one coordinate by 1 and the other by 2, so dx² + dy² = 1 + 4
            // = 5. Any other step, such as 2,2 giving 8, fails.
            assertEquals(5, dx * dx + dy * dy, "move " + n + " is no knight's move");
            prev = p;
        }
    }
}
