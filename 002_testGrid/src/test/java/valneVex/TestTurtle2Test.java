/*
 * Checks the grade charts by counting, in one column, the pixels of one colour from the middle
 * line upward. The first test runs main, splits what it prints on commas to get the grades, and
 * checks 25 sticks and then 10 histogram bins. The other two tests call drawSticksGraph and
 * drawHistogram directly with a hidden turtle. clear runs before each test so that earlier
 * drawings do not add to the counts.
 */
package valneVex;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import unit4.ScreenShot;
import unit4.turtleLib.Turtle;

class TestTurtle2Test {
    private final int x0 = Turtle.getScreenWidth() / 2, base = Turtle.getScreenHeight() / 2;

    @BeforeEach
    void clear() {
        Turtle.clear();
    }

    @Test
    void drawsEachGradeAsAStickThenTheirHistogram() throws Exception {
        String printed = ScreenShot.printed(() -> TestTurtle2.main(new String[0]));
        String[] grades = printed.split(",");
        BufferedImage img = ScreenShot.of("Turtle Game");
        int[] histogram = new int[10];
        // columns 10 wide, 14 apart, from 100 left of the centre
        for (int i = 0; i < 25; i++) {
            int g = Integer.parseInt(grades[i].trim());
            // Grade g goes to bin (g - 1) / 10, capped at 9. For example 10 gives bin 0, 11 gives
            // bin 1, and 101 gives 10, which is capped to 9.
            histogram[Math.min((g - 1) / 10, 9)]++; // 1..10, 11..20, ..., 91..101
            // A stick of grade g covers g + 1 pixels, including the base pixel. Grades below 56
            // are red and the rest blue.
            assertEquals(g + 1, up(img, x0 - 100 + 14 * i, g < 56 ? Color.red : Color.blue), "stick " + i);
        }
        // Bin i is drawn in column 25 + i, 10 pixels high for each grade, plus the base pixel.
        for (int i = 0; i < 10; i++)
            assertEquals(histogram[i] * 10 + 1, up(img, x0 - 100 + 14 * (25 + i), Color.black), "bin " + i);
    }

    @Test
    void sticksTurnBlueAt56() throws Exception {
        Turtle t = new Turtle();
        t.setVisible(false);
        TestTurtle2.drawSticksGraph(t, new int[] {55, 56});
        BufferedImage img = ScreenShot.of("Turtle Game");
        assertEquals(56, up(img, x0, Color.red));
        assertEquals(57, up(img, x0 + 14, Color.blue));
    }

    @Test
    void histogramCountsTheGradesOfEachTen() throws Exception {
        Turtle t = new Turtle();
        t.setVisible(false);
        TestTurtle2.drawHistogram(t, new int[] {1, 10, 11, 100, 101});
        BufferedImage img = ScreenShot.of("Turtle Game");
        assertEquals(21, up(img, x0, Color.black));          // 1 and 10
        assertEquals(11, up(img, x0 + 14, Color.black));     // 11
        assertEquals(1, up(img, x0 + 14 * 2, Color.black));  // none
        assertEquals(21, up(img, x0 + 14 * 9, Color.black)); // 100 and 101
    }

    /** Pixels of this colour in a column, from the base line up. */
    private int up(BufferedImage img, int x, Color c) {
        int n = 0;
        // Counting stops at the first pixel of any other colour, so a gap or a change of ink cuts
        // the count short.
        while (ScreenShot.at(img, x, base - n).equals(c))
            n++;
        return n;
    }
}
