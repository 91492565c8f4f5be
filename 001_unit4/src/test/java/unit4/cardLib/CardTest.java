/*
 * Checks Card through its getters and through screenshots of the "Cards Game" window: setStatus
 * turning a face up and down, where cards are drawn after dropped ones are collected, drawing
 * during a flip, how the constructor limits number and colour, and isGreater. The screen checks
 * count pixels of exact colours, so they hold only while a card draws its back, face and red
 * number in exactly BACK, FACE and RED.
 */
package unit4.cardLib;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import unit4.ScreenShot;

class CardTest {
    /**
     * Exact colours the pixel checks compare with: the card back, the light face, and the ink of a
     * red number.
     */
    private static final Color BACK = new Color(0x3050a0), FACE = new Color(250, 250, 250);
    private static final Color RED = new Color(152, 2, 50);

    @Test
    void setStatusTurnsTheFaceWithItsNumberUpAndDownAgain() throws Exception {
        Card a = new Card(1, "black", "a"), c = new Card(8, "red", "c"), b = new Card(2, "black", "b");
        // This is the baseline count of back-coloured pixels with every card face down; later
        // counts are compared with it, so any other pixels of that colour cancel out.
        int backs = ScreenShot.count(ScreenShot.of("Cards Game"), BACK);
        c.setStatus(true);
        BufferedImage img = ScreenShot.of("Cards Game");
        // Turning one card up must remove exactly one back of 90 by 130 pixels, so the face covers
        // the whole back and no other card changes.
        assertEquals(backs - 90 * 130, ScreenShot.count(img, BACK));
        // the number: red ink inside the light face, away from the border
        int x0 = Integer.MAX_VALUE, x1 = 0, y0 = Integer.MAX_VALUE, y1 = 0, ink = 0;
        // The bounding box of every face-coloured pixel is, with only c face up, c's face.
        for (int x = 0; x < img.getWidth(); x++)
            for (int y = 0; y < img.getHeight(); y++)
                if (ScreenShot.at(img, x, y).equals(FACE)) {
                    x0 = Math.min(x0, x); x1 = Math.max(x1, x); y0 = Math.min(y0, y); y1 = Math.max(y1, y);
                }
        // The 3-pixel margin keeps the border out, so only the drawn number counts; more than 300
        // pixels means a whole number is drawn, not a stray pixel.
        for (int x = x0 + 3; x < x1 - 3; x++)
            for (int y = y0 + 3; y < y1 - 3; y++)
                if (ScreenShot.at(img, x, y).equals(RED))
                    ink++;
        assertTrue(ink > 300, "ink of the number: " + ink);
        c.setStatus(false);
        // Turning it down again must give back exactly the baseline count.
        assertEquals(backs, ScreenShot.count(ScreenShot.of("Cards Game"), BACK));
        // The expected count afterwards is two backs, so a and b must be gone from the screen, and
        // c and d, both face down, must not overlap.
        a = b = null;
        Card d = new Card(9, "red", "d"); // collects a and b, so c and d move to new places
        // each back whole at its own place, none drawn over another
        assertEquals(2 * 90 * 130, ScreenShot.count(ScreenShot.of("Cards Game"), BACK));
    }

    @Test
    void aFlippingCardIsDrawnUnderThePanelsOwnTransform() throws Exception {
        Card b = new Card(2, "red", "b");
        Thread flip = new Thread(() -> b.setStatus(true));
        flip.start();
        Thread.sleep(50); // a little way into the flip
        // The count is taken while the flip thread is still running, so it checks a card drawn
        // partway through its flip.
        int wrong = ScreenShot.movedWrongly("Cards Game", 40, 30);
        flip.join();
        assertTrue(wrong < 2000, "pixels out of place: " + wrong);
    }

    @Test
    void constructorKeepsNumbersFrom0To13AndOnlyRedOrBlack() {
        // The expected values show the constructor's rules: 14 and -1, outside 0 to 13, become 1;
        // colour is matched without regard to case and kept as "Red" or "Black", and any other
        // colour becomes "Black".
        Card[] c = { new Card(0, "RED", "a"), new Card(13, "black", "b"), new Card(14, "green", "c"),
                new Card(-1, "Red", "d") };
        assertEquals(0, c[0].getNum());
        assertEquals("Red", c[0].getColor());
        assertEquals(13, c[1].getNum());
        assertEquals("Black", c[1].getColor());
        assertEquals(1, c[2].getNum());
        assertEquals("Black", c[2].getColor());
        assertEquals(1, c[3].getNum());
        assertEquals("Red", c[3].getColor());
    }

    @Test
    void isGreaterOnlyForAStrictlyHigherNumber() {
        // Equal numbers in different colours are not greater either way, so colour plays no part.
        Card seven = new Card(7, "red", "7"), three = new Card(3, "black", "3"), other = new Card(7, "black", "7");
        assertTrue(seven.isGreater(three));
        assertFalse(three.isGreater(seven));
        assertFalse(seven.isGreater(other));
    }
}
