package valneVex;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.jupiter.api.Test;

import unit4.ScreenShot;
import unit4.turtleLib.Turtle;

class TestTurtle1Test {
    @Test
    void drawsABarTwiceAsHighAsEachGradeUntilMinusOne() throws Exception {
        InputStream in = System.in;
        // -1 ends the input, so 70 is never drawn.
        System.setIn(new ByteArrayInputStream("50 80 -1 70\n".getBytes()));
        try {
            TestTurtle1.main(new String[0]);
        } finally {
            // System.in is restored even if main throws.
            System.setIn(in);
        }
        BufferedImage img = ScreenShot.of("Turtle Game");
        // bars 20 wide and 20 apart, from 400 left of the centre along the middle line
        int x = Turtle.getScreenWidth() / 2 - 400, base = Turtle.getScreenHeight() / 2;
        // A grade of 50 makes a 100-pixel bar, and counting both end pixels gives 101.
        assertEquals(101, run(img, x, base, 0, -1));
        // The top of a 20-wide bar is 21 pixels counting both corners.
        assertEquals(21, run(img, x, base - 100, 1, 0));
        assertEquals(101, run(img, x + 20, base - 100, 0, 1));
        // 80 doubled is 160, plus one end pixel.
        assertEquals(161, run(img, x + 40, base, 0, -1));
        assertEquals(21, run(img, x + 40, base - 160, 1, 0));
        assertEquals(0, run(img, x + 80, base - 50, 0, -1)); // nothing read after -1
    }

    /** Black pixels in a row from (x, y) on, in steps of (dx, dy). */
    private static int run(BufferedImage img, int x, int y, int dx, int dy) {
        int n = 0;
        while (ScreenShot.at(img, x + n * dx, y + n * dy).equals(Color.black))
            n++;
        return n;
    }
}
