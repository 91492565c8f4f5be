/*
 * Swing window for a Tower of Hanoi game, with a control strip (help, start/stop solution, reset,
 * disk-count combo, move counter) above a canvas whose drawing and disk picking go to the static
 * Scene. The constructor builds the components, shows the frame and starts a background thread.
 * About every 10 ms that thread advances Scene, updates the counter and play button on the Swing
 * thread, and repaints. Mouse press, drag and release on the canvas become Scene.pick,
 * Scene.dragRing and Scene.ringReleased calls. Closing the window sets a flag that makes the loop
 * stop the solution, drain Scene.update() and end.
 */
package brameLia;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class BrameLiaFrame extends JFrame {
    private JButton btnHelp;
    private ImageIcon iconeStop;
    private ImageIcon iconePlay;
    private JButton btnPlay;
    private JButton btnShutdown;
    private JButton btnPause;
    private JPanel pnlCanvas;
    private JPanel pnlControl;
    private JComboBox<String> comboRings;
    private JLabel labNumMoves;
    private final static int EXTRA_WIDTH = 200;
    /**
     * True only while a left-button press has picked a disk, so drags after a miss or with another
     * button move nothing.
     */
    private boolean isPicking;
    /**
     * Last mouse position seen, in canvas pixels; each drag event sends only the movement since
     * the previous event.
     */
    private int xStart;
    private int yStart;
    /**
     * Written by the Swing thread on close and read by the game thread, so it is volatile.
     */
    private volatile boolean frameIsCosed;

    public BrameLiaFrame()  {
        super();
        // Scene is set up before the components are built, and the control panel width reads
        // Scene.towerWidth.
        Scene.init();

        this.setResizable(false);
        Container cp = this.getContentPane();
        cp.setLayout(new BorderLayout());

        initializeComponent();

        this.add(pnlCanvas);
        this.add(pnlControl, BorderLayout.NORTH);
        // The frame ignores system paint requests; the game loop's repaint() calls keep the
        // picture current.
        this.setIgnoreRepaint(true);
        this.pack();

        this.setTitle("Hanoi Towers  V1.0. (C) 2017 M. Fontaine");

        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
                // The game loop reads this flag after its next repaint, then stops the solution
                // and leaves its loop.
                frameIsCosed = true;
            }
        });

        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        this.setLocationRelativeTo(null);
        this.setVisible(true);
        // Runs last, so the loop starts only after the frame and all its components exist.
        gameStart();
    }

    public BrameLiaFrame(int numOfDisks){
        // The default constructor has already shown the frame and started the loop, so the count
        // is applied to a running game.
        this();
        // Out-of-range counts fall back to 3; the valid range is 1 to 10 disks, as in the combo.
        if(numOfDisks < 1 || numOfDisks > 10) {
            numOfDisks = 3;
        }
                // Example: a count of 12 falls back to 3, so Scene gets 3 disks and the combo
                // selects index 2, the item "3".
                Scene.regenerate(numOfDisks);
                comboRings.setSelectedIndex(numOfDisks - 1);
                // The combo is disabled, so Reset rebuilds the game with this fixed disk count.
                comboRings.setEnabled(false);

    }

    public boolean isClosed() { return  frameIsCosed;}

    public void gameStart() {
        Thread gameThread = new Thread() {  // Create a separate thread to run the game.
            @Override
            public void run() {
                gameLoop();
            }
        };
        gameThread.start(); // Tell the thread to start running.
    }

    /**
     * Runs on the game thread about every 10 ms: refresh the counter, advance the scene, repaint.
     * The components are changed on the Swing thread.
     */
    public void gameLoop()  {
        // Sleep in milliseconds between passes, which sets both the animation step rate and the
        // counter refresh rate.
        int time = 10;
        while(true) {
            // Built on the game thread and kept final so the Swing-thread lambda can read it.
            final String moves = "No. of moves:   " + Scene.getMovesNumber();
            SwingUtilities.invokeLater(() -> labNumMoves.setText(moves));
            try {
                Thread.sleep(time);
            } catch (InterruptedException e) { }

            Scene.update();

            // state codes are those returned by Scene.getState()
            SwingUtilities.invokeLater(() -> {
                // Any state other than 4 puts the play icon back, so the button resets itself when
                // a solution ends without a click.
                if(Scene.getState() != 4) {
                    btnPlay.setIcon(iconePlay);
                    btnPlay.setToolTipText("Start Solution");
                }
            });
            repaint();
            if(frameIsCosed) {
                Scene.stopSolution();
                while(Scene.update()); // to wait while solution ended
                break;
            }
        }

    }

    private void initializeComponent() {

        // A leading "/" makes getResource look from the classpath root instead of this class's
        // package.
        String path = "/";
        ImageIcon icone = new ImageIcon(BrameLiaFrame.class.getResource(path + "help_icon.png"));

        btnHelp = new JButton(icone);
        int x = 20;
        int y = 20;
        // The control panel uses a null layout, so each button gets explicit bounds the size of
        // its icon.
        btnHelp.setBounds(x, y, icone.getIconWidth(), icone.getIconHeight());

        iconePlay = new ImageIcon(BrameLiaFrame.class.getResource(path + "play_icon.png"));
        btnPlay = new JButton(iconePlay);
        iconeStop = loadImage(path + "stop_icon.png");

        // Each button starts 5 px to the right of the previous one; with a help icon of width w,
        // Play starts at 25 + w.
        x += btnHelp.getWidth() + 5;
        // Play is sized with the help icon's dimensions, because icone still holds the help icon
        // at this point.
        btnPlay.setBounds(x, y, icone.getIconWidth(), icone.getIconHeight());

        icone = new ImageIcon(BrameLiaFrame.class.getResource(path + "shutdown_icon.png"));
        btnShutdown = new JButton(icone);
        x += btnPlay.getWidth() + 5;
        btnShutdown.setBounds(x, y, icone.getIconWidth(), icone.getIconHeight());

        icone = new ImageIcon(BrameLiaFrame.class.getResource(path + "pause_icon.png"));
        btnPause= new JButton(icone);

        labNumMoves = new JLabel("No. of moves:     0   ");
        labNumMoves.setFont(new Font("TimesRoman", Font.BOLD, 30));

        btnShutdown.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // Reset works only in state 0 or 3; the combo index plus one is the disk count, so
                // index 4 rebuilds with 5 disks.
                if(Scene.getState() == 0 || Scene.getState() == 3) {
                    Scene.regenerate(comboRings.getSelectedIndex() + 1);
                    pnlCanvas.repaint();
                }
            }});

        btnPlay.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // In state 0 the click tries to start the solver, and a refusal shows the reset
                // hint; in every other state it asks Scene to stop.
                if(Scene.getState() == 0) {
                    if(Scene.startSolution()) {
                        btnPlay.setIcon(iconeStop);
                        btnPlay.setToolTipText("Stop Solution");
                    }
                    else
                        JOptionPane.showMessageDialog(null, "To start solution you have to Reset Game");
                }
                else
                if(Scene.stopSolution()) {
                    btnPlay.setIcon(iconePlay);
                    btnPlay.setToolTipText("Start Solution");
                }
            }});

        btnHelp.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                String msg = "The Tower of Hanoi game has 3 poles. \nTry to move all the disks from Pole 0 to Pole 2.\n" +
                        "You may only move one disk at a time.\nYou must never allow a bigger disk to go on top of a smaller disk.\n" +
                        "To move a disk, press the left mouse button over a disk, and drag it towards the the target pole.";
                JOptionPane.showMessageDialog(null, msg);
            }});

        //--- initialize combo -----------------------------------------------
        comboRings = new JComboBox<String>();
        comboRings.setFont(new Font("Arial", Font.BOLD, 18));

        for(int i = 1; i <= 10; i++)
            comboRings.addItem(String.valueOf(i));

        Dimension d = comboRings.getPreferredSize();
        // The combo goes in a second row, 20 px below the buttons, at x = 100.
        y = btnHelp.getLocation().y + btnHelp.getHeight() + 20;
        x = 100;
        comboRings.setBounds(x, y, d.width, d.height);

        btnPlay.setToolTipText("Start Solution");
        btnHelp.setToolTipText("Help");
        btnShutdown.setToolTipText("Reset game");

        pnlControl = new JPanel();
        // Wide enough for three towers plus a 50 px margin, and 200 px tall for the two rows.
        pnlControl.setPreferredSize(new Dimension(Scene.towerWidth * 3 + 50, 200));

        pnlControl.setLayout(null);
        pnlControl.add(btnHelp);
        pnlControl.add(btnPlay);
        pnlControl.add(btnShutdown);
        pnlControl.add(comboRings);

        d = labNumMoves.getPreferredSize();
        // The move label sits 20 px right of the combo on the same row, sized to its initial text.
        labNumMoves.setBounds(comboRings.getLocation().x + comboRings.getWidth() + 20, comboRings.getLocation().y, d.width, d.height);
        pnlControl.add(labNumMoves);

        pnlCanvas = new JPanel(){
            @Override
            public void paintComponent(Graphics g){
                super.paintComponent(g);
                Graphics2D gr = (Graphics2D)g;

                gr.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON);

                // The origin moves to the bottom centre of the canvas, so Scene draws with x
                // measured from the centre and y negative above the base.
                gr.translate(getWidth() / 2, getHeight());
                Scene.draw(gr);
                // Puts back an identity transform after Scene has drawn.
                gr.setTransform(new AffineTransform());
            }
            @Override
            public Dimension getPreferredSize(){
                return new Dimension(700, 500);
            }
        };

        pnlCanvas.addMouseListener(new MouseAdapter(){
            @Override
            public void mousePressed(MouseEvent e) {
                isPicking = false;
                if (e.getButton() != MouseEvent.BUTTON1) return;
                xStart = e.getX();
                yStart = e.getY();
                // Mouse coordinates get the same shift as the drawing, so picking matches what is
                // seen; on a 700x500 canvas a click at (350, 400) becomes (0, -100).
                isPicking = Scene.pick(xStart - pnlCanvas.getWidth() / 2, yStart - pnlCanvas.getHeight());
            }
            @Override
            public void mouseReleased(MouseEvent e) {
                isPicking = false;
                // A game-over message appears only when the release completes a move and Scene
                // then reports state 3; the count is compared with Scene's minimum.
                if(Scene.ringReleased() && Scene.getState() == 3) {
                    int numOfMoves = Scene.getMovesNumber();
                    String msg = "Game Over !!!\nCongratulations! You got it in " + numOfMoves + " moves.\n";
                    int minNumOfMoves = Scene.getMinimumMovesNumber();
                    if(numOfMoves > minNumOfMoves)
                        msg += "You can do better than that.";
                    JOptionPane.showMessageDialog(null, msg);
                }
            }});

        pnlCanvas.addMouseMotionListener(new MouseMotionAdapter(){
            public void mouseDragged(MouseEvent e) {
                if (isPicking && SwingUtilities.isLeftMouseButton(e)) {
                    // Example: from (100, 200) to (104, 195) gives dX = 4 and dY = -5, and the
                    // start point then moves to (104, 195).
                    int dX = e.getX() - xStart;
                    int dY = e.getY() - yStart;
                    xStart = e.getX();
                    yStart = e.getY();
                    Scene.dragRing(dX, dY);
                }
            }});
    }

    /**
     * Returns null when reading fails, after printing the stack trace, so callers get no icon in
     * that case.
     */
    static ImageIcon loadImage(String url){
        try {
            // Resource paths start with "/", so they are looked up from the classpath root.
            // Read from the URL, so ImageIO closes the stream it opens.
            BufferedImage im = ImageIO.read(BrameLiaFrame.class.getResource(url));
            return new ImageIcon(im);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void main(String[] args) {
        new BrameLiaFrame();
    }
}
