package testGrid;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

import org.junit.jupiter.api.Test;

import unit4.ScreenShot;
import unit4.gridLib.Grid;

class TestGrid6Queens_8Test {
    /** The column of the red queen in each row from the top, or null unless every row has exactly one. */
    private static int[] queens(BufferedImage img) {
        // The 8x8 board of 50-pixel squares is 400 wide and centred, so it starts 200 left of and
        // above the centre.
        int left = Grid.getScreenWidth() / 2 - 200, top = Grid.getScreenHeight() / 2 - 200;
        int[] col = new int[8];
        for (int r = 0; r < 8; r++) {
            col[r] = -1;
            for (int c = 0; c < 8; c++)
                if (ScreenShot.count(img.getSubimage(left + c * 50, top + r * 50, 50, 50), Color.red) > 30) {
                    if (col[r] >= 0)
                        return null;
                    col[r] = c;
                }
            if (col[r] < 0)
                return null;
        }
        return col;
    }

    /** Waits for a board of eight queens with the first row's queen in that column. */
    private static int[] solution(int first) throws Exception {
        int[] col = null;
        long end = System.currentTimeMillis() + 40_000;
        // Boards caught halfway through the search come back as null, so polling goes on until a
        // full board with the wanted first column shows, or 40 seconds pass.
        while ((col == null || col[0] != first) && System.currentTimeMillis() < end) {
            Thread.sleep(200);
            col = queens(ScreenShot.of("Grid Object"));
        }
        assertNotNull(col, "no board with one queen in each row");
        assertEquals(first, col[0], "first row's queen");
        return col;
    }

    @Test
    void eachEnterShowsEightQueensThatDoNotAttack() throws Exception {
        // main waits for Enter on this pipe after each solution
        PipedOutputStream keys = new PipedOutputStream();
        // This is set before main starts, so its reads come from this pipe.
        System.setIn(new PipedInputStream(keys));
        Grid.getScreenWidth(); // opens the window before main runs
        Thread t = new Thread(() -> TestGrid6Queens_8.main(new String[0]));
        t.setDaemon(true);
        t.start();
        assertNoAttack(solution(0));
        // One newline asks for the next solution, whose first-row queen is expected in column 1.
        keys.write('\n');
        keys.flush();
        assertNoAttack(solution(1));
    }

    private static void assertNoAttack(int[] col) {
        for (int i = 0; i < 8; i++)
            for (int j = i + 1; j < 8; j++) {
                assertNotEquals(col[i], col[j], "same column, rows " + i + " and " + j);
                // Two queens share a diagonal when their row distance equals their column
                // distance, e.g. rows 0 and 2 in columns 1 and 3.
                assertNotEquals(j - i, Math.abs(col[j] - col[i]), "same diagonal, rows " + i + " and " + j);
            }
    }
}
