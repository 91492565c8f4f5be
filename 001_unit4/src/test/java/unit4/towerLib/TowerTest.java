package unit4.towerLib;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;

import org.junit.jupiter.api.Test;

import unit4.ScreenShot;

class TowerTest {
    static final Color RED = new Color(0xff0000), BROWN = new Color(0xa52a2a); // discs 1 and 10

    /** Moves from onto to, and returns the highest row the disc of colour c reached meanwhile. */
    static int highestDuringMove(Tower from, Tower to, Color c) throws Exception {
        // Rows count down from the top, so the smallest row seen is the highest point.
        int highest = Integer.MAX_VALUE;
        Thread mover = new Thread(() -> from.moveDisc(to));
        mover.start();
        // The screen is polled for as long as the move runs.
        while (mover.isAlive())
            highest = Math.min(highest, ScreenShot.highestRow("Tower Game", c));
        mover.join();
        return highest;
    }

    @Test
    void legalMoveAnimatesAndChangesBothTowers() throws Exception {
        // A holds discs 3, 2, 1 with 1 on top, and B starts empty.
        Tower a = new Tower(3, "A"), b = new Tower("B");
        int atRest = ScreenShot.highestRow("Tower Game", RED);
        // the moving disc is drawn above the poles on its way
        assertTrue(highestDuringMove(a, b, RED) < atRest);
        assertEquals(2, a.getNumOfDiscs());
        assertEquals(2, a.top());
        assertEquals(1, b.getNumOfDiscs());
        assertEquals(1, b.top());
    }

    @Test
    void illegalMovesPrintErrorAndChangeNothing() {
        Tower a = new Tower(2, "A"), b = new Tower("B"), c = new Tower("C");
        // After this, A has 2 on top and B has 1, so 2 cannot go onto 1. C is empty.
        a.moveDisc(b);
        assertEquals("Error: move is not available!", ScreenShot.printed(() -> a.moveDisc(b)));
        assertEquals("Error: no ring to move", ScreenShot.printed(() -> c.moveDisc(a)));
        assertEquals(2, a.top());
        assertEquals(1, b.top());
        assertEquals(0, c.getNumOfDiscs());
        assertEquals(1, a.getNumOfDiscs());
        assertEquals(1, b.getNumOfDiscs());
    }

    @Test
    void largestDiscMovesLikeAnyOther() throws Exception {
        Tower[] t = { new Tower(10, "A"), new Tower("B"), new Tower("C"), new Tower("D"), new Tower("E") };
        // discs 1..9 onto D (9, 8, 7) and E (6..1), which leaves B empty
        for (String m : "AB AC AD CD BD AB AC AE CE BE DB DC DE CE BE AB AC AD CD BD".split(" "))
            t[m.charAt(0) - 'A'].moveDisc(t[m.charAt(1) - 'A']);
        assertEquals(10, t[0].top());
        int atRest = ScreenShot.highestRow("Tower Game", BROWN);
        // Disc 10 is the bottom disc of A, which A started with.
        boolean flew = highestDuringMove(t[0], t[1], BROWN) < atRest;
        assertEquals(0, t[0].getNumOfDiscs());
        assertEquals(0, t[0].top()); // as on a new empty tower: no disc is left behind
        assertEquals(10, t[1].top());
        t[3].moveDisc(t[1]); // 7 onto 10
        assertEquals(7, t[1].top());
        assertEquals(2, t[1].getNumOfDiscs());
        assertTrue(flew, "disc 10 is not drawn on its way");
    }
}
