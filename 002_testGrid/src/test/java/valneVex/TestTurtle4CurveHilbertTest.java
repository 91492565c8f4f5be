/*
 * Two tests of the curve program. The first runs main on a daemon thread and polls its window
 * until the thread ends, recording each ink that shows on its own. The inks must appear as black,
 * red, blue, black, and no two may ever show together, so each curve is drawn on a cleared screen.
 * The second test draws with a hidden turtle and checks the pixel count and the turtle's position
 * and heading after each curve call.
 */
package valneVex;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import unit4.ScreenShot;
import unit4.turtleLib.Turtle;

class TestTurtle4CurveHilbertTest {
    /**
     * An ink counts as shown only at more than 50 pixels, so a handful of matching pixels is
     * ignored.
     */
    private static final Color[] INKS = {Color.black, Color.red, Color.blue};

    @Test
    void drawsEachCurveOnAClearedScreenThenTheChasersMeet() throws Exception {
        Thread main = new Thread(() -> TestTurtle4CurveHilbert.main(new String[0]));
        main.setDaemon(true);
        main.start();
        // the ink seen alone on the screen, each change once, in order
        List<Color> phases = new ArrayList<>();
        long end = System.currentTimeMillis() + 60_000;
        // The loop ends only when main returns. The deadline at the top of each pass fails a
        // program that runs for over a minute, including one whose window never opens.
        while (main.isAlive()) {
            assertTrue(System.currentTimeMillis() < end, "still running after a minute");
            BufferedImage img;
            try {
                img = ScreenShot.of("Turtle Game");
            } catch (AssertionError noWindowYet) {
                continue;
            }
            List<Color> seen = new ArrayList<>();
            for (Color c : INKS)
                if (ScreenShot.count(img, c) > 50)
                    seen.add(c);
            // A phase is added only when one ink shows alone and differs from the last phase
            // recorded, so a curve seen over many frames is recorded once. Frames with no ink,
            // such as those right after a clear, add nothing.
            if (seen.size() == 1 && (phases.isEmpty() || !phases.get(phases.size() - 1).equals(seen.get(0))))
                phases.add(seen.get(0));
            assertTrue(seen.size() <= 1, "not cleared: " + seen);
        }
        assertEquals(List.of(Color.black, Color.red, Color.blue, Color.black), phases);
        BufferedImage img = ScreenShot.of("Turtle Game");
        int cx = Turtle.getScreenWidth() / 2, cy = Turtle.getScreenHeight() / 2;
        // the four chasers start at the corners of a 200 square round the centre...
        for (int[] corner : new int[][] {{-100, -100}, {100, -100}, {100, 100}, {-100, 100}})
            assertEquals(Color.black, ScreenShot.at(img, cx + corner[0], cy + corner[1]));
        // ...and meet in the middle: every turtle drawn is there
        Color turtle = new Color(ImageIO.read(Turtle.class.getResource("/Turtle.png")).getRGB(16, 16));
        // Every pixel with the turtle's centre colour must be less than 40 pixels from the centre
        // on both axes.
        for (int x = 0; x < img.getWidth(); x++)
            for (int y = 0; y < img.getHeight(); y++)
                if (ScreenShot.at(img, x, y).equals(turtle))
                    assertTrue(Math.abs(x - cx) < 40 && Math.abs(y - cy) < 40, "turtle at " + x + "," + y);
    }

    @Test
    void curvesFollowTheirRecursion() throws Exception {
        Turtle t = new Turtle();
        t.setVisible(false);
        Turtle.clear();
        t.tailDown();
        // The screen was just cleared and the tail is down, so every black pixel counted comes
        // from this call. 63 steps of 10 give 630 pixels, plus the starting pixel, for 631.
        TestTurtle4CurveHilbert.curveHilbert(t, 3, 10, true);
        // 63 steps of 10 through an 8x8 grid that never meet: 631 pixels, ending 70 ahead
        assertEquals(631, ScreenShot.count(ScreenShot.of("Turtle Game"), Color.black));
        assertLocation(t, 0, 70, 0);
        // Each call starts where the previous one ended, so comparing against 0, 70 again shows
        // that this curve returned to its starting point.
        TestTurtle4CurveHilbert.sierpinskiCurve(t, 2, 10);
        assertLocation(t, 0, 70, 45); // closed, turned by 45
        TestTurtle4CurveHilbert.curve(t, 2, 3, true);
        assertLocation(t, 0, 70, 45); // closed
    }

    private static void assertLocation(Turtle t, double x, double y, double heading) {
        // With a tolerance of 1e-6, a closed curve must return to its exact position, not just to
        // the same pixel.
        assertEquals(x, t.getXLocation(), 1e-6);
        assertEquals(y, t.getYLocation(), 1e-6);
        assertEquals(heading, t.getHeading(), 1e-6);
    }
}
