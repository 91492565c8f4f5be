/*
 * Spins up to SIZE dreidels side by side in one shared, always-on-top window that ends the program
 * when closed, each with its caption below. The static initializer loads twelve frame images,
 * sizes the panel to three quarters of the screen's client area and opens the window on first use
 * of the class. The constructor drops dreidels that callers no longer hold, then adds the new one
 * to the strong and weak slot arrays that draw walks. roll cycles frames until the chosen letter's
 * frame shows, and getLetter reports that letter.
 */
package unit4.dreidelLib;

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

public class Dreidel {

	private String caption;	// dreidels caption
	private int rollNumber;	// rolled letter index of the dreidel (0-3)
	private int currFrame;	// for rolling visualization
	private static Random rnd;	// common random generator for all dreidels

	private static WeakReference<?>[] dreidelsWeak = new WeakReference[Dreidel.SIZE];
	private static Dreidel[] dreidels = new Dreidel[Dreidel.SIZE];

	private static Image[] dreidelsImg;


	public static final int SIZE = 15;
	private static final int DELAY = 15;
	private static int numOfDreidels = 0;

	/**
	 * rollNumber indexes this table for the frame that shows each letter, and both the constructor
	 * and roll leave currFrame on it.
	 */
	private static int[] dreidelValueFrames = { 0, 3, 6, 9 };

	private static int steps;

	private static int dreidelImgWidth;
	private static int dreidelImgHieght;

	private static JFrame frame = null;
	private static int frameWidth;
	private static int frameHeight;

	private static JPanel panel = null;
	private static int panelWidth;
	private static int panelHeight;

	// roll (rotation) of dreidel implemented via thread activation
	public void roll()
	{
		Thread t = new Thread()
		{
			public void run()
			{
				// steps is 120, ten whole turns of 12 frames, so this loop ends on the frame it
				// started from.
				for (int i = 1; i <= steps; i++)
				{
					currFrame = (currFrame + 1) % dreidelsImg.length;
					panel.repaint();
					try
					{
						Thread.sleep(DELAY);
					} catch (InterruptedException e)
					{
					}
				}
				rollNumber = rnd.nextInt(4);
				int fr = dreidelValueFrames[rollNumber];
				// Advances 0 to 11 more frames until the chosen frame shows. From frame 3 with
				// rollNumber 0, it steps through 4 to 11 and then 0, nine frames in all.
				while (currFrame != fr)
				{
					currFrame = (currFrame + 1) % dreidelsImg.length;
					panel.repaint();
					try
					{
						Thread.sleep(DELAY);
					} catch (InterruptedException e)
					{
					}
				}
			}
		};
		t.start(); // activation of new thread
		try
		{
			// Because of join, roll returns only after spinning stops, so getLetter called
			// afterwards sees the new letter.
			t.join();	// waiting for thread to finish
		}
		catch (InterruptedException exc)
		{
			System.out.println(exc);
		}
	}

	private static int bottomLocation;
	private static Font fontCaption;

	static { // initialization of classwide accessible variables
		rnd = new Random();
		dreidelsImg = new Image[12];
		steps = 10 * dreidelsImg.length;
		int i = 0;
		try
		{
			while (i < dreidelsImg.length)
			{
				String path;
				// Indexes below 10 are zero-padded to two digits, so i=5 reads "/Dreidel05.png"
				// and i=11 reads "/Dreidel11.png".
				if (i < 10) {
					path = "/Dreidel0" + i + ".png";
				}
				else {
					path = "/Dreidel" + i + ".png";
				}

				Image source = ImageIO.read(Dreidel.class.getResource(path));
				dreidelsImg[i] = source;
				i++;
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		dreidelImgHieght = dreidelsImg[0].getHeight(null);
		dreidelImgWidth = dreidelsImg[0].getWidth(null);
		// Dreidels stand with their tops four image heights above the panel bottom and never move
		// vertically.
		bottomLocation = 4 * dreidelImgHieght;

		fontCaption = new Font("Arial", Font.BOLD, 30);

		// defining panel and frame
		JFrame tmp = new JFrame();
		// A temporary screen-sized frame, once packed, gives its insets, so the panel gets the
		// screen's client area before its height is cut to 75%.
		tmp.setPreferredSize(Toolkit.getDefaultToolkit().getScreenSize());
		tmp.pack();
		frameWidth = tmp.getWidth();
		frameHeight = tmp.getHeight();
		Insets insets = tmp.getInsets();
		panelWidth = frameWidth - insets.left - insets.right;
		panelHeight = frameHeight - insets.bottom - insets.top;
		tmp.dispose();
		panelHeight = (int)(0.75 * panelHeight);

		// creating visualization components
		initializeComponent();
	}


	private static void initializeComponent() {
		frame = new JFrame("Dreidels Game V1.0. (C) 2017 J. Doe");
		frame.setAlwaysOnTop(true);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		panel = new JPanel()
		{
			public void paintComponent(Graphics gr)
			{
				super.paintComponent(gr);
				Graphics2D g = (Graphics2D) gr;
				g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				Dreidel.draw(g);
			}

			@Override
			public Dimension getPreferredSize()
			{
				return new Dimension(panelWidth, panelHeight);
			}
		};

		frame.add(panel);
		frame.pack();
		frame.setVisible(true);
	}

	public Dreidel(String caption) {
		collectNullDreidels();
		try
		{
			Thread.sleep(20);
		}
		catch (Exception e)
		{
		}

		this.caption = caption;
		rollNumber = rnd.nextInt(4);
		this.currFrame = dreidelValueFrames[rollNumber];
		// numOfDreidels must stay below SIZE, so a sixteenth live dreidel throws
		// ArrayIndexOutOfBoundsException here.
		Dreidel.dreidels[numOfDreidels]=this;
		Dreidel.dreidelsWeak[numOfDreidels]= new WeakReference(this);
		numOfDreidels++;

		panel.repaint();

	}

	// get caption of dreidel
	public String getCaption() {
		return caption;
	}

	// get letter of dreidel
	public String getLetter() {
		switch(rollNumber)
		{
			case 0: return "Hay";
			case 1: return "Gimmel";
			case 2: return "Nun";
			case 3: return "Pay";
		}
		// rollNumber is assigned only from nextInt(4), so one of the four cases always matches.
		return "";
	}

	// change caption of a dreidel
	public void setCaption(String caption) {
		this.caption = caption;
		panel.repaint();
	}

	// draw dreidels with its captions
	private static void draw(Graphics2D gr)	{
		gr.setFont(fontCaption);
		FontRenderContext frc = gr.getFontRenderContext();
		int y=panelHeight-bottomLocation;

		for (int i=0; i<numOfDreidels; i++) {
			WeakReference<?> slot = dreidelsWeak[i]; // read once: a new dreidel may compact the slots meanwhile
			if (slot!=null) {
				Dreidel d = (Dreidel) slot.get();
				if (d != null) {
					int currFrame = d.currFrame;
					String caption = d.caption;
					// The row is centred with half-image gaps: its total width is w*n + w/2*(n-1),
					// and dreidel i sits at offset 1.5*w*i. With panelWidth 1000, w 100 and n 3,
					// the dreidels sit at 300, 450 and 600.
					int x = (int) ((panelWidth) / 2.0 - (dreidelImgWidth * numOfDreidels + dreidelImgWidth / 2.0 * (numOfDreidels - 1)) / 2.0 + i * 1.5 * dreidelImgWidth);
					gr.drawImage(dreidelsImg[currFrame], x, y, null);
					GlyphVector gv = gr.getFont().createGlyphVector(frc, caption);
					Rectangle boundRect = gv.getPixelBounds(null, 0, 0);
					int captionHeight = boundRect.height;
					int captionWidth = boundRect.width;
					x += (dreidelImgWidth - captionWidth) / 2;
					gr.setColor(Color.black);
					// The image spans panelHeight-4h to panelHeight-3h, so a baseline of
					// panelHeight-3h+30 sits 30 pixels below its bottom edge.
					gr.drawString(caption, x, panelHeight - (bottomLocation - dreidelImgHieght - 30));
				}
			}
		}
	}


	// delete unreferenced dreidels from an array 
	private static void collectNullDreidels()
	{
		// Captions are copied before the strong references are cleared, so collected dreidels can
		// still be named in the message.
		String[] captions = new String[numOfDreidels];
		int i = 0;
		for (i = 0; i < numOfDreidels; i++) {
			if (dreidels[i] != null) {
				captions[i] = dreidels[i].caption;
				dreidels[i] = null;
			}
		}

		try
		{
			Thread.sleep(200);
		} catch (InterruptedException e) { }
		// With dreidels emptied, only references held by callers keep a dreidel reachable, so the
		// gc requests can clear the weak references of dropped ones.
		System.gc();
		System.gc();
		System.gc();
		Runtime.getRuntime().gc();

		i = 0;
		while (i < numOfDreidels)
		{
			if (dreidelsWeak[i] != null)
			{
				if (dreidelsWeak[i].get() == null)
				{
					System.out.println("Collect: " + captions[i]);
					// Removing slot i shifts later slots and captions left and decrements i, so
					// the shifted entry is checked next. With A,B,C where B is collected, C moves
					// to index 1.
					numOfDreidels--;
					for (int j = i; j < numOfDreidels; j++)
					{
						dreidelsWeak[j] = dreidelsWeak[j + 1];
						captions[j] = captions[j + 1];
					}
					i--;
					dreidelsWeak[numOfDreidels] = null;
				}
				else
				{
					// A survivor regains its strong reference at its possibly shifted index, which
					// keeps both arrays aligned.
					dreidels[i] = (Dreidel) dreidelsWeak[i].get();
				}
			}
			i++;
		}
	}

}
