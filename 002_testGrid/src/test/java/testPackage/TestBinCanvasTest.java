/*
 * Captures what the random-tree program prints and splits it on whitespace. The first word is read
 * as the sum and must be between 40 and 120, and the second is the count and must be 40. Red must
 * then show in the program's window.
 */
package testPackage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;

import org.junit.jupiter.api.Test;

import unit4.ScreenShot;

class TestBinCanvasTest {

    @Test
    void printsTheSumAndTheCountOfARandomTreeOf40() throws Exception {
        String[] lines = ScreenShot.printed(() -> TestBinCanvas.main(new String[0])).split("\\s+");
        int sum = Integer.parseInt(lines[0]);
        assertTrue(sum >= 40 && sum <= 120, "sum " + sum);
        assertEquals("40", lines[1]);
        Thread.sleep(300);
        assertTrue(ScreenShot.count(ScreenShot.of("BinTree Canvas"), Color.red) > 0, "the tree is drawn");
    }
}
