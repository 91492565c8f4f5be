package testPackage;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import org.junit.jupiter.api.Test;

import unit4.ScreenShot;

class TestBinCanvas1Test {

    @Test
    void buildsTheSearchTreeReadFromStandardInput() throws Exception {
        // 20 is the root: 10 goes left, 30 right, 25 left of 30 and the second 30 right of the first
        System.setIn(new ByteArrayInputStream("10 30 25 30 -1\n".getBytes()));
        TestBinCanvas1.main(new String[0]);
        // Gives the canvas time to paint before the screenshot.
        Thread.sleep(300);
        BufferedImage img = ScreenShot.of("BinTree Canvas");
        assertTrue(ScreenShot.count(img, new Color(0xF4, 0xA4, 0x60)) > 0, "the root");
        assertTrue(ScreenShot.count(img, Color.red) > 0, "the inner node, the first 30");
        // three leaves of 45x45 (10, 25 and the second 30), their numbers drawn over them
        int leaves = ScreenShot.count(img, new Color(0x30, 0xa0, 0x30));
        // The numbers hide some leaf pixels, so the count lies above two whole leaves and at most
        // three.
        assertTrue(leaves > 2 * 45 * 45 && leaves <= 3 * 45 * 45, "leaves " + leaves);
    }
}
