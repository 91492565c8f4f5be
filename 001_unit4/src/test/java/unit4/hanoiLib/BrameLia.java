/*
 * Keeps towers 1 to 3 as arrays of disc sizes, each with a count, starting with every disc on
 * tower 1, largest at the bottom, and counts each move it accepts.
 */
package unit4.hanoiLib;

/**
 * A caller's BrameLia of the shape the simulator asks for (towers 1 to 3); it counts its moves.
 */
public class BrameLia {
    /**
     * Index 0 is unused, so towers are numbered 1 to 3; each tower holds up to 10 discs.
     */
    private int[][] discs = new int[4][10];
    private int[] count = new int[4];
    int moves;

    public BrameLia(int numOfDiscs) {
        // For 4 discs, tower 1 holds 4, 3, 2, 1 from bottom to top.
        for (int i = 0; i < numOfDiscs; i++)
            discs[1][i] = numOfDiscs - i;
        count[1] = numOfDiscs;
    }

    public boolean moveDisc(int from, int to) {
        // A move is refused when the source is empty or the target's top disc is smaller; a
        // refused move changes nothing and is not counted.
        if (isEmpty(from) || (!isEmpty(to) && getSizeTopDisc(to) < getSizeTopDisc(from)))
            return false;
        discs[to][count[to]++] = discs[from][--count[from]];
        moves++;
        return true;
    }

    public int getSizeTopDisc(int tower) {
        // An empty tower reports 0.
        return isEmpty(tower) ? 0 : discs[tower][count[tower] - 1];
    }

    public int getNumOfDiscs(int tower) {
        return count[tower];
    }

    public int getNumOfDiscs() {
        return count[1] + count[2] + count[3];
    }

    public boolean isEmpty(int tower) {
        return count[tower] == 0;
    }
}
