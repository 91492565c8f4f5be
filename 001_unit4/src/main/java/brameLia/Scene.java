package brameLia;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

import garlaLix.Generator;
import garlaLix.YieldAdapterIterator;

/**
 * The Towers of Hanoi game shown by BrameLiaFrame: three poles 0, 1, 2 and up to 10 disks.
 * Coordinates have their origin at the bottom centre of the canvas, x to the right and y downward,
 * so the whole scene lies at y < 0.
 * States: 0 waiting for the player, 1 a disk held, 3 solved, 4 the solution running.
 */
public class Scene {
    /**
     * Set by init(); poleX puts the three poles one towerWidth apart, so with 220 they stand at x
     * = -220, 0 and 220.
     */
    public static int towerWidth;   // distance between two poles, the widest disk fits inside it

    private static final int MAX_DISKS = 10;
    private static final int DISK_HEIGHT = 25;
    private static final int BASE_Y = -40;      // top of the base, where the lowest disk stands
    private static final int BASE_HEIGHT = 15;
    private static final int POLE_WIDTH = 10;
    private static final int UPDATES_PER_MOVE = 30;  // the frame updates about every 10 ms
    private static final Font FONT = new Font("Arial", Font.BOLD, 14);

    // disks[p][i] is the size (1..10) of the i-th disk from the bottom of pole p
    private static int[][] disks = new int[3][MAX_DISKS];
    /**
     * Only the first numOfDisksOn[p] entries of disks[p] count; entries above them are leftovers
     * and are never read.
     */
    private static int[] numOfDisksOn = new int[3];
    private static int numOfDisks;
    private static int movesNumber;
    private static int state;

    private static int heldDisk;        // size of the disk held by the mouse
    private static int heldFrom;        // pole it was taken from
    private static int heldX, heldY;    // centre of the held disk

    private static YieldAdapterIterator<int[]> solution;
    private static int updates;

    private Scene() { }

    public static synchronized void init() {
        towerWidth = 220;
        regenerate(3);
    }

    /**
     * A new game of n disks, the largest at the bottom, all on pole 0.
     */
    public static synchronized void regenerate(int n) {
        numOfDisks = n;
        numOfDisksOn[0] = n;
        // Sizes left in disks[1] and disks[2] by an earlier game need no clearing, because their
        // counts are now zero.
        numOfDisksOn[1] = 0;
        numOfDisksOn[2] = 0;
        for (int i = 0; i < n; i++)
            disks[0][i] = n - i;
        movesNumber = 0;
        state = 0;
    }

    public static synchronized int getMovesNumber() {
        return movesNumber;
    }

    public static synchronized int getMinimumMovesNumber() {
        // 2^n - 1 moves, e.g. 7 for 3 disks and 1023 for the full 10.
        return (1 << numOfDisks) - 1;
    }

    public static synchronized int getState() {
        return state;
    }

    private static int poleX(int pole) {
        return (pole - 1) * towerWidth;
    }

    private static int diskWidth(int size) {
        // Multiplied before divided so integer division loses little: with towerWidth 220, size 1
        // is 57 px wide and size 10 is 210 px, still narrower than the 220 between poles.
        return 40 + size * (towerWidth - 50) / MAX_DISKS;
    }

    private static int topDisk(int pole) {
        // The pole must hold a disk; on an empty pole the index is -1 and this throws.
        return disks[pole][numOfDisksOn[pole] - 1];
    }

    private static int takeDisk(int pole) {
        // Also needs a non-empty pole; the count drops first, so the index is the old top.
        return disks[pole][--numOfDisksOn[pole]];
    }

    private static void putDisk(int pole, int size) {
        // Does not check the size order; ringReleased checks it, and update relies on Solution
        // making only legal moves.
        disks[pole][numOfDisksOn[pole]++] = size;
    }

    /**
     * Holds the top disk of the pole under the point, if there is one.
     */
    public static synchronized boolean pick(int x, int y) {
        if (state != 0)
            return false;
        for (int p = 0; p < 3; p++) {
            int n = numOfDisksOn[p];
            if (n == 0)
                continue;
            // Lower edge of the top disk: with 3 disks it is -40 - 2 * 25 = -90, so that disk is
            // hit for y from -115 to -90.
            int bottom = BASE_Y - (n - 1) * DISK_HEIGHT;
            if (Math.abs(x - poleX(p)) <= diskWidth(topDisk(p)) / 2 && y <= bottom && y >= bottom - DISK_HEIGHT) {
                // Taken off its pole while held, so draw shows it only at heldX, heldY.
                heldDisk = takeDisk(p);
                heldFrom = p;
                heldX = poleX(p);
                // Centre of the top disk; 25 / 2 is 12 in integer division.
                heldY = bottom - DISK_HEIGHT / 2;
                state = 1;
                return true;
            }
        }
        return false;
    }

    public static synchronized void dragRing(int dx, int dy) {
        heldX += dx;
        heldY += dy;
    }

    /**
     * Drops the held disk on the nearest pole; it goes back where it was when that move is not
     * allowed. True when a move was made.
     */
    public static synchronized boolean ringReleased() {
        if (state != 1)
            return false;
        // The pole is chosen by x alone; on a tie the strict < keeps the lower pole number.
        int pole = 0;
        for (int p = 1; p < 3; p++)
            if (Math.abs(heldX - poleX(p)) < Math.abs(heldX - poleX(pole)))
                pole = p;
        // Dropping on the pole it came from is refused and not counted as a move.
        if (pole != heldFrom && (numOfDisksOn[pole] == 0 || topDisk(pole) > heldDisk)) {
            putDisk(pole, heldDisk);
            movesNumber++;
            // Solved only when every disk is on pole 2; a full pole 1 does not count.
            state = numOfDisksOn[2] == numOfDisks ? 3 : 0;
            return true;
        }
        // It was the top disk before the pick, so putting it back keeps the order.
        putDisk(heldFrom, heldDisk);
        state = 0;
        return false;
    }

    /**
     * Starts the solution, only in a fresh game.
     */
    public static synchronized boolean startSolution() {
        // Solution starts from the fresh layout with every disk on pole 0, so its moves fit only
        // an untouched game.
        if (state != 0 || movesNumber != 0)
            return false;
        // The cast gives access to dispose(), which stopSolution needs.
        solution = (YieldAdapterIterator<int[]>) new Solution(numOfDisks).iterator();
        updates = 0;
        state = 4;
        return true;
    }

    public static synchronized boolean stopSolution() {
        if (state != 4)
            return false;
        // Lets the solution end without handing out its remaining moves.
        solution.dispose();
        solution = null;
        state = 0;
        return true;
    }

    /**
     * Makes the next move of a running solution every UPDATES_PER_MOVE calls. True while the
     * solution is still under way.
     */
    public static synchronized boolean update() {
        if (state != 4)
            return false;
        // One move per 30 calls, about 0.3 s at one update every 10 ms.
        if (++updates < UPDATES_PER_MOVE)
            return true;
        updates = 0;
        if (solution.hasNext()) {
            int[] move = solution.next();
            putDisk(move[1], takeDisk(move[0]));
            movesNumber++;
            return true;
        }
        // Reached 30 calls after the last move, so the last move is shown before the state becomes
        // 3.
        solution = null;
        state = 3;
        return false;
    }

    public static synchronized void draw(Graphics2D gr) {
        gr.setColor(Color.darkGray);
        // The base spans the three slots: from -330 to 330 when towerWidth is 220.
        gr.fillRect(poleX(0) - towerWidth / 2, BASE_Y, 3 * towerWidth, BASE_HEIGHT);
        gr.setFont(FONT);
        for (int p = 0; p < 3; p++) {
            // One disk taller than a full stack of MAX_DISKS.
            int poleHeight = (MAX_DISKS + 1) * DISK_HEIGHT;
            gr.setColor(Color.darkGray);
            gr.fillRect(poleX(p) - POLE_WIDTH / 2, BASE_Y - poleHeight, POLE_WIDTH, poleHeight);
            gr.setColor(Color.black);
            gr.drawString("" + p, poleX(p) - 4, BASE_Y + BASE_HEIGHT + 18);
            for (int i = 0; i < numOfDisksOn[p]; i++)
                drawDisk(gr, disks[p][i], poleX(p), BASE_Y - i * DISK_HEIGHT - DISK_HEIGHT / 2);
        }
        // Drawn last so the held disk lies over the poles and the other disks.
        if (state == 1)
            drawDisk(gr, heldDisk, heldX, heldY);
    }

    private static void drawDisk(Graphics2D gr, int size, int x, int y) {
        int w = diskWidth(size);
        // The hue follows the size, so disks of different sizes get different colours.
        gr.setColor(Color.getHSBColor(size / (float) MAX_DISKS, 0.8f, 0.9f));
        gr.fillRoundRect(x - w / 2, y - DISK_HEIGHT / 2, w, DISK_HEIGHT, 10, 10);
        gr.setColor(Color.black);
        gr.drawRoundRect(x - w / 2, y - DISK_HEIGHT / 2, w, DISK_HEIGHT, 10, 10);
    }

    /**
     * The recursive solution: every move {from, to} is handed out with yield.
     */
    private static class Solution extends Generator<int[]> {
        private final int n;

        Solution(int n) {
            this.n = n;
        }

        @Override
        protected void run() {
            // Everything from pole 0 to pole 2, with pole 1 as the spare, matching the solved test
            // in ringReleased.
            move(n, 0, 2, 1);
        }

        private void move(int n, int from, int to, int via) {
            if (n == 0)
                return;
            move(n - 1, from, via, to);
            this.yield(new int[] {from, to});
            move(n - 1, via, to, from);
        }
    }
}
