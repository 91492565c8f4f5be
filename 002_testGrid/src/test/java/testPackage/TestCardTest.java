/*
 * Runs the card game on a daemon thread with standard output redirected into a buffer. It polls
 * the window until it has seen every card face up, then every card face down, and the text Collect
 * Card: 9, failing after 45 seconds. Each of Collect Card: 1 to 9 must then appear followed by a
 * line separator.
 */
package testPackage;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import unit4.ScreenShot;

class TestCardTest {
    private static final Color BACK = new Color(0x3050a0), FACE = new Color(250, 250, 250);

    @Test
    void nineCardsTurnFaceUpAndTheOldOnesAreCollected() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Thread main = new Thread(() -> TestCard.main(new String[0]));
            main.setDaemon(true);
            main.start();
            boolean allUp = false, allDown = false;
            long end = System.currentTimeMillis() + 45_000;
            while (!(allUp && allDown && printed.toString().contains("Collect Card: 9"))) {
                // The deadline is checked at the top of each pass, before the screenshot. So a
                // window that never opens also fails here and does not loop forever through
                // continue.
                assertTrue(System.currentTimeMillis() < end, "all up " + allUp + ", all down " + allDown + ": " + printed);
                BufferedImage img;
                try {
                    img = ScreenShot.of("Cards Game");
                } catch (AssertionError noWindowYet) {
                    continue;
                }
                int backs = ScreenShot.count(img, BACK), faces = ScreenShot.count(img, FACE);
                allUp |= backs == 0 && faces > 9 * 7000; // nine light faces (about 7800 pixels each)
                // allDown only counts once allUp is set. It needs no face pixels and more than
                // eight full 90 by 130 backs.
                allDown |= allUp && faces == 0 && backs > 8 * 90 * 130;
            }
        } finally {
            // Restores the real standard output even when an assertion fails, so output printed
            // later is not lost in the buffer.
            System.setOut(out);
        }
        for (int i = 1; i <= 9; i++)
            assertTrue(printed.toString().contains("Collect Card: " + i + System.lineSeparator()), printed.toString());
    }
}
