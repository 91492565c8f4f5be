package brameLia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The game through the calls the frame makes: the mouse's pick, drag and release, and the game loop's
 * update. Points are in the frame's canvas coordinates, origin at its bottom centre.
 */
class SceneTest {
    /**
     * Must match Scene's DISK_HEIGHT and BASE_Y, which are private.
     */
    private static final int DISK = 25;      // the height of a disk
    private static final int BASE = -40;     // where the lowest disk stands

    @BeforeEach
    void newGame() {
        Scene.init();
        // Scene keeps its game in static fields, so every test starts from a fresh game of 3.
        Scene.regenerate(3);
    }

    private static int poleX(int pole) {
        return (pole - 1) * Scene.towerWidth;
    }

    /** Takes the disk at that level (0 the lowest) of a pole and drops it over another pole. */
    private static boolean move(int from, int level, int to) {
        // Middle of that level: level 2 is at -40 - 50 - 12 = -102.
        assertTrue(Scene.pick(poleX(from), BASE - level * DISK - DISK / 2), "picked");
        // The -100 only lifts the disk; the x offset alone chooses the pole.
        Scene.dragRing(poleX(to) - poleX(from), -100);
        return Scene.ringReleased();
    }

    /** The colour of the 700x500 canvas at the middle of a pole's level, as the frame draws it. */
    private static Color drawnAt(int pole, int level) {
        BufferedImage img = new BufferedImage(700, 500, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 700, 500);
        g.translate(350, 500);
        Scene.draw(g);
        // 20 px right of the pole centre misses the 10 px pole yet lies within the smallest disk,
        // 57 px wide.
        return new Color(img.getRGB(350 + poleX(pole) + 20, 500 + BASE - level * DISK - DISK / 2));
    }

    @Test
    void aDiskDraggedToAnotherPoleIsAMove() {
        assertTrue(move(0, 2, 2));
        assertEquals(1, Scene.getMovesNumber());
        assertEquals(0, Scene.getState());
        assertNotEquals(Color.white, drawnAt(2, 0));
        assertEquals(Color.white, drawnAt(0, 2));
    }

    @Test
    void onlyTheTopDiskMovesAndNeverOntoASmallerOne() {
        // Level 0 of pole 0 is the bottom disk, under two others.
        assertFalse(Scene.pick(poleX(0), BASE - DISK / 2), "not the top disk");
        assertFalse(Scene.pick(poleX(1), BASE - DISK / 2), "an empty pole");
        assertTrue(move(0, 2, 1));
        assertFalse(move(0, 1, 1), "larger on smaller");
        assertFalse(move(0, 1, 0), "back on its own pole");
        assertEquals(1, Scene.getMovesNumber());
        assertEquals(0, Scene.getState());
        // the refused disk is back on top of pole 0
        assertTrue(move(0, 1, 2));
        assertFalse(Scene.ringReleased(), "nothing held");
    }

    @Test
    void solvingByHandEndsTheGame() {
        // The seven-move solution for 3 disks, all but its last move.
        int[][] moves = { {0, 2, 2}, {0, 1, 1}, {2, 0, 1}, {0, 0, 2}, {1, 1, 0}, {1, 0, 2} };
        for (int[] m : moves)
            assertTrue(move(m[0], m[1], m[2]));
        // Still 0: the game ends only when all disks are on pole 2.
        assertEquals(0, Scene.getState());
        assertTrue(move(0, 0, 2));
        assertEquals(3, Scene.getState());
        assertEquals(7, Scene.getMovesNumber());
        assertEquals(Scene.getMinimumMovesNumber(), Scene.getMovesNumber());
        assertFalse(Scene.pick(poleX(2), BASE - 2 * DISK - DISK / 2), "the game is over");
    }

    @Test
    void theSolutionRunsOnlyInAFreshGameAndSolvesIt() {
        assertTrue(move(0, 2, 1));
        assertFalse(Scene.startSolution());
        Scene.regenerate(4);
        assertTrue(Scene.startSolution());
        assertEquals(4, Scene.getState());
        int updates = 0;
        while (Scene.update())
            updates++;
        assertEquals(3, Scene.getState());
        assertEquals(15, Scene.getMovesNumber());
        // 15 moves at 30 updates each make at least 450 updates; the test asks for 10 per move.
        assertTrue(updates >= 15 * 10, "a pace a person can follow");
        for (int level = 0; level < 4; level++)
            assertNotEquals(Color.white, drawnAt(2, level));
        assertEquals(Color.white, drawnAt(0, 0));
        assertEquals(Color.white, drawnAt(1, 0));
    }

    @Test
    void stopEndsARunningSolution() {
        assertFalse(Scene.stopSolution());
        Scene.regenerate(5);
        assertTrue(Scene.startSolution());
        while (Scene.getMovesNumber() < 3)
            Scene.update();
        assertTrue(Scene.stopSolution());
        // After a stop the loop gets false and no more moves are made.
        assertFalse(Scene.update());
        assertEquals(0, Scene.getState());
        assertEquals(3, Scene.getMovesNumber());
        assertFalse(Scene.startSolution(), "a game already played needs a reset");
    }
}
