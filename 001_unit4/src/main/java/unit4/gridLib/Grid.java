/*
 * Draws grids of colored, labeled cells in one shared Swing window, placing each grid by its
 * center relative to the panel center, with y growing upward. A static initializer measures the
 * usable screen area and builds the window once. Each new grid registers itself in two parallel
 * static arrays: a strong-reference array that painting walks, and a weak-reference array used to
 * detect grids the program no longer holds. The panel's paintComponent calls the static draw,
 * which renders every visible registered grid. Mutators check the onDraw flag before changing
 * drawn state, then request a repaint.
 */
package unit4.gridLib;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.geom.AffineTransform;
import java.lang.ref.WeakReference;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class Grid {

    //grid:
    private int columns, rows, cellHeight, cellWidth, xLocation, yLocation;
    /**
     * Indexed [row][column]; a null entry means the cell gets no fill.
     */
    private Color[][] cellsFillColors;
    private Color gridLinesColor;
    private Color[][] cellsTextColors;
    
    /**
     * Each entry is 1 or -1 and becomes the scale factor for that cell's text, so -1 mirrors only
     * the text, never the fill.
     */
    private int[][] flipCellsX,flipCellsY;
    private String[][] cellsText;
    /**
     * flip_X and flip_Y mirror the placement of whole columns or rows. isVisible starts false, so
     * a grid is not painted until show() is called.
     */
    private boolean isVisible, flip_X, flip_Y;
    private int fontSize;
    private Font gridFont;
    private String fontName;
    public int getCellHeight()
    {
        return cellHeight;
    }
    public int getCellWidth()
    {
        return cellWidth;
    }
    /**
     * Milliseconds slept before each setCellColor or setCellText, which slows down sequences of
     * updates.
     */
    private int delayGrid = 0;

    /**
     * Capacity of both registry arrays; the constructor stores at index numOfGrids, so at most
     * SIZE grids can be registered at once.
     */
    public final static int SIZE = 20;

    private static int numOfGrids;
    /**
     * Weak references let collectNullGrids find grids that nothing else references any more; grids
     * and gridsTmp share the same indices.
     */
    private static WeakReference[] grids = new WeakReference[SIZE];
    /**
     * Strong references that draw iterates; collectNullGrids clears them temporarily so that
     * unreachable grids become collectable.
     */
    private static Grid[] gridsTmp = new Grid[SIZE];
    /**
     * Set for the duration of draw; volatile so that setter threads see the flag written by the
     * painting thread.
     */
    private static volatile boolean onDraw;
    //the standart toolkit:
    private static JFrame frame = null;
    private static JPanel panel = null;
    private static int panelWidth, panelHeight;
    
    /**
     * Packs a throwaway frame sized to the screen and subtracts its insets to get the drawable
     * panel size. The real window is built only after that size is known.
     */
    static
    {
        numOfGrids = 0;
        JFrame tmp = new JFrame();
        tmp.setPreferredSize(Toolkit.getDefaultToolkit().getScreenSize());
        tmp.pack();
        Insets insets = tmp.getInsets();
        panelWidth = tmp.getWidth() - insets.left - insets.right;
        panelHeight = tmp.getHeight() - insets.bottom - insets.top;
        tmp.dispose();
        initializeComponent();
    }
    public static int getScreenWidth()
    {
        return panelWidth;
    }
    public static int getScreenHeight ()
    {
        return panelHeight;
    }
    /**
     * Grows the frame beyond the measured panel size by fixed amounts.
     */
    public static void setFullSceen()
    {
    	frame.setSize(panelWidth + 16, panelHeight + 38);
    }
    /**
     * Zero or negative values return at once; an interruption ends the sleep early without being
     * reported.
     */
    public static void delay(int milliseconds)
    {
        if(milliseconds > 0)
            try {
                Thread.sleep(milliseconds);
        } catch (Exception e) {
        }
    }
    private static void initializeComponent() {
        // Closing this window ends the whole program.
        frame = new JFrame("Grid Object V1.0. (C) 2017 J. Doe");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setAlwaysOnTop(true);
        // Moving the window forces a repaint of the grids.
        frame.addComponentListener(new ComponentListener(){
            @Override
            public void componentMoved(ComponentEvent evt) {
            	frame.repaint();
            }
            @Override
            public void componentShown(ComponentEvent evt) {
            }
            @Override
            public void componentResized(ComponentEvent evt) {
            }
            @Override
            public void componentHidden(ComponentEvent evt) {
            }
        });
        panel = new JPanel() {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                Graphics2D gr=(Graphics2D)g;
                gr.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                draw(gr);

            }
            @Override
            public Dimension getPreferredSize() {
                // Preferred height is 80% of the measured height (1000 gives 800), but DrawGrid
                // still centers on half the full measured height.
                return new Dimension(panelWidth, (int)(panelHeight * 0.8));
            }
        };
        frame.add(panel);
        frame.pack();
        frame.setVisible(true);
    }
    public static int getNumOfGrids()
    {
        return numOfGrids;
    }
    /**
     * Negative values clamp to 0, which disables the delay.
     */
    public void setDelay(int milliseconds)
    {
        if(milliseconds < 0)
            delayGrid = 0;
        else
            delayGrid = milliseconds;
    }
    /**
     * Grids are drawn in registration order, so a later grid paints over an earlier one where they
     * overlap.
     */
    private static void draw(Graphics2D gr)
    {
        onDraw = true;
        for(int i = 0; i < numOfGrids; i++)
        {
            if(gridsTmp[i] != null && gridsTmp[i].isVisible)
                gridsTmp[i].DrawGrid(gr);
        }
        onDraw = false;
    }
    /**
     * Saves each grid's visibility in tmp and drops the strong references. It then sleeps and
     * requests garbage collection, so the weak references to unreachable grids clear. Next it
     * compacts grids and tmp together and finally rebuilds gridsTmp from the surviving weak
     * references. Example: with A, B and C registered and only B unreachable, the result is A and
     * C at indices 0 and 1, and numOfGrids is 2.
     */
    private static void collectNullGrids()
    {
        while(onDraw)
            try {
                Thread.currentThread().wait();
            } catch (Exception e) {
            }
        boolean[] tmp = new boolean[numOfGrids];
        int i;
        for(i = 0; i < numOfGrids; i++)
        {
            if(gridsTmp[i] != null)
            {
                tmp[i] = gridsTmp[i].isVisible;
                gridsTmp[i].isVisible = false;
                gridsTmp[i] = null;
            }
        }
        try {
            Thread.sleep(200);
        } catch (InterruptedException ex) {}
        System.gc();
        System.gc();
        System.gc();
        Runtime.getRuntime().gc();
        for(i = 0; i < numOfGrids; i ++)
        {
            if(grids[i] != null && grids[i].get() == null)
            {
                System.out.println("Collect Grid ");
                grids[i] = null;
                numOfGrids --;
                //move grids
                int j;
                // Shifts later entries down one slot. i is then decremented so the entry moved
                // into slot i is checked as well.
                for(j = i; j < numOfGrids; j++)
                {
                    grids[j] = grids[j + 1];
                    tmp[j] = tmp[j + 1];
                }
                i --;
                // Clears the now-duplicated last slot after the shift.
                grids[numOfGrids] = null;
            }
        }
        for(i = 0; i < numOfGrids; i++)
        {
            gridsTmp[i] = (Grid) grids[i].get();
            // Restores the visibility saved before the strong references were cleared, keeping it
            // aligned after the shifts.
            gridsTmp[i].isVisible = tmp[i];
        }
    }

    /**
     * Reclaims slots of discarded grids before registering. The defaults are: no fill, no text,
     * black text and lines, unflipped cells, bold TimesRoman at size 30, and hidden.
     */
    public Grid(int rows, int columns, int cellWidth, int cellHeight) {
    	collectNullGrids();
        try {
            Thread.sleep(20);
        } catch (Exception e) {
        }

        this.rows = rows;
        this.columns = columns;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        xLocation = yLocation = 0;
        cellsFillColors = new Color[rows][columns];
        cellsText = new String[rows][columns];
        cellsTextColors = new Color[rows][columns];
        flipCellsX = new int[rows][columns];
        flipCellsY = new int[rows][columns];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                cellsFillColors[i][j] = null;
                cellsText[i][j] = null;
                cellsTextColors[i][j] = Color.black;
                flipCellsX[i][j] = 1;
                flipCellsY[i][j] = 1;
            }
        }
        flip_X = flip_Y = false;
        fontName = "TimesRoman";
        fontSize = 30;
        gridFont = new Font(fontName, Font.BOLD, fontSize);

        gridLinesColor = Color.black;
        isVisible = false;
        // Registration is the last step, so draw never sees a half-initialized grid.
        gridsTmp[numOfGrids] = this;
        WeakReference r = new WeakReference(this);
        grids[numOfGrids] = r;
        numOfGrids++;

    }
    /**
     * Reverses column order: with flip_X set, column 0 is drawn at the right edge instead of the
     * left.
     */
    public void flipHorizontal()
    {
        while (onDraw) {
            try {
                Thread.currentThread().wait();
            } catch (Exception e) {
            }
        }
        flip_X = !flip_X;
        panel.repaint();
        frame.invalidate();
        frame.validate();
        frame.repaint();
    }
    /**
     * Reverses row order: normally row 0 is at the bottom; with flip_Y it is at the top.
     */
    public void flipVertical()
    {
        while (onDraw) {
            try {
                Thread.currentThread().wait();
            } catch (Exception e) {
            }
        }
        flip_Y = !flip_Y;
        frame.repaint();
    }
    /**
     * Out-of-range cells are ignored. Each call negates the factor, so calling twice restores the
     * text.
     */
    public void flipHorizontal(int row, int column)
    {
        if(row < 0 || row >= rows || column < 0|| column >= columns)
            return;
        while(onDraw)
        {
            try{Thread.currentThread().wait();}catch(Exception e){}
        }
        flipCellsX[row][column] = -flipCellsX[row][column];
        frame.repaint();
    }
    public void flipVertical(int row, int column)
    {
        if(row < 0 || row >= rows || column < 0|| column >= columns)
            return;
        while(onDraw)
        {
            try{Thread.currentThread().wait();}catch(Exception e){}
        }
        flipCellsY[row][column] = -flipCellsY[row][column];
        frame.repaint();
    }
    public void setCellTextColor(int row, int column, Color cellTextColor) {
        if( row < 0 || row >= rows || column < 0 || column >= columns)
            return;
        while(onDraw) try{Thread.currentThread().wait();}catch(Exception e){} ;
        cellsTextColors[row][column] = cellTextColor;
        frame.repaint();
    }

    /**
     * Coordinates are offsets of the grid's center from the panel center; positive y moves the
     * grid up, because DrawGrid negates yLocation.
     */
    public void setLocation(int xLocation, int yLocation) {
        while(onDraw) try{Thread.currentThread().wait();}catch(Exception e){};
        this.xLocation = xLocation;
        this.yLocation = yLocation;
        frame.repaint();
    }

    public void hide() {
        while(onDraw)
            try{Thread.currentThread().wait();}catch(Exception e){}
        isVisible = false;
        frame.repaint();
    }
    /**
     * Unlike hide, also revalidates the frame before repainting.
     */
    public void show() {
        while(onDraw)
            try{Thread.currentThread().wait();}catch(Exception e){}
        isVisible = true;
        panel.repaint();
        frame.invalidate();
        frame.validate();
        frame.repaint();
    }
    public int getColumnsCount() {
        return columns;
    }

    public int getRowsCount() {
        return rows;
    }

    /**
     * Out-of-range indices return null, the same value as a cell that has no fill.
     */
    public Color getCellColor(int row, int column) {
        if (row < 0 || row >= rows || column < 0 || column >= columns) {
            return null;
        } else {
            return cellsFillColors[row][column];
        }
    }

    public String getCellText(int row, int column) {
        if (row < 0 || row >= rows || column < 0 || column >= columns) {
            return null;
        } else {
            return cellsText[row][column];
        }
    }

    /**
     * Out-of-range cells are ignored without sleeping. Passing null removes the fill.
     */
    public void setCellColor(int row, int column, Color cellColor) {
        if (row < 0 || row >= rows || column < 0 || column >= columns) {
            return;
        }
        if(delayGrid > 0)
            try {
            Thread.sleep(delayGrid);
        } catch (InterruptedException ex) {
        }
        while(onDraw)
            try{Thread.currentThread().wait();}catch(Exception e){}
        cellsFillColors[row][column] = cellColor;
        frame.repaint();
    }

    public int getFontSize() {
        return fontSize;
    }

    /**
     * The font is built before any field changes, so a failing size leaves both the size and the
     * font unchanged.
     */
    public void setFontSize(int fontSize) {
        if (this.fontSize == fontSize) {
            return;
        }
        Font f;
        try
        {
            f = new Font(fontName, Font.BOLD, fontSize);
        }
        catch(Exception ex)
        {
            return;
        }
        this.fontSize = fontSize;
        while (onDraw) {
            try {
                Thread.currentThread().wait();
            } catch (Exception e) {
            }
        }
        gridFont = f;
        frame.repaint();
    }

    public void setCellText(int row, int column, String cellText) {
        if (row < 0 || row >= rows || column < 0 || column >= columns) {
            return;
        }
        if(delayGrid > 0)
            try {
            Thread.sleep(delayGrid);
            } catch (InterruptedException e) {
            }
        while(onDraw)
        {
            try{Thread.currentThread().wait();}catch(Exception e){}
        }
        cellsText[row][column] = cellText;
        frame.repaint();
    }

    public void setGridLinesColor(Color gridLinesColor) {
        while(onDraw)
        {
            try{Thread.currentThread().wait();}catch(Exception e){}
        }
        this.gridLinesColor = gridLinesColor;
        frame.repaint();
    }

    //Draw this curent grid
    private void DrawGrid(Graphics2D gr) {
        // Computes the bottom-left layout in a space centered on the panel. Example: 3 rows of
        // height 40 with yLocation 0 give fullHeight 120 and leftTopY -60. Unflipped row 0 then
        // gets y = -60 + 80 = 20, so it spans 20..60 on screen, below center, at the grid's
        // bottom.
        int fullHeight = cellHeight * rows;
        int fullWidth = cellWidth * columns;
        float xCent = fullWidth/2.f;
        float yCent = fullHeight/2.f; 
        float leftTopX =  xLocation - xCent;
        final float leftTopY = -yLocation - yCent;
        float y, x;
        //draw fill colors
        final int xCenter = panelWidth/2;
        final int yCenter = panelHeight/2;
        
        // The panel's own transform (a scaled display, a translated Graphics) stays under the grid's.
        final AffineTransform save = gr.getTransform();
        // Starts from a copy of the current transform so grid offsets stack on top of it; save is
        // restored after drawing.
        AffineTransform af = new AffineTransform(save);
        af.translate(xCenter, yCenter);
        
        gr.setTransform(af);
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                if (cellsFillColors[row][column] != null ) 
                {
                	// Fully transparent fills are skipped instead of painted.
                	if (cellsFillColors[row][column].getAlpha() != 0) {
                        if(flip_X)
                            x = leftTopX + fullWidth - (cellWidth * (column + 1));
                        else
                            x = column * cellWidth + leftTopX;
                        if(flip_Y)
                            y = leftTopY + row * cellHeight;
                        else
                            y = leftTopY + (fullHeight - (row + 1) * cellHeight);
                        gr.setColor(cellsFillColors[row][column]);
                        gr.fillRect((int) x, (int) y, cellWidth, cellHeight);
                    }
                }

            }
        }

        //draw grid lines:
        if (gridLinesColor.getAlpha() != 0) {
            // Draws rows+1 horizontal and columns+1 vertical lines so that every cell is boxed.
            // Nothing is drawn when the line color's alpha is 0.
            gr.setColor(gridLinesColor);
            for (y = 0; y <= fullHeight; y += cellHeight) {
                gr.drawLine((int) (leftTopX), (int) (leftTopY + y), (int) (fullWidth + leftTopX), (int) (leftTopY + y));
            }
            for (x = 0; x <= fullWidth; x += cellWidth) {
                // x - xCent + xLocation equals leftTopX + x.
                gr.drawLine((int) (x - xCent + xLocation), (int) leftTopY, (int) (x - xCent + xLocation), (int) (leftTopY  + fullHeight));
            }
        }

        //draw text:
        gr.setFont(gridFont);
        FontMetrics fm = gr.getFontMetrics();
        AffineTransform tr = new AffineTransform();
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                // Text is drawn only when it is non-null and its color is not fully transparent.
                if (cellsText[row][column] != null && cellsText[row][column] != ""
                		&& cellsTextColors[row][column].getAlpha() != 0) 
                {
                    if(flip_X)
                        x = leftTopX + fullWidth - (cellWidth * (column + 1));
                    else
                        x = column * cellWidth + leftTopX;
                    if(flip_Y)
                            y = leftTopY + row * cellHeight;
                    else
                        y = leftTopY + (fullHeight - (row + 1) * cellHeight);
                    
                    // Under a scale of -1, coordinates are negated, so the cell's start becomes
                    // -start - size. Example: y = 20 and height 40 give -60, and the mirrored
                    // range -60..-20 lands back on screen 20..60.
                    int scale_X = flipCellsX[row][column];
                    int scale_Y = flipCellsY[row][column];
                    if(scale_Y == -1)
                    {
                        y = -y - cellHeight;
                    }
                    if(scale_X == -1)
                    {
                        x = - x - cellWidth;
                    }

                    int captionWidth = fm.stringWidth(cellsText[row][column]);
                    gr.setColor(cellsTextColors[row][column]);
                    // Centers the text horizontally; a 50-wide cell and 20-wide text give xPos 15.
                    int xPos = (cellWidth - captionWidth) / 2;
                    // Baseline placement that centers the ascent-plus-descent box vertically in
                    // the cell.
                    int yPos = fm.getAscent() +(cellHeight - (fm.getAscent() + fm.getDescent())) / 2;
                    // Rebuilt for each cell from save, because the scale differs from cell to
                    // cell.
                    tr.setTransform(save);
                    tr.translate(xCenter, yCenter);
                    tr.scale(scale_X,scale_Y);
                    gr.setTransform(tr);
                    // A 2-pixel inset on every side keeps text from covering the grid lines or
                    // spilling into neighboring cells.
                    gr.setClip((int)(x+2), (int)(y+2), cellWidth-4, cellHeight-4);
                    gr.drawString(cellsText[row][column], xPos + x, yPos+y);
                }
            }
           
            // Restores the original transform and removes the clip after each row, so later
            // painting is unaffected.
            gr.setTransform(save);
            gr.setClip(null);
        }
    }

	/**
	 * Returns the center offset as given to setLocation, in the same upward-positive coordinates.
	 */
	public int getxLocation() {
		return xLocation;
	}

	public int getyLocation() {
		return yLocation;
	}
}
