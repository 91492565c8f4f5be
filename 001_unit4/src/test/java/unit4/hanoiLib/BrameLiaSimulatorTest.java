/*
 * Runs BrameLiaSimulator.simulate on a BrameLia and on an object of the wrong shape. In the first
 * test a daemon thread closes the "Hanoi Towers" window so that simulate returns; the test then
 * checks the moves made on the caller's towers and the disc count the scene showed. The second
 * test runs main in a child JVM, because the wrong shape ends the process.
 */
package unit4.hanoiLib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

import brameLia.Scene;
import unit4.ScreenShot;

class BrameLiaSimulatorTest {

    @Test
    void simulateSolvesTheCallersTowersTwiceThenShowsTheGame() throws Exception {
        BrameLia towers = new BrameLia(4);
        // A one-element array lets the closer thread pass a value back to the test.
        int[] shownDisks = new int[1];
        Thread closer = new Thread(() -> {
            try {
                JFrame f = null;
                // Polls every 100 ms until the window exists; an AssertionError from
                // ScreenShot.frame means it is not up yet.
                while (f == null) {
                    Thread.sleep(100);
                    try {
                        f = ScreenShot.frame("Hanoi Towers");
                    } catch (AssertionError notYet) {
                    }
                }
                Thread.sleep(300);
                // The fewest moves for n discs is 2^n - 1, so adding 1 and counting trailing zero
                // bits gives n: 15 + 1 = 16 = 2^4 gives 4.
                shownDisks[0] = Integer.numberOfTrailingZeros(Scene.getMinimumMovesNumber() + 1);
                f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
            } catch (InterruptedException e) {
            }
        });
        // As a daemon, a closer still polling does not keep the JVM alive.
        closer.setDaemon(true);
        closer.start();
        BrameLiaSimulator.simulate(towers);   // returns when the window is closed
        // This is two full solutions of 4 discs at 15 moves each, which ends with the discs back
        // on tower 1.
        assertEquals(2 * 15, towers.moves);
        assertEquals(4, towers.getNumOfDiscs(1), "back where they started");
        assertEquals(4, shownDisks[0]);
    }

    /** Started in a child JVM: a class of the wrong shape. */
    public static void main(String[] args) {
        BrameLiaSimulator.simulate(new Object());
    }

    @Test
    void aWrongShapeEndsWithItsMessage() throws Exception {
        Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", System.getProperty("java.class.path"), BrameLiaSimulatorTest.class.getName())
                .redirectErrorStream(true).start();
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The expected 255 is -1 read as an unsigned byte.
        assertEquals(255, p.exitValue(), out);   // System.exit(-1)
        assertTrue(out.contains("The name of constuctor mast be BrameLia"), out);
    }
}
