/*
 * Checks that Die.roll animates on the "Dice Game" window and gives numbers 1 to 6. A second
 * thread rolls while the test tracks the highest screen row of the placeholder face's colour;
 * eight more rolls then check the range of getNum and that the results vary.
 */
package unit4.dieLib;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import unit4.ScreenShot;

class DieTest {
    @Test
    void rollsAnimateAndGiveOneToSix() throws Exception {
        Die d = new Die("D");
        // the colour in which the flat placeholder face ends up on the screen
        BufferedImage one = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        // Drawing the picture into a 1 by 1 RGB image gives its colour as an opaque pixel, so it
        // can be matched exactly against screenshot pixels.
        one.createGraphics().drawImage(ImageIO.read(Die.class.getResource("/de0.png")), 0, 0, null);
        Color face = ScreenShot.at(one, 0, 0);
        // A smaller row index is higher on the screen, so Math.min keeps the highest point
        // reached.
        int atRest = ScreenShot.highestRow("Dice Game", face), highest = atRest;
        Thread roller = new Thread(d::roll);
        roller.start();
        // Polling while the roll thread runs samples frames of the animation as it happens.
        while (roller.isAlive())
            highest = Math.min(highest, ScreenShot.highestRow("Dice Game", face));
        roller.join();
        assertTrue(highest < atRest, "the die rises while it rolls");
        assertEquals(atRest, ScreenShot.highestRow("Dice Game", face), "and lands where it was");
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < 8; i++) {
            d.roll();
            int n = d.getNum();
            assertTrue(n >= 1 && n <= 6, "rolled " + n);
            seen.add(n);
        }
        // eight fair rolls all agree with a chance of 6^-7
        assertTrue(seen.size() > 1, "every roll gave " + seen);
    }
}
