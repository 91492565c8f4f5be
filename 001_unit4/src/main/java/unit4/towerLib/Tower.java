/*
 * Displays a row of poles with stacked disks in one shared window and animates moving the top disk
 * from one pole to another. Each Tower keeps its stack encoded in a long. moveDisc checks the size
 * rule, finds both towers' slots, then runs and joins an animation thread. That thread slides the
 * disk and updates both stacks under the Tower.class lock, which the static synchronized draw also
 * takes. The static initializer loads the disk images and builds the window before any Tower
 * exists. Each constructor first drops towers the program no longer references, so those vanish
 * from the display.
 */
package unit4.towerLib;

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
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.lang.ref.WeakReference;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class Tower {
	private int numOfDisks;
	// disk sizes as decimal digits, top disk in the lowest digit; the value 10 alone is the largest disk
	private long disks;
	private String caption;
	/**
	 * Size of the disk being animated off this tower, or 0 when none is moving; draw uses it to
	 * lift the top disk above the pole.
	 */
	private long disk;
	/**
	 * Horizontal pixel shift of the moving disk, shared by all towers because only one move
	 * animates at a time.
	 */
	private static double offSetX;

	private static JFrame frame=null;
	private static int frameWidth;
	private static int frameHeight;

	private static JPanel panel=null;
	private static int panelWidth;
	private static int panelHeight;
	private static int towerImgHeight;
	private static int towerImgWidth;
	public static final int SIZE=5;

	/**
	 * Strong references, cleared and rebuilt by collectNullTowers; slot order in towersWeak fixes
	 * each tower's left-to-right position.
	 */
	private static Tower[] towers;
	private static WeakReference<?>[] towersWeak;
	private static Image[] towersImg;
	private static int numOfTowers;
	private static Font fontCaption; 
	/**
	 * Pixel y of the pole bases: 73% of the reduced panel height.
	 */
	private static int butomLocation;
	

	static{
		if  (frame==null){
			numOfTowers=0;
			offSetX=0;
			towers=new Tower[SIZE];
			towersWeak=new WeakReference[SIZE];
			towersImg=new Image[10];
			String path;
			int i;
			try{
				for (i=0; i<towersImg.length; i++){
					// Images 1.png to 10.png from the classpath root become towersImg[0..9], so a
					// disk of size s uses towersImg[s-1].
					path="/"+(i+1)+".png";
					BufferedImage source = ImageIO.read(Tower.class.getResource(path));
					towersImg[i]=source;
				}
			}catch(IOException e){ 
				e.printStackTrace();
			}
			towerImgHeight=towersImg[0].getHeight(null);
			towerImgWidth=towersImg[0].getWidth(null);
			JFrame tmp=new JFrame();
			// A throwaway frame sized to the screen measures the insets so the panel can fill the
			// usable area.
			tmp.setPreferredSize(Toolkit.getDefaultToolkit().getScreenSize());
			tmp.pack();
			frameWidth=tmp.getWidth();
			frameHeight=tmp.getHeight();
			Insets insets=tmp.getInsets();
			panelWidth=frameWidth-insets.left-insets.right;
			panelHeight=frameHeight-insets.bottom-insets.top;
			tmp.dispose();
			panelHeight=(int)(0.75*panelHeight);
			fontCaption=new Font ("Arial", Font.BOLD, 30);
			butomLocation=(int)(panelHeight*0.73);
			initializeComponent();
		}     
	}     
	private static void initializeComponent() {
		frame=new JFrame("Tower Game V1.0. (C) 2017 J. Doe"){};

		frame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
		frame.setAlwaysOnTop(true);

		panel=new JPanel() {
			@Override
			public void paintComponent(Graphics gr) {
				super.paintComponent(gr);
				Graphics2D g=(Graphics2D) gr;
				g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
				draw(g);
			}

			@Override
			public Dimension getPreferredSize() {
				return new Dimension(panelWidth,panelHeight);
			}
		};

		frame.add(panel);

		frame.pack();
		frame.setVisible(true);
	}	

	private static int fromPole;
	private static int destPole;

	private static long diskFrom;
	private static long diskTo;

	
	public void moveDisc(Tower toPole) {
		if(numOfDisks==0){
			System.out.println("Error: no ring to move");
			return;
		}
		// A disk put back on its own tower does not move.
		if(toPole==this) return;
		// The value 10 alone means a lone size-10 disk; any other value's top disk is its lowest
		// digit.
		diskFrom=10;
		if (this.disks!=10) diskFrom=this.disks%10;
		
		diskTo=10;
		if (toPole.disks!=10) diskTo=toPole.disks%10;
		// An empty target accepts any disk; otherwise a larger disk may not sit on a smaller one.
		if(toPole.numOfDisks>0 && diskFrom>diskTo){
			System.out.println("Error: move is not available!");
			return;
		}
		
		Tower t=null;
		fromPole=-1;
		destPole=-1;
		for (int i=0; i<numOfTowers; i++){
			if(towersWeak[i]!=null) t=(Tower)towersWeak[i].get();
			if (t==null) return;
			if (t==this) fromPole=i;
			if (t==toPole) destPole=i;
		}
		if (fromPole==-1 || destPole==-1){
			System.out.println("Error");
			return;
		}
		// Six animation frames per pole crossed, e.g. pole 0 to pole 2 gives 12 frames.
		int steps=Math.abs(fromPole-destPole)*6;
		offSetX=0;
		Thread thread = new Thread(){
			public void run() {
				disk=diskFrom;
				// With 12 frames over two poles, each frame adds one sixth of a disk width, ending
				// exactly on the target pole.
				double dx=towerImgWidth*(destPole-fromPole)/(double)steps;
				try { Thread.sleep(20); } catch (InterruptedException e1) {}
				for(int i=0; i<steps; i++){
					offSetX=offSetX+dx;
					panel.repaint();
					try { Thread.sleep(20); } catch (InterruptedException e1) {}
				}
				// Both towers change together while no paint reads them.
				synchronized (Tower.class) {
					if (disk==10) toPole.disks=disk; else toPole.disks=toPole.disks*10+disk;
					toPole.numOfDisks++;
					disks=disks/10;
					numOfDisks--;
					// Dividing a lone 10 by 10 leaves 1, so an emptied tower is reset to 0.
					if (numOfDisks==0) disks=0;
					disk=0;
					offSetX=0;
				}
				panel.repaint();
			}
		};
		thread.start();
		try{
			// Joining makes moveDisc block until the animation and state change finish, so the
			// shared static fields are never used by two moves from one caller.
			thread.join();
		}catch(InterruptedException e){
			System.out.println(e);
		}
		try { Thread.sleep(150); } catch (InterruptedException e1) {}

	}

	public Tower(String caption) {
		this(0,caption);
	}

	/**
	 * Disk counts are clamped to 0..10; e.g. 3 disks build 3, 32, 321, putting disk 1 on top.
	 */
	public Tower(int numOfDisks, String caption) {
		collectNullTowers();
		try { Thread.sleep(50); } catch (Exception e){ }
		this.numOfDisks = numOfDisks;
		if (numOfDisks<0) this.numOfDisks = 0;
		if (numOfDisks>10) this.numOfDisks = 10;
		this.caption = caption;
		this.disks = 0L;
		for(int i=this.numOfDisks; i>=1; i--){
			disks=disks*10+i;
		}
		disk=0;


		towers[numOfTowers]=this;
		towersWeak[numOfTowers]=new WeakReference<Tower>(this);
		numOfTowers++;
		panel.repaint();
	}
	public int getNumOfDiscs() {
		return numOfDisks;
	}
	/**
	 * Returns 0 for an empty tower.
	 */
	public int top () {
		if (disks==10) return 10;
		return (int)(disks%10);
	}
	public String getCaption() {
		return caption;
	}
	public void setCaption(String caption) {
		this.caption = caption;
	}
	private static synchronized void draw(Graphics2D gr) {
		String caption;
		int x, y, h=15;
		int numOfDisks;
		long disks, disk, last;
		GlyphVector gv;
		RoundRectangle2D.Double r;
		gr.setFont(fontCaption);
		Tower t;
		FontRenderContext frc=gr.getFontRenderContext();
		Rectangle boundRect;
		int captionHeight,captionWidth;

		for (int i=0; i<numOfTowers; i++){
			WeakReference<?> slot=towersWeak[i]; // read once: a new tower may compact the slots meanwhile
			if(slot!=null) t=(Tower)slot.get();
			else continue;
			if (t==null) continue;

			caption=t.caption;
			numOfDisks=t.numOfDisks;
			disk=t.disk;
			disks=t.disks;

			// Centers the row: tower i starts i image widths right of the row's left edge.
			x=(int)(panelWidth/2.-towerImgWidth*numOfTowers/2+i*towerImgWidth);
			gr.setColor(Color.black);
			// The pole rises 11 image heights above the base, one above a full stack of ten.
			r=new RoundRectangle2D.Double(x+(towerImgWidth-h)/2,butomLocation-towerImgHeight*11,h,towerImgHeight*11+h,h,h);
			gr.fill(r);
			gr.setColor(Color.gray);
			gr.draw(r);

			r.x=x;
			r.y=butomLocation;
			r.width=towerImgWidth;
			r.height=h;
			gr.setColor(Color.black);
			gr.fill(r);
			gr.setColor(Color.gray);
			gr.draw(r);

			gv = gr.getFont().createGlyphVector(frc, caption);
			boundRect = gv.getPixelBounds(null, 0, 0);
			captionHeight=boundRect.height;
			captionWidth=boundRect.width;
			x=x-(captionWidth-towerImgWidth)/2;
			y=butomLocation+h+captionHeight+10;
			gr.setColor(Color.black);
			gr.drawString(caption, x, y);

			x=(int)(panelWidth/2.-towerImgWidth*numOfTowers/2+i*towerImgWidth);
			// Only the source tower's top matches its disk field; that disk is drawn 12 heights
			// up, shifted by offSetX.
			if(disk!=0 && disk==(disks==10 ? 10 : disks%10)){
				y=butomLocation-12*towerImgHeight;
				if (disks!=10) 	gr.drawImage(towersImg[(int)(disks%10-1)],(int)(x+offSetX), y, null);
				else 			gr.drawImage(towersImg[9],(int)(x+offSetX), y, null);
				last=2;
				disks=disks/10;
				// The remaining stack starts one image lower, and the loop below draws from
				// j=numOfDisks down to 2, skipping the lifted disk.
				y=butomLocation-towerImgHeight*(numOfDisks-1);
			}else{
				last=1;
				y=butomLocation-towerImgHeight*numOfDisks;
			}
			// Draws from the top disk downward; e.g. three disks go from base minus three heights
			// to base minus one.
			for(int j=numOfDisks; j>=last; j--){
				if (disks!=10) gr.drawImage(towersImg[(int)(disks%10-1)], x, y, null);
				else 					gr.drawImage(towersImg[9],x, y, null);
				disks=disks/10;
				y=y+towerImgHeight;
			}
		}
	}
	/**
	 * Drops strong references, requests garbage collection, then compacts towersWeak over
	 * collected entries and restores strong references for survivors at their new indices.
	 */
	private static void collectNullTowers(){
		int i=0;
		String []captions;
		captions=new String[numOfTowers];
		for (i=0; i<SIZE; i++){
			if (towers[i]!=null) captions[i]=towers[i].caption;
			towers[i]=null;
		}
		try { Thread.sleep(200); } catch (InterruptedException e) {}
		System.gc();
		System.gc();
		System.gc();
		Runtime.getRuntime().gc();
		Tower t=null;
		// After a removal the later slots shift left, so i is decremented to recheck the slot that
		// moved into i.
		for (i=0; i<numOfTowers; i++){
			if (towersWeak[i]!=null){
				t=(Tower)towersWeak[i].get();
				if (t==null){
					System.out.println("Collect Tower: "+captions[i]);
					numOfTowers--;
					for(int j=i; j<numOfTowers; j++){
						towersWeak[j]=towersWeak[j+1];
						captions[j]=captions[j+1];
					}
					i--;
					towersWeak[numOfTowers]=null;
				}else towers[i]=t;
			}
		}
	}
}
