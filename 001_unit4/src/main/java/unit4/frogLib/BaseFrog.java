package unit4.frogLib;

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
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.lang.ref.WeakReference;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;

//
// Frog Game
//
public abstract class BaseFrog {
   // Number of places on the board
   public static final int SIZE = 18;
   // Frog colors
   protected static final int BROWN_FROG = 1;
   /**
    * Colour values index the first dimension of the image and offset arrays, so they must stay 0
    * and 1.
    */
   protected static final int GREEN_FROG = 0;
   // Delay between animation frames
   private static final int DELAY = 50; // millysec
   // Instance data.
   // Frog color
   protected int color;
   // Frog place on the board
   protected int place;
   // Frog caption displayed under the frog
   protected String caption;
   // Current animation frame
   protected int currFrame;
   // Type of the animated moving
   protected static final int NO_JUMP_MOVE = -1;
   /**
    * Animation kinds are stored in jumpMove; draw() and drawFrames() switch on them.
    */
   protected static final int FROG_JUMP = 0;
   protected static final int FROG_MOVE = 1;
   protected int jumpMove;

   // Static frame, panel and data
   // Reference frog array, weak to allow automatic collection
   protected static WeakReference<?>[] boardWeak = new WeakReference[SIZE];
   // Strong reference frog array
   protected static BaseFrog[] board = new BaseFrog[SIZE];
   // Current size of the frog array
   protected static int currSize = 0;

   // Images and their dimentions
   private static Image stoneImg;
   // Animation frames count
   private static final int FRAMES = 5;
   /**
    * The first index is the frog colour and the second is the animation frame, from 0 to FRAMES-1.
    */
   private static Image jumpFrogImg[][] = new Image[2][FRAMES];
   private static Image moveFrogImg[][] = new Image[2][FRAMES];
   // Jump frog X offsets
   private static int jumpFrogX[][] = {
         { 0, 0, 19, 75, 160, 172},
         { 0, 0, -19, -75, -160, -172}};
   // Jump frog Y offsets
   private static int jumpFrogY[];
   // Move frog X offsets
   private static int moveFrogX[][] = {
         { 0, 6, 13, 35, 59, 86},
         { 0, -6, -13, -35, -59, -86}};
   // Move frog Y offsets
   private static int moveFrogY[];
   // jumpX and jumpY - animation X and Y offsets
   private static int jumpX[] = {0, 0, 19, 75, 160, 172};
   /**
    * These arrays have FRAMES+1 entries, but draw() reads them only at currFrame 0..FRAMES-1 while
    * an animation runs.
    */
   private static int jumpY[] = { 0, -36, -65, -34, -36, 0 };
   // moveX and moveY - animation X and Y offsets for Move
   private static int moveX[] = { 0, 6, 13, 35, 59, 86};
   private static int moveY[] = {0, -6, -8, 0, 4, 0};
   // Frog image width & Height
   private static int frogCellWidth, frogCellHeight;
   // Stone image width & Height
   private static int stoneWidth, stoneHeight;
   // The background
   static private BufferedImage waterImg = null;

   // Frame, panel
   private static JFrame frame = null;
   private static JPanel panel = null;
   // Panel width, height
   private static int panelWidth, panelHeight;
   // frame width, height
   private static int frameWidth, frameHeight;
   // Caption font
   private static Font fontCaption;
   //Frog board bottom location
   private static int bottomLocation;
   // Buffered image for animation
   private static BufferedImage buff;

   protected static boolean onDraw = false;
   //
   // Static initialization: arrays, images, frame and panel.
   //
   static {
      if (frame == null) {
         int delta;

         try {
            // Array and size initialization
            boardWeak = new WeakReference[SIZE];
            board = new BaseFrog[SIZE];
            currSize = 0;
            // Load water image
            String path = "/water.png";
            // The leading slash makes the lookup start at the classpath root.
            waterImg = ImageIO.read(BaseFrog.class.getResource(path));
            // Load frog jump images
            for (int i = 0; i < FRAMES; i++) {
               path = "/Jump" + i + ".png";
               BufferedImage img =
                  ImageIO.read(BaseFrog.class.getResource(path));
               jumpFrogImg[GREEN_FROG][i] = img;
               // Brown images use the same names with an extra 0, for example Jump02.png next to
               // Jump2.png.
               path = "/Jump0" + i + ".png";
               img = ImageIO.read(BaseFrog.class.getResource(path));
               jumpFrogImg[BROWN_FROG][i] = img;
            
               // Change frog Jump X offset for Brown offset
               delta = jumpFrogImg[GREEN_FROG][0].getWidth(null) - 
                  jumpFrogImg[GREEN_FROG][i].getWidth(null);
               jumpFrogX[BROWN_FROG][i] += delta;
            }
            // Frog Move image - same as Jump for the first entry
            moveFrogImg[GREEN_FROG][0] = jumpFrogImg[GREEN_FROG][0];
            moveFrogImg[BROWN_FROG][0] = jumpFrogImg[BROWN_FROG][0];
            // Frog image width & height
            frogCellWidth = jumpFrogImg[0][0].getWidth(null);
            frogCellHeight = jumpFrogImg[0][0].getHeight(null);
            // Load Move frog image
            for (int i = 1; i < FRAMES; i++) {
               path = "/Move" + i + ".png";
               BufferedImage img =
                  ImageIO.read(BaseFrog.class.getResource(path));
               moveFrogImg[GREEN_FROG][i] = img;
               path = "/Move0" + i + ".png";
               img = ImageIO.read(BaseFrog.class.getResource(path));
               moveFrogImg[BROWN_FROG][i] = img;
            
               // Change frog Move X offset for Brown frog
               delta = moveFrogImg[GREEN_FROG][0].getWidth(null) - 
                  moveFrogImg[GREEN_FROG][i].getWidth(null);
               moveFrogX[BROWN_FROG][i] += delta;
            }
            // Load stone image
            path = "/Stone.png";
            BufferedImage img =
               ImageIO.read(BaseFrog.class.getResource(path));
            stoneImg = img;
         } catch (IOException e) {
            e.printStackTrace();
         }
         // Stone size
         stoneWidth = stoneImg.getWidth(null);
         stoneHeight = stoneImg.getHeight(null);
         // Frame and panel

         JFrame tmp = new JFrame();
         // This hidden frame is packed at full screen size only to measure the window insets. The
         // panel size is the frame size minus those insets.
         tmp.setPreferredSize(Toolkit.getDefaultToolkit().getScreenSize());
         tmp.pack();
         frameWidth = tmp.getWidth();
         frameHeight = tmp.getHeight();
         Insets insets = tmp.getInsets();
         panelWidth = frameWidth - insets.left - insets.right;
         panelHeight = frameHeight - insets.bottom - insets.top;
         tmp.dispose();
         // The image is sized to the whole panel area.
         buff = new BufferedImage(panelWidth, panelHeight, BufferedImage.TYPE_INT_ARGB);

         fontCaption = new Font("Arial", Font.BOLD, 24);

         // The tops of the stones sit at 53% of the panel height, and frogs and captions are
         // placed relative to this line.
         bottomLocation = (int) (panelHeight * 0.53);

         // The water tile is repeated across the full panel width at one tile's height. This
         // replaces waterImg, so draw() only needs to stretch one strip.
         Rectangle tr = new Rectangle(0, 0, waterImg.getWidth(null)
               , waterImg.getHeight(null));
         BufferedImage tmpWater = new BufferedImage(panelWidth,tr.height,BufferedImage.TYPE_INT_RGB);
         Graphics2D g2d = tmpWater.createGraphics();
         TexturePaint tp=new TexturePaint(waterImg,tr);
         g2d.setPaint(tp);
         g2d.fillRect(0,0,panelWidth,tr.height);
         waterImg = tmpWater;
         initializeComponent();
      }
   }
   /**
    * Constructor.
    * Usage: 
    * BrownFrog fr = new BrownFrog(2, "Brownie");
    * GreenFrog gr = new GreenFrog(4, "Greenie");
    * 
    * @param place - the indicated place should not be out of range.
    * @param caption - frog caption string
    * @param color - frog color
    */
   protected BaseFrog(int place, String caption, int color) {
      // Unreferenced frogs are collected first so that a place they held can be reused.
      collectNullFrogs();
      // for the case can not collect the place
      try {
         Thread.sleep(20);
      } catch (Exception e) { }

      if (place < 0 || place > SIZE - 1) {
         System.out.println("Place is Out Of Range");
         System.exit(1);;
      }
      // If the place is occupied, collection runs again and the place is accepted only if its old
      // frog has gone. Otherwise the program exits.
      if (boardWeak[place] != null) {
         collectNullFrogs();
         // for the case can not collect the place
         try {
            Thread.sleep(20);
         } catch (Exception e) { }
    
         if (boardWeak[place] == null || boardWeak[place].get() == null) {
            boardWeak[place] = null;
         } else {
            System.out.println("Place is Not Available");
            System.exit(1);;
         }
      }

      this.caption = caption;
      this.place = place;
      // currSize is one past the highest place ever filled. For example, a frog at place 4 makes
      // it at least 5, so stones 0..4 are drawn.
      if (place + 1 > currSize)
         currSize = place + 1;
      this.color = color;
      this.jumpMove = NO_JUMP_MOVE;
      // The strong entry keeps the frog alive until the next collection pass, and the weak entry
      // is what draw() and the move checks read.
      board[place] = this;
      boardWeak[place] = new WeakReference<BaseFrog>(this);

      panel.repaint();
   }

   private static void initializeComponent() {
      frame = new JFrame("Brown/Green Frog Game V1.0. " + 
         "(C) 2017 J. Sample");
      frame.setAlwaysOnTop(true);
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      panel = new JPanel() {
         public void paintComponent(Graphics gr) {
            super.paintComponent(gr);
            Graphics2D g = (Graphics2D) gr;
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                  RenderingHints.VALUE_ANTIALIAS_ON);
            draw(g);
         }

         public Dimension getPreferredSize() {
            // The preferred height is 75% of the measured panel height, leaving room below the
            // stones for water and captions.
            return new Dimension(panelWidth, (int) (panelHeight * 0.75));
         }
      };
      frame.add(panel);
      frame.pack();
      frame.setVisible(true);
   }

   // Draw the board, frogs and move/jump animation frame
   private static void draw(Graphics2D gr) {
      // This centres the row of currSize cells horizontally. With 1000 px, 100 px cells and 6
      // places, boardX is 200.
      int boardX = (panelWidth - frogCellWidth * currSize) / 2;
      int x, dX, dY;
      FontRenderContext frc;
      gr.setFont(fontCaption);
      frc = gr.getFontRenderContext();
      gr.setColor(Color.black);
      // The water fills from the middle of the stones to the bottom, but never less than one tile
      // height.
      int h = panel.getHeight() - (bottomLocation + stoneHeight / 2);
      if(h < waterImg.getHeight())
         h = waterImg.getHeight();
      // Draw Water
      gr.drawImage(waterImg,0,
                          bottomLocation + stoneHeight / 2,panelWidth,h,null);
      gr.setColor(Color.black);
      for (int i = 0; i < currSize; i++) {
         x = boardX + i * frogCellWidth;
         // Draw stone
         gr.drawImage(stoneImg, x, bottomLocation, null);
         // Draw place caption
         String caption = "" + i;
         GlyphVector gv = gr.getFont().createGlyphVector(frc, caption);
         Rectangle boundRect = gv.getPixelBounds(null, 0, 0);
         int captionHeight = boundRect.height;
         int captionWidth = boundRect.width;
         dX = (stoneWidth - captionWidth) / 2;
         // The place number is drawn inside the stone, with its baseline raised by the text height
         // from the stone's bottom.
         dY = stoneHeight - captionHeight;
         gr.drawString(caption, x + dX, bottomLocation + dY);

         WeakReference<?> slot = boardWeak[i]; // read once: a moving frog clears its old place meanwhile
         if (slot != null) {
            BaseFrog frog = (BaseFrog) slot.get();
            if (frog != null) {
               caption = frog.caption;
               gv = gr.getFont().createGlyphVector(frc, caption);
               boundRect = gv.getPixelBounds(null, 0, 0);
               captionHeight = boundRect.height;
               captionWidth = boundRect.width;
               // The frog caption reuses dX, which centred the place number, and sits one caption
               // height below the stone.
               gr.drawString(caption, x + dX, bottomLocation + stoneHeight +
                  captionHeight);
               switch (frog.jumpMove) {
                  case BaseFrog.NO_JUMP_MOVE:
                     // Draw Frog final moving horisontal position
                     dX = (stoneWidth - captionWidth) / 2;
                     dY = frogCellHeight - 15;
                     gr.drawImage(moveFrogImg[frog.color][0], x,
                        bottomLocation - dY, null);
                     break;
                  case BaseFrog.FROG_JUMP:
                     // Draw Frog jumping animation frame
                     dY = frogCellHeight - 15;
                     // The image index wraps with % FRAMES, while the offsets index currFrame
                     // directly, so currFrame must stay below the offset array length.
                     gr.drawImage(jumpFrogImg[frog.color][frog.currFrame % FRAMES], x +
                        jumpFrogX[frog.color][frog.currFrame], bottomLocation - dY +
                        jumpY[frog.currFrame], null);
                     break;
                  case BaseFrog.FROG_MOVE:
                     // Draw Frog moving animation frame
                     dY = frogCellHeight - 15;
                     gr.drawImage(moveFrogImg[frog.color][frog.currFrame % FRAMES], x +
                        moveFrogX[frog.color][frog.currFrame], bottomLocation - dY +
                        moveY[frog.currFrame], null);
                     break;
               }
            }
         }
      }
   }
   /**
    * Move the frog one place forward
    */
   public abstract void move();
   /**
    * Jump over the frog in the next place
    */
   public abstract void jump();

   /**
    * Return current caption string
    * 
    * @return frog caption string
    */
   public String getCaption() {
      return caption;
   }

   /**
    * Set current caption string to caption value
    * 
    * @param caption - indicated caption
    */
   public void setCaption(String caption) {
      this.caption = caption;
   }
   // drawFrames() draw animation frame for frog jump or move
   protected static void drawFrames(BaseFrog frog) {
      // The animation runs in its own thread but is joined right away, so move() and jump() return
      // only after the frog has landed.
      Thread t = new Thread() {
         public void run() {
            if (frog.jumpMove == NO_JUMP_MOVE) {
               return;
            }
            // A move covers one place and a jump covers two. Brown frogs go left, so the step is
            // negative.
            int step = 1;
            if (frog.jumpMove == FROG_JUMP) {
               step = 2;
            }
            if (frog.color == BROWN_FROG)
               step = -step;
            // Iterate animation frames
            for (frog.currFrame = 0; frog.currFrame < FRAMES; frog.currFrame++) {
               try {
                  // Pause between animation frames
                  Thread.sleep(DELAY);
                  panel.repaint();
               } catch (InterruptedException e1) {
               }
            }
            // Switch frog correspondent reference in the board array
            boardWeak[frog.place + step] = boardWeak[frog.place];
            board[frog.place + step] = board[frog.place];
            boardWeak[frog.place] = null;
            board[frog.place] = null;
            frog.place += step;
            // Resetting jumpMove makes draw() show the frog standing at its new place.
            frog.jumpMove = NO_JUMP_MOVE;
            frog.currFrame = 0;
            panel.repaint();
            // Pause after frog switch to make it visible
            try {
               Thread.sleep(DELAY);
            } catch (InterruptedException e1) {
            }
         }
      };
      t.start();
      try {
         t.join();
      } catch (InterruptedException e) {
         System.out.println(e);
      }
   }

   // collectNullFrogs() collect frogs
   protected static void collectNullFrogs() {
      // Copy frog captions
      String captions[] = new String[currSize];
      for (int i = 0; i < currSize; i++) {
         if (board[i] != null) {
            captions[i] = board[i].caption;
            // Clear strong reference in the frog array
            board[i] = null;
         }
      }
      // Pause
      try {
         Thread.sleep(200);
      } catch (InterruptedException e) {
      }
      // Initial collection
      System.gc();
      System.gc();
      System.gc();
      Runtime.getRuntime().gc();

      // Pack the weak reference frog array
      // Pack also caption array
      for (int i = 0; i < currSize; i++) {
         if (boardWeak[i] != null) {
            // Check collected frogs
            if (boardWeak[i].get() == null) {
               System.out.println("Collect: " + captions[i]);
               // Only its place is freed: the other frogs keep their places.
               boardWeak[i] = null;
            } else {
               // Complete strong reference frog array
               board[i] = (BaseFrog) boardWeak[i].get();
            }
         }
      }
     
      // Clear weak references of collected frogs
      for (int i = 0; i < currSize ; i++) {
         if (boardWeak[i] != null) {
            if (boardWeak[i].get() == null) {
               boardWeak[i] = null;
               if (captions[i] != null)
                  System.out.println("Collect Frog : " + captions[i]);
            }
         }
      }
      // Collection is requested again for each slot, and any reference cleared by now is dropped.
      for (int i = 0; i < currSize; i++) {
             try {
              Thread.sleep(2);
            } catch (InterruptedException e1) {
            }
             // Repeated collection
             System.gc();
             System.gc();
             System.gc();
             Runtime.getRuntime().gc();
                            if (boardWeak[i] != null) {
               if (boardWeak[i].get() == null) {
                  boardWeak[i] = null;
                  System.out.println("Collect Frog : " + captions[i]);
               }
            }
      }
   }
}
