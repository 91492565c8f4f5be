package unit4.turtleLib;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.lang.ref.WeakReference;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Implements a turtle graphics
 */
public class Turtle {
	private boolean showTurtle;
	private Color tailColor;

	private double x, y;
	private boolean penDown;
	/**
	 * Pause in milliseconds after each turn or move. Zero means no pause.
	 */
	private int delayTutle=0;

	/**
	 * Heading in radians, measured clockwise from straight up. It is kept in the range [0, 2π).
	 */
	private Double theta;

	private static Image imgTurtle;
	private static int imgWidth, imgHeight;

	private static int numOfTurtles;
	public static final int SIZE=50;

	private static WeakReference<?>[] turtlesWeak;
	private static Turtle[] turtles;
	private static int panelWidth;
	private static int panelHeight;
	/**
	 * An off-screen image that keeps every drawn trail. Turtles are painted over it on each
	 * repaint.
	 */
	private static BufferedImage buff;

	private static JFrame frame=null;
	private static JPanel panel=null;

	public static int getScreenWidth(){
		return panelWidth;
	}

	public static int getScreenHeight(){
		return panelHeight;
	}

	public static void setFullSceen(){
		frame.setSize(panelWidth+16, panelHeight+38);
	}
	
    static {
        if ( frame==null ) {
        	turtlesWeak=new WeakReference[SIZE];
        	turtles=new Turtle[SIZE];
        	String path="/Turtle.png";
        	try{
        		imgTurtle = ImageIO.read(Turtle.class.getResource(path)); 
        	}catch (IOException e) {
        		e.printStackTrace();
        	}
        	imgWidth=imgTurtle.getWidth(null);
        	imgHeight=imgTurtle.getHeight(null);
        	JFrame tmp=new JFrame();
        	tmp.setPreferredSize(Toolkit.getDefaultToolkit().getScreenSize());
        	tmp.pack();
        	Insets insets=tmp.getInsets();
        	panelWidth=tmp.getWidth()-insets.left-insets.right;
        	panelHeight=(tmp.getHeight()-insets.bottom-insets.top);
        	tmp.dispose();
			// The trail image covers the full panel area, while the visible panel is only three
			// quarters as tall.
			buff = new BufferedImage(panelWidth, panelHeight, BufferedImage.TYPE_INT_ARGB);
			initializeComponent(); 
        }     
    }     
	private static void initializeComponent() { 
		     frame=new JFrame("Turtle Game V1.0. (C) 2017 J. Doe");
		     frame.setAlwaysOnTop(true);
        	 frame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
        	 frame.addComponentListener(new ComponentListener() {
				public void componentResized(ComponentEvent evt) {
				}
				public void componentMoved(ComponentEvent evt) {
					frame.repaint();
				}
				public void componentShown(ComponentEvent evt) {
				}
				public void componentHidden(ComponentEvent evt) {
				}
        	 });
        	 panel=new JPanel(){
        		 public void paintComponent(Graphics g){
        			 super.paintComponent(g);
        			 Graphics2D gr=(Graphics2D) g;
        			 gr.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
        					 RenderingHints.VALUE_ANTIALIAS_ON);
        			 draw(gr); 
        		 }
        		 public Dimension getPreferredSize(){
        			 return new Dimension(panelWidth, (int)(0.75*panelHeight));
        		 }
        	 };
        	 frame.add(panel);
        	 frame.pack();
        	 frame.setVisible(true);
	}
	
    /**
     * Turtle with black default color of tail
     */
    public Turtle() {
    	// Collects turtles that are no longer referenced before this one takes a free slot.
    	collectNullTurtels();
    	try { Thread.sleep(40); } catch (Exception e){ }

    	showTurtle = true;
    	tailColor=Color.black;
    	// A new turtle starts in the centre of the panel facing up, with its tail up.
    	x=panelWidth/2.;
    	y=panelHeight/2.;
    	theta=0.;
    	penDown=false;
    	turtles[numOfTurtles]=this;
    	turtlesWeak[numOfTurtles]=new WeakReference<Turtle>(this);
    	numOfTurtles++;
    	panel.repaint();
    }
 
    /**
     * @return orientation of the turtle
     */
    public double getHeading(){
    	// Converts to degrees counterclockwise. θ = π/2 (facing right) gives 270. θ = 0 gives 360,
    	// which is returned as 0.
    	double theta=180.*(2.*Math.PI-this.theta)/Math.PI;
    	if (theta>=360.) return 360.-theta;
    	else return theta;
    }
    
    /**
     * Clear the screen
     */
    public static void clear() {
    	Graphics2D gr=buff.createGraphics();
    	gr.setColor(frame.getBackground());
    	gr.fillRect(0, 0, panelWidth, panelHeight);
    	panel.repaint();
    }

    /**
     * Draw the image
     * @param gr - the Graphic2D
     */
    private static void draw(Graphics2D gr){
    	Turtle t;
    	// Trails come first, so the turtles are always drawn on top of them.
    	gr.drawImage(buff,0,0,null);
		for (int i=0; i<numOfTurtles; i++){
			WeakReference<?> slot=turtlesWeak[i]; // read once: a new turtle may compact the slots meanwhile
			if(slot!=null) t=(Turtle)slot.get();
			else continue;
			if(t==null) continue;
			if(!t.showTurtle) continue;
			AffineTransform save = gr.getTransform();
            // Places the image centre at the turtle's position and rotates it to face the heading.
            AffineTransform af = new AffineTransform();
            af.translate(t.x, t.y);
            af.rotate(t.theta);
            af.translate(-imgWidth/2, -imgHeight/2);
            af.preConcatenate(save);
            gr.setTransform(af);
            gr.drawImage(imgTurtle, 0,0, null);
            gr.setTransform(save);
		}
    }
    /**
     * Turn turtle to the left with a given number of degrees
     * @param degrees - degrees to turn
     */
    public void turnLeft(double degrees) {
		double twoPI=Math.PI*2.;
    	double radians = degrees * twoPI / 360.0;
		// Turning left lowers θ because θ grows clockwise. The loops wrap the result back into [0,
		// 2π).
		double theta = this.theta - radians;
		while (theta < 0) theta = theta + twoPI;
		while (theta >= twoPI) theta = theta - twoPI;
		synchronized(this){
			this.theta=theta;
		}
		panel.repaint();
		Thread.yield();
		if(delayTutle>0) try{Thread.sleep(delayTutle);}catch(InterruptedException e){}
    }

    /**
     * Turn turtle to the right with a given number of degrees
     * @param degrees - degrees to turn
     */
    public void turnRight(double degrees) {
    	turnLeft(-degrees);
    }

    /**
     * Turn tale of the turtle up to avoid drawing
     */
    public void tailUp() {
    	penDown = false;
    }

    /**
     * Turn tale of the turtle down to draw
     */
    public void tailDown() {
    	penDown = true;
    }

    /**
     * The turtle will walk forward for the given number of steps
     * @param steps
     */
    public void moveForward(double steps){
    	double x1,y1,x2,y2,sn,cs,dx,dy;
    	sn=Math.sin(theta); cs=Math.cos(theta);
    	// Screen y grows downward, so moving forward with θ = 0 lowers y.
    	dx=steps*sn; dy=-steps*cs;
    	// Both endpoints are rounded to the nearest pixel for the line, while x and y keep full
    	// precision.
    	x1=(int)(x+0.5); y1=(int)(y+0.5);
    	x2=(int)(x+dx+0.5); y2=(int)(y+dy+0.5);
    	synchronized(this){
    		x=x+dx; y=y+dy; 
    		if(penDown){
    			Graphics2D	gr=(Graphics2D) buff.getGraphics();
    			gr.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
    			gr.setColor(tailColor);
    			gr.drawLine((int)x1,(int)y1,(int)x2,(int)y2);
    		}
    	}
		panel.repaint();
		Thread.yield();
		if(delayTutle>0) try{Thread.sleep(delayTutle);}catch(InterruptedException e){}
	}
    
    /**
     * The turtle will walk backward for the given number of steps
     * @param steps
     */
    public void moveBackward(double steps) {
    	moveForward(-steps);
    }
    
    /**
     * Decrease running speed
     * @param milliseconds
     */
    public void setDelay(int milliseconds){
    	if(milliseconds<0) delayTutle=0;
    	else delayTutle=milliseconds;
    }
    
    /**
     * Returns the turtle's x-ccordinate
     * @return - turtle's x coordinate
     */
    public double getXLocation(){
    	// Reported coordinates have their origin at the panel centre and y pointing up. A turtle
    	// at (w/2 + 10, h/2 − 5) on screen reports (10, 5).
    	return x-panelWidth/2.;
    }
    
    /**
     * Returns the turtle's y-coordinate
     * @return - turtle's y coordinate
     */
    public double getYLocation(){
    	return panelHeight/2.-y;
    }
    
    /**
     * If true, show the turtle, Hide it otherwise
     * @param isVisible - display the turtle
     */
    public void setVisible(boolean isVisible) {
    	showTurtle = isVisible;
    }
 
    /**
     * Change turtle's tail color
     * @param color - the given new color
     */
    public void setTailColor(Color color) {
    	tailColor = color;
    }

    /**
     * Same scheme as for towers. Strong references are cleared, garbage collection is requested,
     * and weak slots whose turtle is gone are removed by shifting the later ones left.
     */
    private static void collectNullTurtels(){
    	int i=0;
		for (i=0; i<numOfTurtles; i++){
			turtles[i]=null;
		}
		try { Thread.sleep(200); } catch (InterruptedException e) {}
		System.gc();
		System.gc();
		System.gc();
		Runtime.getRuntime().gc();
		Turtle t=null;
		for (i=0; i<numOfTurtles; i++){
			if (turtlesWeak[i]!=null){
				t=(Turtle)turtlesWeak[i].get();
				if (t==null){
					System.out.println("Collect Turtle");
					numOfTurtles--;
					for(int j=i; j<numOfTurtles; j++){
						turtlesWeak[j]=turtlesWeak[j+1];
					}
					// The entries have shifted left, so the same index is checked again.
					i--;
					turtlesWeak[numOfTurtles]=null;
				}else turtles[i]=t;
			}
		}
    }
}
