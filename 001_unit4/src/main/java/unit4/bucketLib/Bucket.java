package unit4.bucketLib;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.Toolkit;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.lang.ref.WeakReference;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class Bucket {
	private int place; 							//place in Arr
	private int capacity;
	private String caption;
	private double currentAmount; //current amount of water
	
	private int currState; 	// movement state
	private int bucketInto;		// place of bucket to pour what is in this bucket
	
	private static final int NO_MOVE_STATE = 0;
	private static final int FILL_STATE = 1;
	private static final int FILL_STATE_EXTRA = 2;
	private static final int EMPTY_STATE = 3;
	private static final int POUR_STATE = 4;
	
	
	private static BufferedImage[] waterImg;
	private static Image[] tapImg;
	
	private static int currWaterFrame = 0;
	private static int currTapFrame = 0;
	
	private static int numOfBuckets = 0;
	private static float topOfTap;
	private static int maxCapacity = 0;
		
	/**
	 * Weak references let a bucket the caller no longer holds vanish from the picture. At most
	 * SIZE slots exist; constructing a bucket while SIZE are still live throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static WeakReference [] bucketsWeak = new WeakReference [Bucket.SIZE]; // to collect garbage
	private static float heightMax;
	public final static int SIZE = 10; // maximum number of buckets
	private final static int BUCKET_WIDTH = 90; // in pixels
	private final static float BUCKET_SPACE = 108.00001f; // in pixels
	private final static float SPACE_DOWN = 108.00001f; // in pixels
	private static float minSize = 144f*13f;
	
	private final static int STEPS_TO_FILL = 1000;
	
	
	private static JFrame frame = null;
	private static JPanel panel = null;
	private static int panelWidth, panelHeight;
	private static int frameWidth, frameHeight;
	private static Font fontCaption;
	private static JScrollPane scrollPane;
	
	private static BufferedImage  buff = null;
	private static boolean onDraw = false;
	
	public static void gameStart() {
		// The loop never ends, so this thread repaints for the life of the program.
		Thread gameThread = new Thread (){
			@Override 
			public void run() {
				gameLoop();
			}
		};
		gameThread.start();
	}
	
	// The main game cycle
	public static void gameLoop() {
		
		while (true) { // Start the game
			
			
			if (!onDraw) {
				// Frames advance only while no draw is in progress and wrap by array length, so 13
				// images cycle through 0..12.
				currWaterFrame = ++currWaterFrame % waterImg.length;
				currTapFrame = ++currTapFrame % tapImg.length;
				panel.repaint();
			}
			
			// Pause 30 ms
			try {
				Thread.sleep(30);
			} catch (Exception ex) {
				
			}
		}
	}
	
	private static void initializeComponent() {
		
		frame = new JFrame("Bucket Game V1.0. (C) 2017 A. Sample") {
			
		};
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setIgnoreRepaint(true);
		frame.setAlwaysOnTop(true);
		
		
		
		// Create panel (Canvas)
		panel = new JPanel() {
			// Automatically called by the system
			@Override
			public void paintComponent(Graphics g) {
				super.paintComponent(g);
				
				Graphics2D g2D = (Graphics2D) g;
				g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
						RenderingHints.VALUE_ANTIALIAS_ON);
				
				Graphics2D gr = buff.createGraphics();
				gr.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
						RenderingHints.VALUE_ANTIALIAS_ON);
				gr.setColor(panel.getBackground());
				gr.fillRect(0, 0, buff.getWidth(), buff.getHeight());

				// Tells the game loop not to advance the animation frames while this draw is
				// running.
				onDraw = true;		
				draw(gr);
				onDraw = false;
				
				// draw the buffer into the panel
				g.drawImage(buff, 0, 0, null);
				
			}
			
			};
		// A fixed size, so that the event thread's layout does not wait for this class to finish
		// loading while the class waits for the layout.
		panel.setPreferredSize(new Dimension(panelWidth, panelHeight));
		
		scrollPane = new JScrollPane(panel);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		scrollPane.getHorizontalScrollBar().setPreferredSize(new Dimension(0, 30));
		
		frame.add(scrollPane);
		
		frame.pack();
		// Shown by the event thread, which first waits for this class to finish loading, so no
		// painting (which holds the AWT tree lock) waits for the class while the class waits for it.
		SwingUtilities.invokeLater(() -> frame.setVisible(true));
	}

	
	static {
		// Runs once when the class is first loaded. It loads the images, opens the shared window
		// and starts the animation thread before any bucket exists.
		if (frame == null) { // initialize static component

			// Load images
			waterImg = new BufferedImage [13];
			tapImg = new Image [13];
			
			try {
				for (int i = 0; i < waterImg.length; i++) {
					String path = "/water"+i+".gif";
					BufferedImage source = ImageIO.read(Bucket.class.getResource(path));
					waterImg[i] = source;
				}
				
				for (int i = 0; i < tapImg.length; i++) {
					String path = "/Tap"+i+".png";
					BufferedImage source = ImageIO.read(Bucket.class.getResource(path));
					tapImg[i] = source;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			buff = null;
			
			
			// Определяем размер экрана
			JFrame frSc = new JFrame();
			frSc.setPreferredSize(Toolkit.getDefaultToolkit().getScreenSize());
			frSc.pack();
			frameWidth = frSc.getWidth();
			frameHeight = frSc.getHeight();
			
			Insets insets = frSc.getInsets();
			panelWidth = frameWidth - insets.left - insets.right;
			panelHeight = frameHeight - insets.bottom - insets.top;
			frSc.dispose();
			// Ensures room for all SIZE slots: 90*10 + 108.00001*10 truncates to 1980 px. The
			// always-on horizontal scroll bar reaches anything beyond the screen.
			int w = (int) (BUCKET_WIDTH*SIZE + BUCKET_SPACE*SIZE);
			if (w > panelWidth)	panelWidth = w;
			
			// The buffer is created before panelHeight is cut to 75%, so it keeps the full screen
			// height.
			buff = new BufferedImage(panelWidth, panelHeight, BufferedImage.TYPE_INT_ARGB);
			

			// For example, 1000 becomes 750, giving heightMax of about 340.9 and topOfTap of about
			// 750 - (108 + 340.9) = 301.1.
			panelHeight = (int) (0.75 * panelHeight);
			heightMax = panelHeight / 2.2f;
			topOfTap = panelHeight  -( SPACE_DOWN + heightMax);

		
			// Font for caption
			fontCaption = new Font("Arial", Font.BOLD, 30);
			
			initializeComponent();
			gameStart();
			
		}
	}
	
	public boolean isEmpty() {
		// Uses a tolerance because stepwise subtraction can leave a tiny residue instead of exact
		// zero.
		if (currentAmount <= 0.000001) return true;
		else return false;
	}
	
	/**
	 * Blocks the caller until the pour animation ends. It moves the smaller of this bucket's
	 * amount and the target's free space. For example, pouring 5 into a bucket of capacity 8
	 * holding 6 moves 2, leaving 3 here and 8 there.
	 */
	public void pourInto(Bucket bucketInto) {

		// Pouring into itself moves nothing.
		if (bucketInto == null || bucketInto == this) return;
		if (currentAmount < 0.00001) {
			currentAmount = 0;
			return;
		}
			
		// calculate free space in bucketInto 
		// calculate moved amount 
		// Resulting amount current Amount of bucketFrom
		double freeSpace = bucketInto.capacity - bucketInto.currentAmount;
		double amountToPourInto;
		double amountBucketFromAfter;
		double amountBucketIntoAfter;
		if (freeSpace > currentAmount) {
			amountToPourInto = currentAmount;
			amountBucketFromAfter = 0;
			amountBucketIntoAfter = bucketInto.currentAmount + amountToPourInto;
		} else {
			amountToPourInto = freeSpace;
			amountBucketFromAfter = currentAmount - amountToPourInto;
			amountBucketIntoAfter = bucketInto.currentAmount + amountToPourInto;
		}
		
		// Step count scales with the amount relative to the largest live capacity: 1000 steps move
		// the largest capacity, and each step sleeps 6 ms. For example, pouring 2 with a largest
		// capacity of 8 gives 250 steps, about 1.5 s.
		int stepsToPourInto = (int) (STEPS_TO_FILL * amountToPourInto / getMaxCapacity());
		final double stepAmount = amountToPourInto / stepsToPourInto;

		currState = POUR_STATE;
		// Stores the target's slot index, not the bucket, because draw builds the stream curve
		// from slot indices.
		this.bucketInto = bucketInto.place;
		
		Thread t = new Thread() {
			@Override 
			public void run() {
				// Goes through each step
				for (int i = 1; i <= stepsToPourInto; i++) {
					currentAmount -= stepAmount;
					bucketInto.currentAmount += stepAmount;

					// Pause 6 ms
					try {
						Thread.sleep(6);
					} catch (InterruptedException e) {}
				}
			}
		};
		
		t.start();
		try {
			t.join(); // wait for stepsToPourInto of shifts
		} catch (InterruptedException e) {
			System.out.println(e);
		}

		// Replace the per-step totals with the exact results so floating-point drift from repeated
		// adding and subtracting is dropped. If the step count rounded to 0, the loop never ran
		// and these lines still set the correct amounts.
		currentAmount = amountBucketFromAfter; // Resulting amount current Amount of bucketFrom
		bucketInto.currentAmount = amountBucketIntoAfter; // Resulting amount current Amount of bucketInto

		currState = NO_MOVE_STATE;
	}
	
	/**
	 * Only buckets that are still reachable count. Returns 0 when none are live.
	 */
	private static int getMaxCapacity() {
		int maxCapacity = 0;
		for (int i = 0; i < numOfBuckets; i++) {
			if (bucketsWeak[i] != null) {
				Bucket tmp = (Bucket) bucketsWeak[i].get();
				if (tmp != null) {
					if (tmp.capacity > maxCapacity) 
						maxCapacity = tmp.capacity;
				}
			}
		}
		return maxCapacity;
	}
		
	/**
	 * The registry is compacted first, so place always equals the number of live buckets before
	 * this one.
	 */
	public Bucket(int capacity, String caption) {
		
		collectNullBuckets(); // collect garbage
		
		try {Thread.sleep(20);} catch (Exception ex) {} // wait a bit 
		
		place = numOfBuckets;
		this.capacity = capacity;
		this.caption = caption;
		currentAmount = 0;
		bucketInto = -1;
		currState = NO_MOVE_STATE;
		WeakReference  r = new WeakReference (this);
		bucketsWeak[place] = r;
		numOfBuckets++;
	}
	
	/**
	 * Water beyond the free space is never stored; it only lengthens the FILL_STATE_EXTRA
	 * animation, which draw shows as a floor flood. For example, capacity 8 holding 6 and filling
	 * 5 stores 2 (ending at 8), with an extra of 3.
	 */
	public void fill(double amountToFill) {
		
		final int place = this.place;
		double left = capacity - currentAmount; // free space to fill up
		final double extraAmount; // extra water to keep filling after bucket filled up 
		final double fillAmount;
		if (amountToFill > left) {
			extraAmount = amountToFill - left;
			fillAmount = left;
		} else {
			fillAmount = amountToFill; 
			extraAmount = 0;
		}
		
		currState = FILL_STATE;
		Thread t = new Thread() {
			// These field initializers run when the thread object is built on the caller's thread,
			// so the target amount uses currentAmount from before the fill starts.
			int stepsToFill = (int) (STEPS_TO_FILL * fillAmount / getMaxCapacity());
			double add = fillAmount / stepsToFill; // water amount filled in each step
			double amount = currentAmount + fillAmount; 
			
			@Override 
			public void run() {
				
				for (int i = 1; i <= stepsToFill; i++) {

					currentAmount += add;
					// Pause 6 ms
					try {
						Thread.sleep(6);
					} catch (InterruptedException e) {}
				}
				
				currentAmount = amount;
				
				// An overflow of 1 or less skips the overflow animation entirely.
				if (extraAmount > 1) { // bucket is full, water keeps running over
					currState = FILL_STATE_EXTRA;
					
					int stepsToFill = (int) (STEPS_TO_FILL * extraAmount / getMaxCapacity());
					double add = extraAmount / stepsToFill; // water amount filled in each step

					for (int i = 1; i <= stepsToFill; i++) {
						// Pause 6 ms
						try {
							Thread.sleep(6);
						} catch (InterruptedException e) {}
					}
				}
			}
		};
		
		t.start();
		try {
			t.join();
		} catch (InterruptedException e) {
			System.out.println(e);
		}

		currState = NO_MOVE_STATE;
	}
	
	public void empty() {
		if (currentAmount < 0.000001) {
			currentAmount = 0;
			return;
		}
		
		int stepsToEmpty = (int) (STEPS_TO_FILL * currentAmount / getMaxCapacity());
		final double sub = currentAmount / stepsToEmpty; // water amount removed in each step
		currState = EMPTY_STATE;
		
		// bucket is emptied on a separate thread
		Thread t = new Thread() {

			@Override 
			public void run() {
				// goes through each step
				
				for (int i = 1; i <= stepsToEmpty; i++) {
					currentAmount -= sub;
							
					// Pause 6 ms
					try {
						Thread.sleep(6);
					} catch (InterruptedException e) {}
				}
			}
		};
		
		t.start();
		
		try {
			t.join(); // wait for stepsToEmpty shifts
		} catch (InterruptedException e) {
			System.out.println(e);
		}

		currentAmount = 0;

		currState = NO_MOVE_STATE;
	}


	public int getCapacity() {
		return capacity;
	}
	
	
	public String getCaption() {
		return caption;
	}

	
	public double getCurrentAmount() {
		return currentAmount;
	}


	public void setCaption(String caption) {
		this.caption = caption;
	}
	
	// draw all buckets starting at the place
	private static void draw(Graphics2D gr){
		
		// full height из-за прокрутки может быть больше panel.getHeight();
		
		float w; // The width of each bucket together with the space after it
		
		// Bottom borders of buckets, countdown Y
		w = BUCKET_WIDTH + BUCKET_SPACE;
		float height = panel.getHeight();
		float SY;
		SY = panelHeight - SPACE_DOWN;
		
		// When the panel is taller than panelHeight, the bucket baseline moves down so the buckets
		// stay at the bottom.
		if (height > panelHeight) SY = SY + (height-panelHeight);
		
		// Left  bottom corner of the bucket
		float SX = BUCKET_SPACE/2;
		
		// Set the font of Caption
		gr.setFont(fontCaption);
		FontRenderContext frc = gr.getFontRenderContext();
		
		int [] xP = new int[4]; // temporary structure for X coordinate of vertices of bucket
		int [] yP = new int[4]; // temporary structure for y coordinate of vertices of bucket
		
		Rectangle2D tileRect = new Rectangle2D.Double(
				0, 0, waterImg[currWaterFrame].getWidth(null),
				waterImg[currWaterFrame].getHeight(null));
		
		// calculate the ratio of volume to height
		int maxCapacity = getMaxCapacity();
		// The largest live bucket is drawn heightMax pixels tall, and the other buckets are drawn
		// in proportion.
		float coef = heightMax / (float) maxCapacity; 
		
		// flood the floor if at least one bucket overflows or is being emptied
		for (int i = 0; i < numOfBuckets; i++) {
			WeakReference<?> slot = bucketsWeak[i]; // read once: a new bucket may compact the slots meanwhile
			Bucket tmp = slot == null ? null : (Bucket) slot.get();
			if (tmp != null) {
				int currentState = tmp.currState;
				if (currentState == Bucket.FILL_STATE_EXTRA ||
					currentState == Bucket.EMPTY_STATE) {
						TexturePaint paint = 
							new TexturePaint(waterImg[currWaterFrame], tileRect);
						gr.setPaint(paint);
						
						// fill the space from the bottom SY to the bottom of the panel
						gr.fillRect(scrollPane.getHorizontalScrollBar().getValue(), 
								(int) SY, panelWidth, (int) (panel.getHeight() - SY));
						break;
				}
			}
		}
		
		for (int i = 0; i < numOfBuckets; i++) {
			if (bucketsWeak[i]!= null) {
				Bucket tmp = (Bucket) bucketsWeak[i].get();
				
				if (tmp != null) {
					height = coef * tmp.capacity;
					
					// draw a bucket

					float x = SX + w * i;
					float y = SY - height;
					
					// Draw bucket structure (4 sides)
					xP[0] = (int)x; yP[0] = (int)y;
					xP[1] = (int)x; yP[1] = (int)SY;
					xP[2] = (int)(x + BUCKET_WIDTH); yP[2] = (int)SY;
					xP[3] = (int)(x + BUCKET_WIDTH); yP[3] = (int)y;
					
					// fill the water in the bucket
					int h = (int) (height * tmp.currentAmount / tmp.capacity);
					// this is the exact height of the water
					
					TexturePaint paint = new TexturePaint(waterImg[currWaterFrame], tileRect);
					gr.setPaint(paint);
					
					// Bottom - The top of the water in the bucket (Y)
					y = SY - h;
					gr.fillRect((int)x, (int) y, BUCKET_WIDTH, h);
					
					gr.setStroke(new BasicStroke(10f));
					
					switch (tmp.currState) {
					case (FILL_STATE): {
						paint = new TexturePaint(waterImg[currWaterFrame], tileRect);
						gr.setPaint(paint);
						
						gr.setStroke(new BasicStroke(8f));
						
						float yTop = SY - (heightMax + topOfTap);
						gr.drawLine((int)x + BUCKET_WIDTH/2, (int)y, 
								(int)(x + BUCKET_WIDTH/2), (int)(yTop + tapImg[0].getHeight(null)));
						gr.drawImage(tapImg[currTapFrame], (int)(x+BUCKET_WIDTH/2-24), 
								(int)yTop, null);
						
						break;
					}				
					case (FILL_STATE_EXTRA):
					case (EMPTY_STATE): {
						paint = new TexturePaint(waterImg[currWaterFrame], tileRect);
						gr.setPaint(paint);
						
						gr.setStroke(new BasicStroke(8f));
						
						if (tmp.currState == FILL_STATE_EXTRA) {
							float yTop = SY - (heightMax + topOfTap);
							gr.drawLine((int)x + BUCKET_WIDTH/2, (int)y,
									(int)(x + BUCKET_WIDTH/2), (int)(yTop + tapImg[0].getHeight(null)));
							gr.drawImage(tapImg[currTapFrame], (int)(x+BUCKET_WIDTH/2-24), 
									(int)yTop, null);
						}
						 	
						// build parabola
						int[][] curve = buildCurve (i, i);
						gr.drawPolyline(curve[0], curve[1], curve[0].length); 
						
						break;
					}
					case (POUR_STATE): {	
						paint = new TexturePaint(waterImg[currWaterFrame], tileRect);
						gr.setPaint(paint);
						
						gr.setStroke(new BasicStroke(8f));
						
						// build parabola
						int[][] curve = buildCurve (i, tmp.bucketInto);
						gr.drawPolyline(curve[0], curve[1], curve[0].length); 
						break;
					}
					
					default: break;
					}
					
					gr.setColor(Color.black);
					gr.setStroke(new BasicStroke(4f));
					gr.drawPolyline(xP, yP, 4);
					
					// draw caption
					GlyphVector gv = gr.getFont().createGlyphVector(frc, tmp.caption);
					Rectangle boundRect = gv.getPixelBounds(null, 0, 0);
					int captionHeight = boundRect.height;
					int captionWidth = boundRect.width;
					// Centers the caption under the bucket. For example, a caption 50 px wide
					// starts 20 px right of the bucket's left edge.
					gr.drawString(tmp.caption, 
								xP[1]-(captionWidth-BUCKET_WIDTH)/2, yP[1]+captionHeight+15); 
				}
			}
		}
	}
	

	
	// fill in the curve by points
	private static int[][] buildCurve (int place1, int place2) {
		int steps = 99;
		int [][] curve;
		float maxH; // Maximum parabola height is a little less than the maximum capacity of caps
		float h; // Parabola height over launch pad
		float space = 5;
		
		float w; // Parabola width
		
		
		if (place1 != place2) { // stream from one bucket into another
			curve = new int [2][]; // save x and y points
			curve[0] = new int [steps];
			curve[1] = new int [steps];
			
			// The curve is always built left to right, so the pour direction is not carried in the
			// points.
			if (place1 > place2) { // swap place1 and place2, because place1 always less place2
				int k = place1;
				place1 = place2;
				place2 = k;
			}
			
			// calculate the maxH
			maxH = 0;
			for (int i = place1; i <= place2; i++) {
				if (bucketsWeak[i] != null) {
					Bucket bucketTmp = (Bucket) bucketsWeak[i].get();
					if (bucketTmp != null) {
						if (bucketTmp.capacity > maxH) maxH = bucketTmp.capacity; 
					}
				}
			}
			
			// high maxH calculated by the maximum capacity of caps
			float coef = heightMax / getMaxCapacity();
			maxH *= coef;
			
			// calculate the width of the parabola = w
			w = (place2 - place1) * (BUCKET_WIDTH + BUCKET_SPACE) + BUCKET_WIDTH - 2*space;
			
		} else { // stream out of a single bucket
			curve = new int [2][steps + 1]; // save x and y points,
			                                // one for the horizontal section of the stream
			
			if (bucketsWeak[place1] == null) return null;
			Bucket  bucketTmp = (Bucket) bucketsWeak[place1].get();
			if (bucketTmp == null) return null;
			
			// math height which Bucket can be filled
			maxH = bucketTmp.capacity * heightMax / getMaxCapacity();
			if (maxH < 10) maxH = 100; // not allow too low trajectory
			
			w = 2 * BUCKET_WIDTH; 
		}
		
		h = maxH;
		Bucket  bucketTmp = (Bucket) bucketsWeak[place1].get();
		// Unless overflowing, the arc gets about 32.4 px of extra height (0.3 * 108).
		if (bucketTmp.currState != FILL_STATE_EXTRA) h += 0.3f * BUCKET_SPACE;
		
		float startX = BUCKET_SPACE/2;
		startX = startX +  ( (BUCKET_WIDTH + BUCKET_SPACE) * place1 + space);
		float startY = panelHeight - SPACE_DOWN - space;
		int height = panel.getHeight();
		if (height > panelHeight) startY += (height-panelHeight);
		
		// raise parabola until it is above the upper edges of the buckets
		while (!pointsBelowParabola (place1, place2, w, h))
			h += 5;

		// correction on the y-parabola:
		// points below y0 are bent by scale to land on the buckets
		float y0 = h - heightMax;
		
		// For example, adjacent buckets bend by 0.9 and buckets five slots apart by 0.5. The
		// largest possible gap of 9 slots gives 0.1.
		float scale = 1f - 0.1f*(place2 - place1); // for bending land on caps
		
		for (int i = 0; i < steps; i++) {
			// x runs from -0.5 to 0.5 across the points, so y = 4x²h is 0 at the vertex and h at
			// both ends.
			float x = -0.5f + i * 1f / (steps - 1f);
			float y = 4 * x * x *h;
			if (y < y0) { // пока в абсолютном смысле (от 0) не поднимать
								  // до пересечения ранее описанного в pointsBelowParabola
				y = (y - y0)*scale + y0;
			}
			x = x*w;  // scale x to the parabola width
			
			curve[0][i] = (int)(x + startX + w/2);
			curve[1][i] = (int)(y + startY - h); // in Java y grows downwards from the top of the screen
		}
		
		if (place1 == place2) {
			// calculate coeff a of the parabola y = a*x*x
			float a = 4 * h / (w*w);
			// Determine the x coordinate to lay out a horizontal section of stream,
			// relative to the top of parabola 
			curve[0][steps] = (int)(curve[0][steps-1] + (1/(a*w))*SPACE_DOWN);
			curve[1][steps] = height;
		}
		
		return curve;
	}
	
	/**
	 * Works in coordinates with the vertex at (0, 0) and y pointing down. Returns false as soon as
	 * any checked rim edge is above the curve.
	 */
	private static boolean pointsBelowParabola (int place1, int place2, float w, float h) {
		// parabola y=ax^2 of width w and height h with its vertex at (0, 0)
		
		float space = 20f; // oтступ streams от края bongos
		float a;

		a = 4* h / (w*w);
		Bucket  bucketTmp1 = (Bucket) bucketsWeak[place1].get();
		Bucket  bucketTmp2 = (Bucket) bucketsWeak[place2].get();
		if (bucketTmp1.currState == FILL_STATE_EXTRA) {
			space = 5f; // оступ  streams от края bongos
		} 
		
		// check the upper edges of the buckets on hitting
		// the constructed parabola (curve)
		float x = -w/2 + BUCKET_WIDTH;
		float height = bucketTmp1.capacity * heightMax / getMaxCapacity();
		float y = h - height - space;
	
		float yMin = a*x*x;
		if (yMin > y) return false; // stream trajectory run over the top of the bowl
		
		if (place1 == place2) return true; // only one bucket
		
		height = bucketTmp2.capacity * heightMax / getMaxCapacity();
		x = w/2 - BUCKET_WIDTH; // coordinate of the left high end of the next bowl
		y = h - height - space;

		yMin = a*x*x;
		if (yMin > y) return false; // stream trajectory run over the top of the bowl
		
		x = -w/2 + BUCKET_WIDTH + BUCKET_SPACE;
		
		for (int i = place1 + 1; i < place2; i++) {
			bucketTmp1 = (Bucket) bucketsWeak[i].get();
			// A bucket collected but not yet compacted out has no rim to clear.
			height = bucketTmp1 == null ? 0 : bucketTmp1.capacity * heightMax / getMaxCapacity();
			y = h - height - space;
			
			yMin = a*x*x;  // y1 in this coordinate
			if (yMin > y) return false; // stream trajectory run over the top of the bowl
			
			x += BUCKET_WIDTH;
			yMin = a*x*x; // y2 in this coordinate
			if (a*x*x > y) return false; // stream trajectory run over the top of the bowl
			
			x += BUCKET_SPACE; 
		}
		
		return true;
	}

	/**
	 * Forces garbage collection, then drops slots whose bucket was collected, shifting later slots
	 * down and renumbering place. Captions are copied first so a collected bucket can still be
	 * named in the log.
	 */
	private static void collectNullBuckets () {
		String [] captions = new String [numOfBuckets];
		int i;
		for (i = 0; i < numOfBuckets; i++) {
			if (bucketsWeak[i] != null && bucketsWeak[i].get()!= null)
				// copy caption
				captions[i] = new String(((Bucket) bucketsWeak[i].get()).caption);
		}
		
		try { Thread.sleep(200); } catch (InterruptedException e2) {}
		
		System.gc(); System.gc(); Runtime.getRuntime().gc();
		
		// scan forward; collected buckets are removed and the rest shifted down
		i = 0;
		for (int k = 0; k < 100; k++)  {
			for (; i <  numOfBuckets; i++) {
					try { Thread.sleep(2); } catch (InterruptedException e2) {}
					System.gc(); System.gc(); System.gc(); 
					Runtime.getRuntime().gc(); 
					if (bucketsWeak[i] != null && bucketsWeak[i].get() == null) {
							System.out.println("Collect Bucket: " +  captions[i]);
							
						// shift the array tail down by one element
						// current bucket place become free
						
						numOfBuckets--;	
						
						for (int j = i; j < numOfBuckets; j++) {
							bucketsWeak[j] = bucketsWeak[j+1];
							captions[j] = captions[j+1];
							if (bucketsWeak[j] != null && bucketsWeak[j].get() != null) 
								((Bucket) bucketsWeak[j].get()).place = j;
						}
		
						// The next slot has just moved into index i, so it must be checked again.
						i--; //check the shifted element at this place again
						bucketsWeak[numOfBuckets] = null;
					}
			}
		}
	}
}
