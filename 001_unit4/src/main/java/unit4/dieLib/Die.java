/*
 * Animates up to SIZE dice in one shared, always-on-top window that ends the program when closed,
 * laid out in a centred row with captions beneath. The static initializer loads the frame images,
 * sizes the panel and opens the window on first use of the class. Each constructor first drops
 * dice that callers no longer hold, then records the new one in the strong and weak slot arrays
 * that draw walks. roll bounces a die while cycling frames, and getNum then reports the face
 * chosen.
 */
package unit4.dieLib;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class Die {

	private String caption;	// dice caption
	private int rollNumber;	// rolled value of the die (0-5)
	private int currFrame;	// for rolling visualization
	private double currHeight; // for rolling visualization
	private static Random rnd;	// common random generator for all dice

	private static Image[] diceImg;
	private static int dieImgHieght;
	private static int dieImgWidth;

	private static JFrame frame=null;
	private static JPanel panel=null;

	private static int frameWidth;
	private static int frameHeight;
	private static int panelWidth;
	private static int panelHeight;

	public static final int SIZE=15;
	private static final int DELAY=15;

	/**
	 * rollNumber indexes this table to get the image frame a die rests on, and roll ends its
	 * animation on that frame.
	 */
	private static int[] diceValueFrames = { 36, 9 , 18, 54, 27, 0 };

	private static int numOfDice=0;
	/**
	 * collectNullDice briefly clears dice so that diceWeak shows which dice callers still hold.
	 * draw reads only diceWeak.
	 */
	private static WeakReference<?>[] diceWeak = new WeakReference[SIZE];
	private static Die[] dice = new Die[SIZE];

	// rolling will interpreted as thread
	public void roll() {
		Thread t = new Thread() {
			public void run() {
				int step;
				for (int i = 0; i < steps; i++) {
					// Rising steps run from 2*steps-1 down to 1. These odd numbers sum to
					// steps*steps, so currHeight climbs from 0 to maxHeight, which is 35*35=1225
					// stepHeights for 70 frames.
					step=2*(steps-i)-1;
					currHeight += step * stepHeight;
					currFrame = (currFrame+1)%diceImg.length;
					panel.repaint();
					try {
						Thread.sleep(DELAY);
					}
					catch (InterruptedException e){
					}
				}
				rollNumber = rnd.nextInt(6);
				currFrame = diceValueFrames[rollNumber];
				// Adding steps here and steps more during the fall advances 2*steps=70 frames, one
				// whole cycle, so the die lands on its value frame. For rollNumber 0, frame 36
				// becomes (36+35)%70=1 and then counts back up to 36.
				currFrame = (currFrame+steps)%diceImg.length;
				for (int i = 0; i < steps; i++) {
					// Steps of -1, -3, up to -(2*steps-1) mirror the climb and bring currHeight
					// back to 0.
					step = -2 * i - 1;
					currHeight += step*stepHeight;
					currFrame = (currFrame+1)%diceImg.length;
					panel.repaint();
					try {
						Thread.sleep(DELAY);
					}
					catch (InterruptedException e){
					}
				}
			}
		};
		t.start();    // activation of new thread
		try
		{
			// join makes roll block until the animation ends, so getNum called afterwards sees the
			// new value.
			t.join();	// waiting for thread to terminate
		}
		catch (InterruptedException exc)
		{
			System.out.println(exc);
		}

	}

	private static int steps;
	private static int bottomLocation;
	private static double stepHeight;

	static {
		rnd=new Random();
		diceImg= new Image[70];
		int i=0;
		try
		{
			while (i<diceImg.length)
			{
				Image source = ImageIO.read(Die.class.getResource("/de"+i+".png"));
				diceImg[i]=source;
				i++;
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		dieImgHieght = diceImg[0].getHeight(null);
		dieImgWidth = diceImg[0].getWidth(null);
		steps=diceImg.length/2;

		fontCaption=new Font("Arial", Font.BOLD, 30);

		// define panel and frame
		JFrame tmp = new JFrame();
		// A throwaway frame packed to screen size supplies the insets, so the panel first gets the
		// screen's client area and then 75% of its height.
		tmp.setPreferredSize(Toolkit.getDefaultToolkit().getScreenSize());
		tmp.pack();
		frameWidth = tmp.getWidth();
		frameHeight = tmp.getHeight();
		Insets insets = tmp.getInsets();
		panelWidth = frameWidth - insets.left - insets.right;
		panelHeight = frameHeight - insets.bottom - insets.top;
		tmp.dispose();
		panelHeight = (int)(0.75 * panelHeight);

		// At rest a die's top is two image heights above the panel bottom, which leaves one image
		// height below it for the caption.
		bottomLocation=2*dieImgHieght;
		double maxHeight=panelHeight-bottomLocation;
		stepHeight=maxHeight/(steps*steps); 	//h*(1+3+5+...+(2*steps-1))=h*steps*steps=maxHeight

		initializeComponent();
	}

	private static void initializeComponent() {
		frame = new JFrame("Dice Game V1.0. (C) 2017 J. Doe")
		{

		};

		frame.setAlwaysOnTop(true);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		panel = new JPanel()
		{
			public void paintComponent(Graphics gr)
			{
				super.paintComponent(gr);
				Graphics2D g = (Graphics2D) gr;
				g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g.setColor(panel.getBackground());
				Die.draw(g);
			}

			@Override
			public Dimension getPreferredSize() {
				return new Dimension(panelWidth, panelHeight);
			}
		};

		frame.add(panel);
		frame.pack();
		frame.setVisible(true);
	}

	private static Font fontCaption;
	// draw components in the frame
	private static void draw(Graphics2D gr) {
		gr.setFont(fontCaption);
		FontRenderContext frc = gr.getFontRenderContext();

		for (int i = 0; i < numOfDice; i++) {
			WeakReference<?> slot = diceWeak[i]; // read once: a new die may compact the slots meanwhile
			if (slot!=null) {
				Die d = (Die) slot.get();
				if (d!=null) {
					double currHeight = d.currHeight;
					int currFrame = d.currFrame;
					String caption = d.caption;
					// Dice form a centred row with half-image gaps. The total width is w*n +
					// w/2*(n-1), and die i is offset by 1.5*w*i. With panelWidth 1000, w 100 and n
					// 2, the row starts at 500-125=375 and the second die is at 525.
					int x = (int) ((panelWidth) / 2.0 - (dieImgWidth * numOfDice + dieImgWidth / 2.0 * (numOfDice - 1)) / 2.0 + i * 1.5 * dieImgWidth);
					int y = (int) (panelHeight - bottomLocation - currHeight);
					gr.drawImage(diceImg[currFrame], x, y, null);
					GlyphVector gv = gr.getFont().createGlyphVector(frc, caption);
					Rectangle boundRect = gv.getPixelBounds(null, 0, 0);
					int captionHeight = boundRect.height;
					int captionWidth = boundRect.width;
					x += (dieImgWidth - captionWidth) / 2;
					gr.setColor(Color.black);
					// This baseline equals panelHeight - h + captionHeight, which puts the
					// caption's top at the resting die's bottom edge, so captions stay still while
					// the dice bounce.
					gr.drawString(caption, x, panelHeight - (bottomLocation - dieImgHieght - captionHeight));
				}
			}
		}

	}



	public Die(String caption) {
		collectNullDice();

		try
		{
			Thread.sleep(20);
		}
		catch (Exception e)
		{
		}

		this.caption = caption;
		rollNumber = rnd.nextInt(6);
		this.currFrame = diceValueFrames[rollNumber];
		this.currHeight = 0;
		// numOfDice must stay below SIZE here, so a sixteenth live die throws
		// ArrayIndexOutOfBoundsException.
		Die.dice[numOfDice]=this;
		Die.diceWeak[numOfDice]= new WeakReference(this);
		numOfDice++;

		panel.repaint();

	}

	// get the caption of the dice
	public String getCaption() {
		return caption;
	}

	// set new caption for dice
	public void setCaption(String caption) {
		this.caption = caption;
	}

	// get current value of dice (between 1 and 6)
	public int getNum() {
		return this.rollNumber+1;
	}

	// collects unreferenced dice from array of dice
	private static void collectNullDice() {
		// Captions are copied before the strong references are cleared, so a collected die can
		// still be named in the message.
		String[] captions = new String[numOfDice];
		int i=0;
		for (i=0;i<numOfDice;i++) {
			if (dice[i]!=null) {
				captions[i] = dice[i].caption;
				dice[i]=null;
			}
		}

		try
		{
			Thread.sleep(200);
		} catch (InterruptedException e) { }
		// With dice emptied, only references held by callers keep a die reachable, and the gc
		// requests let dropped dice have their weak references cleared.
		System.gc();
		System.gc();
		System.gc();
		Runtime.getRuntime().gc();

		i = 0;
		while (i < numOfDice)
		{
			if (diceWeak[i] != null)
			{
				if (diceWeak[i].get() == null)
				{
					System.out.println("Collect Dice: " + captions[i]);
					// Removing slot i shifts later slots and captions left and decrements i, so
					// the entry moved into i is checked next. With A,B,C where B is dead, C moves
					// to index 1.
					numOfDice--;
					for (int j = i; j < numOfDice; j++)
					{
						diceWeak[j] = diceWeak[j + 1];
						captions[j] = captions[j + 1];
					}
					i--;
					diceWeak[numOfDice] = null;
				}
				else
				{
					// A surviving die regains its strong reference at its possibly shifted index,
					// which keeps dice and diceWeak aligned.
					dice[i] = (Die) diceWeak[i].get();
				}
			}
			i++;
		}
	}
}
