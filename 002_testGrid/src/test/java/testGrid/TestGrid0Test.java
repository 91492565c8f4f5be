package testGrid;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import unit4.ScreenShot;
import unit4.gridLib.Grid;

class TestGrid0Test {
    /** The inside of a cell of the 2 x 3 grid of 50-pixel cells; row 0 is the bottom row. */
    private static int[] cell(BufferedImage img, int row, int col) {
        // 3 columns of 50 are centred, 150 wide, with half being 75. 2 rows are 100 high, with
        // half being 50. Row 0 is drawn second, so on 800 x 600 cell (0, 0) starts at (325, 300).
        int x = Grid.getScreenWidth() / 2 - 75 + col * 50, y = Grid.getScreenHeight() / 2 - 50 + (1 - row) * 50;
        // Insetting by 2 pixels to 46 x 46 leaves the grid lines out.
        return img.getRGB(x + 2, y + 2, 46, 46, null, 0, 46);
    }

    @Test
    void countsTheVotesAndMarksTheWinner() throws Exception {
        // 9 and 0 are out of range; the others give candidate k exactly k votes
        System.setIn(new ByteArrayInputStream("3\n3\n2\n9\n3\n1\n0\n2\n3\n-1\n".getBytes()));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // Standard output is captured and always restored in finally.
        System.setOut(new PrintStream(out, true));
        try {
            TestGrid0.main(new String[0]);
        } finally {
            System.setOut(stdout);
        }
        // The last printed line ends with the winner's vote count.
        assertTrue(out.toString().trim().endsWith(": 3"), out.toString());
        BufferedImage img = ScreenShot.of("Grid Object");
        for (int c = 0; c < 2; c++) // each count is drawn like the candidate's number above it
            assertArrayEquals(cell(img, 1, c), cell(img, 0, c), "column " + c);
        int red = 0;
        for (int rgb : cell(img, 0, 2))
            red += rgb == Color.red.getRGB() ? 1 : 0;
        // Candidate 3's count cell, in column 2, is marked in red.
        assertTrue(red > 1000, "red pixels in the winner's cell: " + red);
        // The first pixel of each losing count cell is not red.
        assertNotEquals(Color.red.getRGB(), cell(img, 0, 0)[0]);
        assertNotEquals(Color.red.getRGB(), cell(img, 0, 1)[0]);
    }
}
