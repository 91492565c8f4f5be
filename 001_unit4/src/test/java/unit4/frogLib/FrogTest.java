package unit4.frogLib;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import unit4.ScreenShot;

class FrogTest {
    static final int CELL = 86; // the width of a stone
    /**
     * Each placeholder picture is drawn flat in one colour, so a single pixel tells which frog or
     * stone lies under it.
     */
    final Color green = painted("/Jump0.png"), brown = painted("/Jump00.png"), stone = painted("/Stone.png");

    /** The colour in which the flat placeholder picture res ends up on the screen. */
    static Color painted(String res) {
        BufferedImage img = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        try {
            img.createGraphics().drawImage(ImageIO.read(FrogTest.class.getResource(res)), 0, 0, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return ScreenShot.at(img, 0, 0);
    }

    /** The first n places as drawn: g or b where a frog of that colour sits, _ where none does. */
    String board(int n) throws Exception {
        BufferedImage img = ScreenShot.of("Brown/Green Frog");
        int left = -1, bottom = 0;
        // The first column holding stone colour gives the stones' left edge. Its lowest stone
        // pixel gives the bottom, since y grows downward.
        for (int x = 0; left < 0; x++)
            for (int y = 0; y < img.getHeight(); y++)
                if (ScreenShot.at(img, x, y).equals(stone)) {
                    left = x;
                    bottom = y;
                }
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            // a standing frog covers the top 15 rows of its stone
            Color c = ScreenShot.at(img, left + i * CELL + 5, bottom - 34);
            s.append(c.equals(green) ? 'g' : c.equals(brown) ? 'b' : '_');
        }
        return s.toString();
    }

    @Test
    void greenFrogsGoRightAndBrownLeft() throws Exception {
        GreenFrog g1 = new GreenFrog(0, "g1"), g2 = new GreenFrog(1, "g2");
        BrownFrog b1 = new BrownFrog(3, "b1"), b2 = new BrownFrog(4, "b2");
        assertEquals("gg_bb", board(5));
        // the puzzle's solution: every kind of move and jump, each checked on the board
        Runnable[] steps = { g2::move, b1::jump, b2::move, g2::jump, g1::jump, b1::move, b2::jump, g1::move };
        String[] boards = { "g_gbb", "gbg_b", "gbgb_", "gb_bg", "_bgbg", "b_gbg", "bbg_g", "bb_gg" };
        for (int i = 0; i < steps.length; i++) {
            // printed returns what the step writes. An empty string means no error was printed.
            assertEquals("", ScreenShot.printed(steps[i]));
            assertEquals(boards[i], board(5));
        }
    }

    @Test
    void illegalMovesAndJumpsPrintErrorAndChangeNothing() throws Exception {
        GreenFrog g1 = new GreenFrog(0, "g1"), g2 = new GreenFrog(1, "g2");
        BrownFrog b1 = new BrownFrog(4, "b1"), b2 = new BrownFrog(5, "b2");
        // g1 at 0 and b2 at 5 each face a frog of their own colour in the next place.
        assertEquals("Error: target place is taken", ScreenShot.printed(g1::move));
        assertEquals("Error: target place is taken", ScreenShot.printed(b2::move));
        // g2 at 1 and b1 at 4 have empty places 2 and 3 ahead of them.
        assertEquals("Error: There is no frog at next place", ScreenShot.printed(g2::jump));
        assertEquals("Error: There is no frog at next place", ScreenShot.printed(b1::jump));
        assertEquals("Error: Frog in next place have the same color", ScreenShot.printed(g1::jump));
        assertEquals("Error: Frog in next place have the same color", ScreenShot.printed(b2::jump));
        // Six places are read because b2 sits at place 5.
        assertEquals("gg__bb", board(6));
        // and they still move on from where they were
        g2.move();
        b1.move();
        assertEquals("g_gb_b", board(6));
    }

    @Test
    void droppedFrogLeavesTheOthersInPlace() throws Exception {
        GreenFrog g = new GreenFrog(1, "kept");
        // Nothing keeps this frog reachable, so it may be collected.
        new GreenFrog(0, "dropped");
        BrownFrog b = new BrownFrog(4, "b"); // its construction collects the dropped frog
        assertEquals("_g__b", board(5));
        g.move();
        b.move();
        // g moves from 1 to 2 and b from 4 to 3, as if the dropped frog had never been placed.
        assertEquals("__gb_", board(5));
    }
}
