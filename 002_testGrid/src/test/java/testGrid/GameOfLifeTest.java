/*
 * Checks GameOfLife's generations on a glider, a blinker and a corner block, comparing live cells
 * as "row,col" strings. The glider test also draws the board into a Grid through
 * TestGrid3.drawGrid and checks the colour of every cell.
 */
package testGrid;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

import unit4.gridLib.Grid;

class GameOfLifeTest {

    private static Set<String> alive(GameOfLife game) {
        // Set equality ignores order, so TreeSet only makes failure messages list the cells
        // sorted.
        Set<String> cells = new TreeSet<String>();
        for (int r = 0; r < game.getMaxRows(); r++)
            for (int c = 0; c < game.getMaxCols(); c++)
                if (game.getCell(r, c))
                    cells.add(r + "," + c);
        return cells;
    }

    @Test
    void theGliderOfTestGrid3MovesOneCellDiagonallyInFourGenerations() {
        GameOfLife game = new GameOfLife(25, 40);
        // the glider as TestGrid3 places it
        int[][] glider = { {12, 20}, {11, 21}, {10, 21}, {10, 20}, {10, 19} };
        for (int[] cell : glider)
            game.setCell(cell[0], cell[1], true);
        Grid g = new Grid(25, 40, 20, 20);
        // Drawing once before the generations lets the second draw show that cells of the old
        // pattern are cleared.
        TestGrid3.drawGrid(game, g);
        for (int i = 0; i < 4; i++)
            game.calculateNextGeneration();
        TestGrid3.drawGrid(game, g);
        int green = 0;
        // Every cell that is not green must be fully transparent, so no dead cell keeps a colour.
        for (int r = 0; r < 25; r++)
            for (int c = 0; c < 40; c++)
                if (g.getCellColor(r, c).equals(Color.green))
                    green++;
                else
                    assertEquals(0, g.getCellColor(r, c).getAlpha(), "cleared " + r + "," + c);
        assertEquals(5, green);
        // After four generations every glider cell sits one row index lower and one column index
        // higher.
        for (int[] cell : glider)
            assertEquals(Color.green, g.getCellColor(cell[0] - 1, cell[1] + 1));
    }

    @Test
    void aBlinkerFlipsBetweenItsTwoPhases() {
        GameOfLife game = new GameOfLife(5, 5);
        game.setCell(2, 1, true);
        game.setCell(2, 2, true);
        game.setCell(2, 3, true);
        // A row of three turns about its middle cell into a column of three, then back.
        game.calculateNextGeneration();
        assertEquals(Set.of("1,2", "2,2", "3,2"), alive(game));
        game.calculateNextGeneration();
        assertEquals(Set.of("2,1", "2,2", "2,3"), alive(game));
    }

    @Test
    void aBlockAtTheCornerStays() {
        GameOfLife game = new GameOfLife(4, 4);
        game.setCell(0, 0, true);
        game.setCell(0, 1, true);
        game.setCell(1, 0, true);
        game.setCell(1, 1, true);
        // Each block cell has exactly three live neighbours, and cells past the board's edge count
        // as dead, so nothing changes.
        game.calculateNextGeneration();
        assertEquals(Set.of("0,0", "0,1", "1,0", "1,1"), alive(game));
    }
}
