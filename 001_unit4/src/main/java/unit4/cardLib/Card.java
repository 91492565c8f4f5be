/*
 * Shows playing cards in one always-on-top Swing window, which the static initializer builds as
 * soon as the class loads. Each new Card first drops strong references and requests garbage
 * collection, so cards the caller no longer holds are removed and the remaining slots are shifted
 * down. The panel's paint routine lays the cards out as a centered row, drawing either the back
 * image or a rounded face with the number, with the caption underneath. setStatus runs a flip
 * animation on a worker thread and waits for it to finish, sharing currCard and currM with the
 * paint code.
 */
package unit4.cardLib;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.lang.ref.WeakReference;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class Card {
	private String caption; 
	private int color; // color: 0 - red, 1 - black
	private int number;
	private boolean isVisible;
    private static BufferedImage backImage;
	private static Color redColor, blackColor, backGroundColor;
	private static int cardImgHeight, cardImgWidth;
	
	private static JFrame frame = null;
	private static JPanel panel = null;
	private static int frameWidth, frameHeight, panelWidth, panelHeight;
	
	/**
	 * At most SIZE cards can be alive at once, because both slot arrays have exactly this length.
	 */
	public static final int SIZE = 9; // Max number of cards
	private static final int DELAY = 5; // Delay in msecs before drawing a new card status
	private static int numOfCards;
	/**
	 * Weak references let the garbage collector reclaim cards the caller has dropped; only slots
	 * below numOfCards are meaningful.
	 */
	private static WeakReference<?>[] cardsWeak;
	/**
	 * Strong references that keep every live card reachable between constructions;
	 * collectNullCards clears and rebuilds them.
	 */
	private static Card[] cards;
	

	/**
	 * Index of the slot being animated, or -1 when no flip is running; the draw helpers apply
	 * currM only to this slot.
	 */
	private static int currCard = -1;
	private static AffineTransform currM = new AffineTransform(); 
	private static int bottomLocation;
	private static Font fontCaption;
	private static RoundRectangle2D.Float rect;
	private static int rectLineWidth;
	private static double[] flipArr;

	static {
		// Flip array
		flipArr = new double[100];
		// Splits half a turn into 100 steps, so flipArr runs from cos(0)=1 through about 0 at
		// index 50 to about -1 at index 99.
		double angle = Math.PI/flipArr.length;
		for (int i = 0; i < flipArr.length; i++) 
			flipArr[i] = Math.cos(angle * i);
		
		redColor = new Color(152, 2, 50);
		blackColor = new Color(2, 2, 2);
		backGroundColor = new Color(250, 250, 250);
		numOfCards = 0;
		
		// For not eliminating cards
		cardsWeak = new WeakReference<?>[SIZE];
		cards = new Card[SIZE];
		
		// Prepare and set card position
		backImage = null;
		try {
			 backImage = ImageIO.read(Card.class.getResource("/back.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		cardImgHeight = backImage.getHeight(null);
		cardImgWidth = backImage.getWidth(null);
		rect = new RoundRectangle2D.Float();
		rectLineWidth = 6;
		// Shrinking the rectangle by the line width and offsetting it by half of that keeps the
		// stroke inside the image: with a 6-pixel line, the rectangle starts at x+3 and is 6
		// narrower, and the stroke extends 3 outward on each side.
		rect.setRoundRect(0, 0, cardImgWidth - rectLineWidth, cardImgHeight - rectLineWidth, 10, 10);

		fontCaption =  new Font("Arial", Font.BOLD, 30);
	    
		// Prepare frame
	    JFrame tmp = new JFrame(); // Dummy empty window to get paremeters
	    tmp.setPreferredSize(Toolkit.getDefaultToolkit().getScreenSize());
	    tmp.pack();
	    frameWidth = tmp.getWidth();
	    frameHeight = tmp.getHeight();
	    Insets insets = tmp.getInsets();
	    panelWidth = frameWidth - insets.left - insets.right;
	    panelHeight = frameHeight - insets.bottom - insets.top;
	    tmp.dispose();
	    // Only three quarters of the usable screen height is kept, measured from a throwaway
	    // packed frame whose insets are subtracted.
	    panelHeight = (int) (0.75 * panelHeight); 
	    // The card's top edge sits three card heights above the panel bottom, which leaves room
	    // for the caption beneath it.
	    bottomLocation = 3 * cardImgHeight;
	  
	    initializeComponent();		
	}
	
	private static void initializeComponent() {	
		frame = new JFrame("Cards Game V1.0. (C) 2019 A. Sample");
		frame.setAlwaysOnTop(true);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	    
		// The anonymous panel repaints every card on each paint and reports the precomputed size,
		// so pack() sizes the frame around it.
		panel = new JPanel() {
			public void paintComponent(Graphics gr) { // Draw all cards on the panel
				super.paintComponent(gr);
				Graphics2D g = (Graphics2D) gr;
				g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);				
				g.setColor(panel.getBackground());
				draw(g);
			}

			public Dimension getPreferredSize() { 
				return new Dimension(panelWidth, panelHeight);
			}
		};
		
		frame.add(panel);
		frame.pack();
		
		frame.setVisible(true);
	}

	private static void drawCardBack(int card, int x, int y, Graphics2D gr) { 
		AffineTransform save = gr.getTransform();

		if (currCard == card) { // Draw the card with a transformation, on top of the panel's own
			gr.transform(currM);
			// A flipping back image is drawn at the origin because currM already contains the
			// translation to the card's center.
			x = 0;
			y = 0;
		}
		
		gr.drawImage(backImage, x, y, null);
		gr.setTransform(save);
	}
	
	// c is the card that draw() read from cardsWeak: cards[] is cleared while a new card collects the old ones.
	private static void drawCard(int card, Card c, int x, int y, Graphics2D gr) {
		AffineTransform save = gr.getTransform();
		if (currCard == card) {
			gr.transform(currM);
		}
		rect.x = x + rectLineWidth/2;
		rect.y = y + rectLineWidth/2;

		gr.setColor(backGroundColor);
		gr.fill(rect);

		if (c.color == 0)
			gr.setColor(redColor);
		else
			gr.setColor(blackColor);
		gr.setStroke(new BasicStroke(rectLineWidth));
		gr.draw(rect);

		Font f =  new Font("Open Sans",Font.BOLD, 60);
		gr.setFont(f);
		FontMetrics fm = gr.getFontMetrics();
		String s = "" + c.number;
		Rectangle2D boundRect = fm.getStringBounds(s , gr);
		int textHeight = (int) (boundRect.getHeight());
		int textWidth = (int) (boundRect.getWidth());
		// Centers the number: the horizontal margin is half the leftover width, and adding the
		// ascent turns the top of the text into its baseline.
		int w = (cardImgWidth - textWidth) / 2;
		int h = (cardImgHeight - textHeight)/2 + fm.getAscent();
		gr.drawString(s , x + w, y + h);
		
		gr.setStroke(new BasicStroke(1));
		gr.setTransform(save); // Restore original transformation
	}
	
	private static void draw(Graphics2D gr) {
		for (int i = 0; i < numOfCards; i++) {
			WeakReference<?> slot = cardsWeak[i]; // read once: a new card may compact the slots meanwhile
			if (slot == null) continue;
			Card d = (Card) slot.get(); // if accessible return the object
			if (d == null) continue; // GC deleted cards[i]
		
			String caption = d.caption;
			// Row width is n*w + (n-1)*w/2, centered in the panel, and each card steps 1.5*w. With
			// panelWidth 1000, w 100 and 3 cards, the row is 400 wide and x is 300, 450, 600.
			int x = (int) (panelWidth/2.0 - (cardImgWidth * numOfCards + 
					cardImgWidth/2.0 * (numOfCards - 1))/2 + i * 1.5 * cardImgWidth);
			int y = panelHeight - bottomLocation;
			
			if (d.isVisible) {
				drawCard(i, d, x, y, gr);
			} else {
				drawCardBack(i, x, y, gr);
			}
	
		    // draw caption
			gr.setFont(fontCaption);
			FontMetrics fm = gr.getFontMetrics();
			Rectangle2D boundRect = fm.getStringBounds(caption , gr);
			int captionHeight = (int) (boundRect.getHeight());
			int captionWidth = (int) (boundRect.getWidth());
			x += (cardImgWidth - captionWidth)/2;
			
			gr.setColor(Color.black); // Color caption
			// The card's bottom edge is panelHeight - 2*cardImgHeight, and the caption baseline
			// sits ascent+descent below it.
			gr.drawString(caption, x, panelHeight - (bottomLocation - cardImgHeight) + 
					fm.getAscent() + fm.getDescent());
		}		
	}
	
	// After GC we have cards captions for Nulled cards. Collect them and remove entributes.
	private static void collectNullCards() {
		int i = 0;
		// Captions are saved before the strong references are cleared, so a collected card can
		// still be named in the log.
		String[] captions = new String[numOfCards];
		
		for (i = 0; i < numOfCards; i++) if (cards[i] != null) {
			captions[i] = cards[i].caption;
			cards[i] = null;
		}
		
		// The pause and repeated gc requests give weakly reachable cards a chance to be cleared;
		// collection is not guaranteed, so a dropped card may survive this pass.
		try { Thread.sleep(200); } catch (InterruptedException e) {};
		System.gc();
		System.gc();
		System.gc();
		Runtime.getRuntime().gc();

		for (i = 0; i < numOfCards; i++) if (cardsWeak[i] != null) {
			if (cardsWeak[i].get() == null) {
				System.out.println("Collect Card: " + captions[i]);
				numOfCards--;
				for (int j = i; j < numOfCards; j++) { // Shift the remaining cards down
					cardsWeak[j] = cardsWeak[j + 1];
					captions[j] = captions[j + 1];
				}
				
				// Example: with slots A,B,C and B collected, numOfCards becomes 2 and C moves to
				// slot 1; decrementing i makes the next pass examine C there.
				--i; // The next Card was moved into current position
				cardsWeak[numOfCards] = null;
			} else { // The card is alive
				// Surviving cards get their strong reference back, at their possibly shifted
				// index.
				cards[i] = (Card) cardsWeak[i].get();
			}
		}
	}
	
	/**
	 * The comparison is strict, so equal numbers return false in both directions.
	 */
	public boolean isGreater(Card other) {
		if (number > other.number)
			return true;
		else
			return false;
	}

	public int getNum() {
		return number;
	}
	
	public String getColor() {
		return colorArray[color];
	}
	
	/**
	 * Because collection runs before registering, a card made right after the caller drops others
	 * reuses their slots.
	 */
	public Card(int num, String color, String caption) {
		collectNullCards(); // Clean murdered cards
		try { Thread.sleep(20); } catch (Exception e) {};
	
		this.caption = caption;
		// Numbers outside 0..13 are replaced by 1.
		if (num >= 0 && num <= 13)
			number = num;
		else
			number = 1;
		// The parameter shadows the field, so only the exact words red or black count, in any
		// case; every other value becomes black.
		color = color.toLowerCase();
		if (color.equals("red")) 
			this.color = 0;
		else if (color.equals("black"))
			this.color = 1;
		else
			 this.color = 1;
		
		// Fills the next free slot; with SIZE cards already alive, this index is past the end of
		// both arrays.
		cards[numOfCards] =  this;
		cardsWeak[numOfCards] = new WeakReference<Card> (this);
		numOfCards++;
		
		panel.repaint();
	}

	private static void threadLoopFromVisible2Back() { // From visible to back
		int i;
		
		if (currCard == -1) return;
	
		// Center of the flipped card
		double x = panelWidth/2.0 - (cardImgWidth * numOfCards + 
				cardImgWidth/2.0 * (numOfCards - 1))/2 + currCard * 1.5 * cardImgWidth + cardImgWidth/2.0;
		double y = panelHeight - bottomLocation + cardImgHeight/2.0;
		// The first half scales by flipArr[0..49] (from 1 down to about 0.03) around the card's
		// center, since the face is drawn at its real x and y.
		for (i = 0; i < flipArr.length/2; i++) {
			currM.setToIdentity();
			currM.concatenate(AffineTransform.getTranslateInstance(x, y));
			currM.concatenate(AffineTransform.getScaleInstance(flipArr[i], 1.0));
			currM.concatenate(AffineTransform.getTranslateInstance(-x, -y));
			panel.repaint();
			try { Thread.sleep(DELAY); } catch (InterruptedException e) {};
		}	

		// The face turns to its back at the narrowest point, so the switch is not visible.
		cards[currCard].isVisible = false;
		for (i = flipArr.length/2 + 1; i < flipArr.length; i++) { // From visible to back
			currM.setToIdentity();
			currM.concatenate(AffineTransform.getTranslateInstance(x, y));
			// The cosine is negative past the midpoint: its magnitude widens the back without mirroring it.
			currM.concatenate(AffineTransform.getScaleInstance(-flipArr[i], 1.0));
			// The back is drawn at the origin, so shifting it by half its size centers it on (x,y)
			// while the scale grows from about 0 back to about 1.
			currM.concatenate(AffineTransform.getTranslateInstance(-cardImgWidth/2.0, -cardImgHeight/2.0));
			panel.repaint();
			try { Thread.sleep(DELAY); } catch (InterruptedException e) {};
		}		
		currM.setToIdentity();
		currCard = -1;
		panel.repaint();
	}
	
	private static void threadLoopFromBack2Visible() { // From back to visible
		int i;
		
		if (currCard == -1) return;
		
		// Center of the flipped card
		double x = panelWidth/2.0 - (cardImgWidth * numOfCards + 
				cardImgWidth/2.0 * (numOfCards - 1))/2 + currCard * 1.5 * cardImgWidth + cardImgWidth/2.0;
		double y = panelHeight - bottomLocation + cardImgHeight/2.0;
		for (i = 0; i < flipArr.length/2; i++) {
			currM.setToIdentity();
			currM.concatenate(AffineTransform.getTranslateInstance(x, y));
			currM.concatenate(AffineTransform.getScaleInstance(flipArr[i], 1.0));
			// Here the back is drawn at the origin, unlike in the visible-to-back direction, so
			// centering uses half the image size rather than -x and -y.
			currM.concatenate(AffineTransform.getTranslateInstance(-cardImgWidth/2.0, -cardImgHeight/2.0));
			panel.repaint();
			try { Thread.sleep(DELAY); } catch (InterruptedException e) {};
		}
		
		cards[currCard].isVisible = true;
		// Counts down from index 50 to 0, widening the face from about 0 to its full width around
		// its real position.
		for (i = flipArr.length/2; i >= 0; i--) {
			currM.setToIdentity();
			currM.concatenate(AffineTransform.getTranslateInstance(x, y));
			currM.concatenate(AffineTransform.getScaleInstance(flipArr[i], 1.0));
			currM.concatenate(AffineTransform.getTranslateInstance(-x, -y));
			panel.repaint();
			try { Thread.sleep(DELAY); } catch (InterruptedException e) {};
		}
		
		currM.setToIdentity();
		currCard = -1;
		panel.repaint();
		try { Thread.sleep(DELAY); } catch (InterruptedException e) {};	
	}	
	
	private static String[] colorArray = {"Red", "Black"};
	
	public void setStatus(boolean status) {
		// Returns without animating when nothing changes.
		if (isVisible == status)
			return;

		// The slot is found by identity; if the card is not in cards[], currCard stays -1, both
		// loop methods return at once, and only the flag changes.
		currCard = -1;
		for (int i = 0; i < numOfCards; i++)
			if (cards[i] == this) {
				currCard = i;
				break;
			}
		
		// Inside run, isVisible refers to this card's field; the loop methods also set it at the
		// midpoint, and the final assignment settles it.
		Thread t = new Thread() {
			public void run() {
				if (isVisible) 
					threadLoopFromVisible2Back();
				 else 
					threadLoopFromBack2Visible();
				isVisible = status;
			}
		};
		
		t.start();
		try {
			// Joining blocks the caller until the flip is finished, so setStatus returns only
			// after the animation has played.
			t.join();
		} catch (InterruptedException e) {System.out.println(e);}
	} 
}
