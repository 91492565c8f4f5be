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
    /** The highest row on which colour c is drawn. */
    static int highestRow(Color c) throws Exception {
        BufferedImage img = ScreenShot.of("Dice Game");
        for (int y = 0; y < img.getHeight(); y++)
            for (int x = 0; x < img.getWidth(); x++)
                if (ScreenShot.at(img, x, y).equals(c))
                    return y;
        return Integer.MAX_VALUE;
    }

    @Test
    void rollsAnimateAndGiveOneToSix() throws Exception {
        Die d = new Die("D");
        // the colour in which the flat placeholder face ends up on the screen
        BufferedImage one = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        one.createGraphics().drawImage(ImageIO.read(Die.class.getResource("/de0.png")), 0, 0, null);
        Color face = ScreenShot.at(one, 0, 0);
        int atRest = highestRow(face), highest = atRest;
        Thread roller = new Thread(d::roll);
        roller.start();
        while (roller.isAlive())
            highest = Math.min(highest, highestRow(face));
        roller.join();
        assertTrue(highest < atRest, "the die rises while it rolls");
        assertEquals(atRest, highestRow(face), "and lands where it was");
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
