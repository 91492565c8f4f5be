package unit4.binTreeCanvasLib;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollBar;

import unit4.binTreeUtilsLib.BinTreeUtils;
import unit4.collectionsLib.BinNode;
import unit4.collectionsLib.Queue;

/*
 *+--------------------------------------------------------------------------------------------------------------------------+
 *|The BinTreeCanvas class is GUI tool that shows how to represent a binary tree in toolkits that
 *|support 2D graphics and can be used to visualize the four main traversal of a binary tree.
 *|All drawing operations modify the canvas, shown as a JFrame.                                                               |
 *+--------------------------------------------------------------------------------------------------------------------------+
 *                                                                                                                     
 *                                  Listing of class BinTreeCanvas
 *
 *+-----------------------------------------------------------+---------------------------------------------------------------+
 *|                   Public Members                          |   Description                                                 |
 *+-----------------------------------------------------------+---------------------------------------------------------------+
 *|public static void addTree(BinNode<T> tree)                | Add the non-null and valid tree to the canvas. If tree        |
 *|                                                           | is null or not valid then only delete from the canvas graphic |
 *|                                                           | image of the previous tree (if it exist) and show only the    |        
 *|                                                           | caption of the tree to the user. If added tree is valid then  |
 *|                                                           | it locate the tree to the middle of the panel and clear the   |
 *|                                                           | old tree (if it exist) from the panel.                        |
 *|                                                           |                                                               |
 *|public static void treeDrawPreOrder()                      | Draws the current tree using pre-order traversal.             |
 *|public static void treeDrawPostOrder()                     | Draws the current tree using post-order traversal.            |
 *|public static void treeDrawInOrder()                       | Draws the current tree using in-order traversal.              |
 *|public static void treeDrawLevelOrder()                    | Draws the current tree using level-order traversal.           |
 *|+----------------------------------------------------------+---------------------------------------------------------------+
 *+--------------------------------------------------------------------------------------------------------------------------+

 */

public class BinTreeCanvas {

    /**
     * The four traversal codes index both treeCaptions and orderIterator, so they must stay 0..3.
     * NO_ORDER is the fifth caption slot, and that slot holds the description of the current tree
     * rather than a traversal name.
     */
    private static final int NO_ORDER = 4;      // No traversal is drawn.
    private static final int IN_ORDER = 0;      // In-order traversal of binary tree.
    private static final int POST_ORDER = 1;    // Post-order traversal of binary tree.
    private static final int PRE_ORDER = 2;     // Pre-order traversal of binary tree.
    private static final int LEVEL_ORDER = 3;   // Level-order traversal of binary tree.

    /**
     * While this is NO_ORDER every node is painted. Any other value means an animation is running
     * and only nodes flagged in showNodes are painted. The public draw methods also read it to
     * refuse a second animation.
     */
    private static int currOrder = NO_ORDER;    // Traversal currently drawn.

    private static final int SCROLL_MAX = 400;
    /**
     * Layout is done in tree units and scale() later converts it to pixels. Sibling subtrees are
     * kept 0.9 units apart, a lone child sits 0.3 units to the side of its parent, and a node oval
     * is 0.55 units wide.
     */
    private static final float OFFSET_FROM_LEFT_TO_RIGHT_TREE = 0.9f;
    private static final float OFFSET_FROM_SINGLE_TREE_TO_ROOT = 0.3f;
    private static final float NODE_WIDTH = 0.55f;

    private static NodeBin[] treeArr = null;   // Initially null array. Fill with data when new tree added.
    private static String[] treeCaptions = {"In-order traversal of binary tree",
                                            "Post-order traversal of binary tree",
                                            "Pre-order traversal of binary tree",
                                            "Level-order traversal of binary tree", 
                                            ""};
    private static int captionHeight;
    private static Font fontCaption;
        
    private static int[][] orderIterator;

    private static double yRoot;  // Offset of the root of the tree from top of tree canvas.
    private static double xRoot;  // Offset of the root of the tree from left edge of tree canvas.
    private static int clipRectangleWidth;   // Width of the area occupied by the tree.
    private static int clipRectangleHeight;  // Height of the area occupied by the tree.
    private static double nodeWidth;         //     Width of the node (oval).

    private static double scaleTree;      // Scale factors of the current tree.
    /**
     * Indexed like treeArr and recreated for every added tree; only read while currOrder is a
     * traversal.
     */
    private static boolean[] showNodes;

    private static int heightOfTree = -1;
    private static int nodesOfTree = 0;

    private static int delayIteration = 200 ;  // Time in ms between the iterations of nodes.

    private static Image[] leaves;   // Images of the grafic representation of leafs in the trees.
    private static int leafWidth;    // Common width of the images leaves[] (they are equal).
    private static int leafHeight;   // Common height of the images leaves[] (they are equal).

    private static JScrollBar horizontalScroller;
    private static JScrollBar verticalScroller;
    private static int xHor;
    private static int yVert;
    private static double yVertScale;
    private static double xHorScale;

    private static JFrame frame = null;      // Initially null.

    private static JPanel panel = null;
    private static int panelWidth; 
    private static int panelHeight; 
        
    /**
     * Other threads wait on this flag so they never replace the shared fields in the middle of a
     * paint.
     */
    private static volatile boolean drawingProsseIsFinished;  // False while draw() is running.

    //----------------------------- Static block for set initial state of the JFrame.
    static {
            if (frame == null) {  // Prepare the images of the leaves and set screen size of the canvas.
                leaves = new Image[2];
                String path = "/LeafRight.png";
                try {
                    Image source;
                    source =  ImageIO.read(BinTreeCanvas.class.getResource(path));
                    leaves[NodeBin.RIGHT] = source;
                    path = "/LeafLeft.png";
                    source =  ImageIO.read(BinTreeCanvas.class.getResource(path));
                    leaves[NodeBin.LEFT] = source;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The both leaves in leaves[] have equal width and height.
                leafWidth = leaves[NodeBin.RIGHT].getWidth(null);
                leafHeight = leaves[NodeBin.RIGHT].getHeight(null);

                // The scale is chosen so that the 0.9-unit gap between subtrees equals one leaf
                // width. Example: a 45 px leaf gives scaleTree 50 px per unit, nodeWidth 27.5 px,
                // and a lone child 15 px to the side of its parent.
                scaleTree = leafWidth / OFFSET_FROM_LEFT_TO_RIGHT_TREE;
                nodeWidth = scaleTree * NODE_WIDTH;

                captionHeight = 26;
                fontCaption = new Font("Arial", Font.BOLD, captionHeight); 

                orderIterator = new int[NO_ORDER][];
                drawingProsseIsFinished = true;

                // A throwaway frame packed to screen size gives the decoration insets, so
                // panelWidth and panelHeight describe the usable area inside a screen-sized frame.
                JFrame tmp = new JFrame();
                tmp.setPreferredSize(Toolkit.getDefaultToolkit().getScreenSize());
                tmp.pack();
                Insets insets = tmp.getInsets();
                panelWidth = tmp.getWidth() - insets.left - insets.right - 28;
                panelHeight = tmp.getHeight() - insets.bottom - insets.top;
                tmp.dispose();

                // The root's centre sits below the caption, with 1.2 node widths of room between
                // them.
                yRoot = captionHeight + 1.20 * nodeWidth; 
                // tree2Array centres node offsets around 0, so adding xRoot centres the tree in
                // the panel.
                xRoot =  panelWidth / 2.0;

                initializeComponent();
            }
    }
        
    //--------------------------------------------------------------------------------------------------------------
    // Constructor - no new instances.
    private BinTreeCanvas() { }
    // End Constructor...Initialize -------------------------------------------------------------------------------

    private static void initializeComponent() {

        frame = new JFrame("BinTree Canvas V1.0. (C) 2017 A. Example");
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setAlwaysOnTop(true);
        frame.addComponentListener(new ComponentListener() {
                @Override
                public void componentResized(ComponentEvent evt) { }
                public void componentMoved(ComponentEvent evt) { frame.repaint(); }
                public void componentShown(ComponentEvent evt) { }
                public void componentHidden(ComponentEvent evt) { }
            }
        );

        // The horizontal range -400..420 with extent 20 allows values -400..400, so the view can
        // move either way from the centre. The vertical bar, with extent leafHeight, allows values
        // 0..400.
        horizontalScroller = new JScrollBar(JScrollBar.HORIZONTAL, 0, 20, -SCROLL_MAX, 20+SCROLL_MAX);
        verticalScroller = new JScrollBar(JScrollBar.VERTICAL, 0, leafHeight, 0, leafHeight+SCROLL_MAX);
        horizontalScroller.setPreferredSize(new Dimension(0, 30));
        verticalScroller.setPreferredSize(new Dimension(30, 30));
        horizontalScroller.setUnitIncrement(2);
        horizontalScroller.setBlockIncrement(10);
        verticalScroller.setUnitIncrement(2);
        verticalScroller.setBlockIncrement(10);
        // This starts at the midpoint, 10; addTree sets it to 0 whenever the bar is needed.
        horizontalScroller.setValue((horizontalScroller.getMaximum()+horizontalScroller.getMinimum())/2);
        horizontalScroller.hide();
        yVertScale = 1.0;
        xHorScale = 1.0;

        frame.add(horizontalScroller, BorderLayout.SOUTH); 
        frame.add(verticalScroller, BorderLayout.EAST); 
        
        //----------------------------- Action for horizontal scroller.
        horizontalScroller.addAdjustmentListener(new AdjustmentListener() {
            @Override
            public void adjustmentValueChanged(AdjustmentEvent event){
                xHor = event.getValue();
                panel.repaint();
            }
        } );
    
        //----------------------------- Action for vertical scroller.
        verticalScroller.addAdjustmentListener(new AdjustmentListener() {
            @Override
            public void adjustmentValueChanged(AdjustmentEvent event){
                yVert = event.getValue();
                panel.repaint();
            }
        } );
        
        //++++++++++++++++++++++++++++++ Definition of JPanel for the handing on the JFrame.
       
        panel = new JPanel() {
            @Override
            public void paintComponent(Graphics g) { 
                super.paintComponent(g);
                Graphics2D gr = (Graphics2D) g;
                // Set drawing quality
                gr.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                BinTreeCanvas.draw(gr); 
            }

            @Override
            public Dimension getPreferredSize() { return new Dimension(panelWidth, (int) (panelHeight * 0.75)); }
        };
        // JPanel... ++++++++++++++++++++++++++++++
       
        frame.add(panel);
        frame.pack();
        frame.setVisible(true);   
    }  

    //-------------------------------------------------------------------------------------------------------------
    // Draws the current tree on the canvas.  
    private static synchronized void draw(Graphics2D gr) { 

        // The flag stays false for the whole paint so that addTree and treeDrawOrder hold back
        // their state changes until the paint is done.
        drawingProsseIsFinished = false;

        FontMetrics fm = gr.getFontMetrics(fontCaption);

        int width = fm.stringWidth(treeCaptions[currOrder]) ;  // The width of the curCaption string.
        int height = fm.getAscent();                           // The height of the curCaption string.

        AffineTransform save = gr.getTransform();  // The panel's own transform, scroll shift added to it
        AffineTransform af = new AffineTransform(save);
        // The scroll values are stretched by the factors computed in addTree, so the full travel
        // of each bar covers the part of the tree that does not fit.
        af.translate(-xHor*xHorScale, -yVert*yVertScale);
        gr.setTransform(af);

        gr.setColor(Color.black);
        gr.setFont(fontCaption);

        gr.drawString(treeCaptions[currOrder], (int)(xRoot - width/2), height);

        gr.setStroke(new BasicStroke(2f));  // Thickness of the lines (1 default plus 1)

        for(int i = 0; i < nodesOfTree; i++){
           // In NO_ORDER every node is drawn. During an animation a node appears only once its
           // turn has come, and an edge only when both of its ends are shown.
           if (currOrder == NO_ORDER || showNodes[i]) {

                gr.setColor(Color.black);
    
                double x2 = xRoot + treeArr[i].offsetX;
                double y2 = yRoot + treeArr[i].offsetY;
      
                if (treeArr[i].left != NodeBin.ROOT && (currOrder == NO_ORDER || showNodes[treeArr[i].left])) {
                    double x1 = xRoot + treeArr[treeArr[i].left].offsetX;
                    double y1 = yRoot + treeArr[treeArr[i].left].offsetY;
                    gr.drawLine((int)x1, (int)y1, (int)x2, (int)y2);
                }
                if (treeArr[i].right != NodeBin.ROOT && (currOrder == NO_ORDER || showNodes[treeArr[i].right])) {
                    double x3 = xRoot + treeArr[treeArr[i].right].offsetX;
                    double y3 = yRoot + treeArr[treeArr[i].right].offsetY;
                    gr.drawLine((int)x3, (int)y3, (int)x2, (int)y2);
                }

                // A node with no children is drawn as a leaf image facing the side it hangs from.
                // A root with no children has no side and uses the left image.
                if (treeArr[i].left == NodeBin.ROOT && treeArr[i].right == NodeBin.ROOT) {
                    if (treeArr[i].leftRighNodeBin == NodeBin.ROOT) {
                        gr.drawImage(leaves[NodeBin.LEFT], (int)(x2 - leafWidth/2), (int)(y2 - leafHeight/2), null);
                    } else {
                        gr.drawImage(leaves[treeArr[i].leftRighNodeBin], (int)(x2 - leafWidth/2), (int)(y2 - leafHeight/2), null);
                    }
                } else {
                    // The root (index 0) gets its own fill colour.
                    if (i == 0) {
                        gr.setColor(new Color(0xF4, 0xA4, 0x60));
                        gr.fillOval((int)(x2 - nodeWidth/2.0), (int)(y2 - nodeWidth/2.0), (int)(nodeWidth), (int)(nodeWidth));
                    } else {
                        gr.setColor(Color.red);
                        gr.fillOval((int)(x2 - nodeWidth/2.0), (int)(y2 - nodeWidth/2.0), (int)(nodeWidth), (int)(nodeWidth));
                    }
                    gr.setColor(Color.black);
                    gr.drawOval((int)(x2 - nodeWidth/2.0), (int)(y2 - nodeWidth/2.0), (int)(nodeWidth), (int)(nodeWidth));
                }

                if (treeArr[i].value != "") {
                    width = fm.stringWidth(treeArr[i].value);   // The width of the str string.
                    height = fm.getAscent();                    // The height of the str string.
                    // Lowering the baseline by the descent puts the text roughly at the node's
                    // vertical centre.
                    gr.drawString(treeArr[i].value, (int)(x2 - width/2), (int)(y2 + fm.getDescent()));
                }            
            }
        }
        // This restores the transform so later painting with this Graphics is not shifted by the
        // scroll offset.
        gr.setTransform(save); // Return to the initial canvas (without shift in the clip rectangle).

        drawingProsseIsFinished = true;

    }  // End draw...Geometric operations --------------------------------------------------------------------------------/

    // Currently does nothing.
    public static void setDelay() {
    }

    /**
     * The layout for the new tree is built in locals first. The shared fields are then assigned
     * together, after any paint in progress has finished, so a paint never mixes the array of one
     * tree with the count of another. For a null or invalid tree nodesOfTree becomes 0: only the
     * caption is painted, and the traversal methods return at once.
     */
    public static <T> void addTree(BinNode<T> tree) {

        horizontalScroller.hide();
        verticalScroller.hide();

        String caption = "";
        int newHeight = -1;
        int newNodes = 0;
        NodeBin[] newTreeArr = null;
        clipRectangleWidth = clipRectangleHeight = 0;  // only a valid tree has an area
      
        if (tree == null) {
            caption = "Binary Tree is not created!";
        } else {
            if (BinTreeUtils.treeIsValid(tree)) {
                // Height and number of nodes shown in the caption. 
                newHeight = BinTreeUtils.height(tree);
                newNodes = BinTreeUtils.numOfNodes(tree);
                caption = String.format("Binary Tree <%s> Height = %d, Nodes = %d", 
                                              tree.getValue().getClass().getSimpleName(), newHeight, newNodes);
                
                // Create a new tree of nodes, the elements to which are related by leaf or branch nodes.
                newTreeArr = tree2Array(tree);
                
                // Scale the graphic representation of the tree. 
                scale(newTreeArr, scaleTree, scaleTree);

                // Set size of clip rectangle considering scale factors.
                double minX = minOffsetXTreeOnHeight(newTreeArr, 0, newHeight);
                double maxX = maxOffsetXTreeOnHeigth(newTreeArr, 0, newHeight);
                // This is the horizontal extent of the laid-out tree plus one node width of margin
                // on each side.
                clipRectangleWidth = (int)(maxX - minX + 2.0*nodeWidth);
                // The height is the root offset, plus newHeight levels of scaleTree pixels each,
                // plus margins.
                clipRectangleHeight = (int)(yRoot + newHeight*scaleTree + 2.0*nodeWidth + 30);
            } else {
                caption = "Binary Tree is not valid!";
            }
        }
      
        while (!drawingProsseIsFinished) {
            try {
                Thread.currentThread().wait();
            } catch (Exception e) {}
        }
      
        // Held while draw() paints, so a paint never mixes the array of one tree with the count of another.
        synchronized (BinTreeCanvas.class) {
            // This also drops any partly revealed traversal, so the whole new tree is shown.
            currOrder = NO_ORDER;
            treeCaptions[NO_ORDER] = caption;
            heightOfTree = newHeight;
            nodesOfTree = newNodes;
            treeArr = newTreeArr;

            // Using information of the root of this tree in treeArr[] need to calculate the iterator on four types of
            // passing of the tree.
            //
            // Note: All arrays for drawing tree element by element are computed in advance. 
            //
            showNodes = new boolean[newNodes]; // Initially all members are false. 
            // For a null or invalid tree the old iterators are kept, but they are never used because
            // nodesOfTree is 0.
            if (treeArr != null) {
                orderIterator[IN_ORDER] = inOrderIterator(treeArr);
                orderIterator[POST_ORDER] = postOrderIterator(treeArr);
                orderIterator[PRE_ORDER] = preOrderIterator(treeArr);
                orderIterator[LEVEL_ORDER] = levelOrderIterator(treeArr);
            }
            // The bars are hidden: the view of the new tree starts unscrolled.
            xHor = 0;
            yVert = 0;
        }

        if (clipRectangleWidth > panelWidth) {
            // The tree is centred on xRoot, so each direction needs half the overflow, spread over
            // 400 scroll steps. Example: a clip width of 2000 px on a 1500 px panel gives 0.5 ×
            // 530 / 400 ≈ 0.66, which moves the view at most about 265 px each way.
            xHorScale = 0.5 * (clipRectangleWidth - panelWidth + 30) / (double)(SCROLL_MAX);
            horizontalScroller.setValue(0);
            xHor = 0;
            horizontalScroller.show();
        }

        if (clipRectangleHeight > panelHeight) {
            // The tree grows downward only, so the whole overflow lies in one direction.
            yVertScale = (double)(clipRectangleHeight - panelHeight + 30) / (double)(SCROLL_MAX);
            yVert = 0;             
            verticalScroller.setValue(0);
            verticalScroller.show();
        }

        if (!frame.isVisible()) {
            try {
                frame.setVisible(true);
            } catch (Exception e) {}
        } else {
            panel.repaint();
            frame.invalidate();
            frame.validate();
            frame.repaint();
        }
    }
      
    /** Animates a pre-order traversal of the current tree.
     */
    public static void treeDrawPreOrder() {
      // Only one animation may run at a time, and none runs without a tree.
      if (currOrder != NO_ORDER) {
          return;
      }
      if(nodesOfTree == 0) {
          return;
      }
      treeDrawOrder(PRE_ORDER);
  }
    // End preOrder...Tree Iterator Methods -----------------------------------------------------------------------

   /** Animates a post-order traversal of the current tree.
     */
    public static void treeDrawPostOrder(){
      if (currOrder != NO_ORDER) {
          return;
      }
      if(nodesOfTree == 0) {
          return;
      }
      treeDrawOrder(POST_ORDER);
  }
    // End postOrder...Tree Iterator Methods ----------------------------------------------------------------------

   /** Animates an in-order traversal of the current tree.
     */
    public static void treeDrawInOrder(){
      if (currOrder != NO_ORDER) {
          return;
      }
      if(nodesOfTree == 0) {
          return;
      }
      treeDrawOrder(IN_ORDER);
  }
    // End inOrder...Tree Iterator Methods ------------------------------------------------------------------------

    /** Animates a level-order traversal of the current tree.
     */
    public static void treeDrawLevelOrder(){
      if (currOrder != NO_ORDER) {
          return;
      }
      if(nodesOfTree == 0) {
          return;
      }
      treeDrawOrder(LEVEL_ORDER);
  }

    /**
     * This runs on the calling thread and returns when the animation ends. One node is revealed
     * every delayIteration ms, so 7 nodes take about 1.4 s. Swing performs the requested repaints
     * on its event thread, so the steps appear only when this is called from another thread.
     */
    private static void treeDrawOrder(final int order) {
        final int[] currOrderIterator = orderIterator[order];
        // The flags are cleared while currOrder is still NO_ORDER, when they are ignored, so the
        // full tree stays on screen until the animation starts.
        Arrays.fill(showNodes, false);  // Set all nodes not shown (hide).

        // Check if drawing handling has been finished from previous operation. If not wait.
        while (!drawingProsseIsFinished) {
            try {
                Thread.currentThread().wait();  // Wait for current drawing to finish
            } catch (Exception e) {}
        }
      
        // Put the order as a current iterating on the frame. Only from this moment the drawing begins on the panel. 
        currOrder = order;

        if (!frame.isVisible()) {
            try {
                frame.setVisible(true);
            } catch (Exception e) {}
        }

        for(int i = 0; i < nodesOfTree; i++) {
            // The node index comes from the traversal order computed in addTree.
            showNodes[currOrderIterator[i]] = true;  // Show the next node of the traversal.

            while (!drawingProsseIsFinished) {
                try {
                    Thread.currentThread().wait();  // Wait for current drawing to finish
                } catch (Exception e) {}
            }

            panel.repaint();
            frame.invalidate();
            frame.validate();
            frame.repaint();

            try { Thread.sleep(delayIteration); } catch (InterruptedException e) {}
        }

        // Check if drawing handling has been finished. If not wait.
        while (!drawingProsseIsFinished) {
            try {
                Thread.currentThread().wait();  // Wait for current drawing to finish
            } catch (Exception e) {}
        }
      
        // All nodes are shown, return to drawing the whole tree.
        currOrder = NO_ORDER;
    }
              
    // From the recursive tree get the one-way array of nodeBinTree[] of the nodes of the tree. This will be use
    // for the drawing/updating of the tree nodes one by one. The first element of the array is the root of the tree.
    private static <T> NodeBin[] tree2Array(BinNode<T> tree) {

        // Indices are assigned breadth-first. The root gets 0, and each child receives the next
        // unused index when its parent is processed. The i-th node removed from q must be the one
        // given index i, so this relies on q returning nodes in insertion order. Example: a root
        // with two children gives them 1 and 2; if node 1 then has only a right child, that child
        // becomes 3. Every node value must be non-null because toString() is called on it.
        int numOfNodes = BinTreeUtils.numOfNodes(tree);
        NodeBin[] nodeBinTree = new NodeBin[numOfNodes];

        // An outer instance is needed to create instances of the inner class NodeBin.
        BinTreeCanvas b = new BinTreeCanvas();

        int i = 0, count = 0;

        Queue<BinNode<T>> q = new Queue<BinNode<T>>();
        q.insert(tree); // Root of the tree.
        while (i < numOfNodes) {
             BinNode<T> t = q.remove();
             nodeBinTree[i] =  b.new NodeBin(t.getValue().toString());
             BinNode<T> left = t.getLeft();
             BinNode<T> right = t.getRight();
             if (left != null && right != null) {
                 nodeBinTree[i].left = count + 1;
                 nodeBinTree[i].right = count + 2;
                 count += 2;
                 q.insert(t.getLeft());
                 q.insert(t.getRight());
             } else if (right != null) {
                 count += 1;
                 nodeBinTree[i].right = count;
                 q.insert(right);
             } else if (left != null) {
                 count += 1;
                 nodeBinTree[i].left = count;
                 q.insert(left);
             }
             i++;
         }

        // Scan the array in reverse order of index and, based on the links from the parent, determine is with 
        // nodeBinTree[i] is bound to the right or left branch of the nodeBinTree[j]. 
        for(i = numOfNodes-1; i > 0; i--) {
             int j = i - 1;
             while (nodeBinTree[j].left != i  && nodeBinTree[j].right != i) {
                j--;
             }
             nodeBinTree[i].parent = j;
             if( nodeBinTree[j].left == i) {
                 nodeBinTree[i].leftRighNodeBin = NodeBin.LEFT;   // nodeBinTree[i] is the left child of nodeBinTree[j]
             } else {
                 nodeBinTree[i].leftRighNodeBin = NodeBin.RIGHT;   // nodeBinTree[i] is the right child of nodeBinTree[j]
             }
         }

        // Lay out the offsetX of the nodes from left to right.
        offsetXSort(nodeBinTree, 0);

        // Find the minimal and maximal offsetX of the nodes.
        double minOffsetX = nodeBinTree[0].offsetX;
        double maxOffsetX = nodeBinTree[0].offsetX;
         
        // Set level and y-offset of each node.
        for(i = 1; i < numOfNodes; i++) {
            // Walking the indices upward works because a parent's level is always set before its
            // children's. offsetY is the level in tree units until scale() is applied.
            nodeBinTree[i].level = nodeBinTree[nodeBinTree[i].parent].level + 1;
            nodeBinTree[i].offsetY = nodeBinTree[i].level;

            if (nodeBinTree[i].offsetX < minOffsetX) {
                 minOffsetX = nodeBinTree[i].offsetX; 
            }
            if (nodeBinTree[i].offsetX > maxOffsetX) {
                 maxOffsetX = nodeBinTree[i].offsetX; 
            }
        }

        // Example: min -1.8 and max 0.6 give dx = 0.6, so the offsets then span -1.2..1.2.
        double dx = -(minOffsetX + maxOffsetX) / 2.0;

        // Center the tree horizontally (dx = -(max+min)/2).
        for(i = 0; i < numOfNodes; i++) {
            nodeBinTree[i].offsetX = nodeBinTree[i].offsetX + dx;
        }
        
        return nodeBinTree;
    }

    // Scales entire tree. 
    public static void scale(NodeBin[] tree, double sX, double sY) {
        for (int i=0 ; i < tree.length; i++) {
            tree[i].offsetX *= sX;
            tree[i].offsetY  *= sY;
        }
    }

    // Recursive measure height of the tree.
    public static int height(NodeBin[] tree, int root) {

       // ROOT (-1) marks a missing child and is never recursed into. A node with no children has
       // height 0.
       if (root >= tree.length) {
              return -1;
       }

       if (tree[root].left == NodeBin.ROOT && tree[root].right == NodeBin.ROOT) {
           return 0;
       }

       if (tree[root].left != NodeBin.ROOT && tree[root].right != NodeBin.ROOT) {
          return 1 + Math.max(height(tree, tree[root].left), height(tree, tree[root].right));
       } else if (tree[root].left != NodeBin.ROOT) {
          return 1 + height(tree, tree[root].left);
       } 
       
       return 1 + height(tree, tree[root].right);
    }

    // Recursive measure number of nodes of the tree.
    public static int numOfNodes (NodeBin[] arr, int tree) {
        
       // The count is made the same way as height(): missing children (ROOT) are skipped and a
       // node without children counts 1.
       if (tree >= arr.length) {
            return 0;
       }
       
       if(arr[tree].left == NodeBin.ROOT && arr[tree].right == NodeBin.ROOT) {
           return 1;
       }
       
       if( (arr[tree].left != NodeBin.ROOT && arr[tree].right != NodeBin.ROOT)) {
          return 1 + numOfNodes( arr, arr[tree].left) 
                   + numOfNodes( arr, arr[tree].right);
       } else if ( arr[tree].left != NodeBin.ROOT ) {
          return 1 + numOfNodes( arr, arr[tree].left);
       }
       
       return 1 + numOfNodes( arr, arr[tree].right);
   }
      
   /**
    * NodeBin is an inner class, so each instance needs an enclosing BinTreeCanvas, which
    * tree2Array creates through the private constructor. ROOT (-1) means "none" in left, right,
    * parent and leftRighNodeBin. LEFT and RIGHT also index leaves[].
    */
   public class NodeBin {
       
       protected static final int LEFT = 0;
       protected static final int RIGHT = 1;
       protected static final int ROOT = -1;
       
       protected String value;
       protected int left;
       protected int right;
       protected int parent;

       protected int leftRighNodeBin;

       protected int level;
       protected double offsetX;
       protected double offsetY;
       
       protected NodeBin(String value) {
           this.value = value.toString();
           this.level = 0;
           this.offsetX = 0.0;
           this.offsetY = 0.0;
           this.left = ROOT;
           this.right = ROOT;
           this.parent = ROOT;
           this.leftRighNodeBin = ROOT;
       }
   }

   //-- Compute the traversal orders of the tree as arrays of indices into its one-way nodeBinTree[] array. 
   
   // Level-order traversal of binary tree.
   private static int[] levelOrderIterator(NodeBin[] tree) {
       // Level order is the identity because tree2Array numbered the nodes breadth-first.
       int[] iterator = new int[tree.length];
       for(int i = 0; i < tree.length; i++) {
          iterator[i] = i;
       }
       return iterator;
   }

   // In-order traversal of binary tree.
   private static int[] inOrderIterator(NodeBin[] tree) {
       // The traversal string holds one "index," token per node, for example "1,0,2," for a root
       // with two leaves. Every token ends with a comma, so indexOf finds one for each of the
       // tree.length tokens read.
       int[] iterator = new int[tree.length];
       String inOrderStr = inOrderTraversal(tree, 0);
       for(int i = 0; i < tree.length; i++) {
           int ind = inOrderStr.indexOf(',');
           iterator[i] = Integer.parseInt(inOrderStr.substring(0, ind));
           inOrderStr = inOrderStr.substring(ind+1);
       }
       return iterator;
   }

   // Pre-order traversal of binary tree.
   private static int[] preOrderIterator(NodeBin[] tree) {
       int[] iterator = new int[tree.length];
       String preOrderStr = preOrderTraversal(tree, 0);
       for(int i = 0; i < tree.length; i++) {
           int ind = preOrderStr.indexOf(',');
           iterator[i] = Integer.parseInt(preOrderStr.substring(0, ind));
           preOrderStr = preOrderStr.substring(ind+1);
       }
       return iterator;
   }

   // Post-order traversal of binary tree.
   private static int[] postOrderIterator(NodeBin[] tree) {
       int[] iterator = new int[tree.length];
       String postOrderStr = postOrderTraversal(tree, 0);
       for(int i = 0; i < tree.length; i++) {
           int ind = postOrderStr.indexOf(',');
           iterator[i] = Integer.parseInt(postOrderStr.substring(0, ind));
           postOrderStr = postOrderStr.substring(ind+1);
       }
       return iterator;
   }

    /**
     * The children's subtrees are laid out first, then each is shifted as a whole relative to this
     * node. With a single child the node keeps its current offsetX; with two children it is moved
     * to their midpoint.
     */
    private static void offsetXSort(NodeBin[] tree, int root) {

       if (tree[root].left == NodeBin.ROOT && tree[root].right == NodeBin.ROOT) {
           return;
       }

       if (tree[root].left == NodeBin.ROOT) {  // if (tree[root].right != NodeBin.ROOT) is also held
           offsetXSort(tree, tree[root].right);
           // Shifting the right subtree by -dx puts the right child exactly 0.3 right of this
           // node. Example: the node at 0 and the child laid out at -0.45 give dx = -0.75, so the
           // subtree moves +0.75 and the child lands at 0.3.
           double dx = tree[tree[root].right].offsetX - tree[root].offsetX - OFFSET_FROM_SINGLE_TREE_TO_ROOT; 
           moveOffsetX(tree, tree[root].right, -dx);
           return;
       }
         
       if (tree[root].right == NodeBin.ROOT) {  // if (tree[root].left != NodeBin.ROOT) is also held
           offsetXSort(tree, tree[root].left);
           double dx = tree[root].offsetX - tree[tree[root].left].offsetX - OFFSET_FROM_SINGLE_TREE_TO_ROOT;
           moveOffsetX(tree, tree[root].left, dx);
           return;
       }

       // +-- The tree[root].left and tree[root].right are the branch nodes.
       //
       // Both subtrees are laid out, then the left one is moved so that, down to the smaller of their heights,
       // it stays OFFSET_FROM_LEFT_TO_RIGHT_TREE apart from the right one. The root is centered over its children.
       int h1 = height(tree, tree[root].left);
       int h2 = height(tree, tree[root].right);

       offsetXSort(tree, tree[root].left);
       offsetXSort(tree, tree[root].right);

       int minH = Math.min(h1, h2);   

       double minX = minOffsetXTreeOnHeight(tree, tree[root].right, minH);
       double maxX = maxOffsetXTreeOnHeigth(tree, tree[root].left, minH);

       // Shifting by dx puts the rightmost node of the left subtree exactly 0.9 left of the
       // leftmost node of the right subtree. Only levels down to minH are compared; deeper levels
       // of the taller subtree are not checked against the other side.
       double dx = minX - maxX - OFFSET_FROM_LEFT_TO_RIGHT_TREE; 
       moveOffsetX(tree, tree[root].left, dx);

       tree[root].offsetX = (tree[tree[root].right].offsetX + tree[tree[root].left].offsetX) / 2.0;
    }

    /**
     * Adds dx to the offsetX of every node in the subtree at root.
     */
    private static void moveOffsetX(NodeBin[] tree, int root, double dx) {

       if (tree[root].left == NodeBin.ROOT && tree[root].right == NodeBin.ROOT) {
           tree[root].offsetX += dx;
           return;
       }

       if (tree[root].left == NodeBin.ROOT ) {
           tree[root].offsetX += dx;
           moveOffsetX(tree, tree[root].right, dx);
           return;
       } 
       
       if (tree[root].right == NodeBin.ROOT) {
           tree[root].offsetX += dx;
           moveOffsetX(tree, tree[root].left, dx);
           return;
       }

       moveOffsetX(tree, tree[root].right, dx);
       tree[root].offsetX += dx;
       moveOffsetX(tree, tree[root].left, dx);
    }

    private static double maxOffsetXTreeOnHeigth(NodeBin[] tree, int root, int height) {
        
       // height is the number of levels below root still included; 0 means only this node. addTree
       // passes the full tree height to measure the whole width.
       if (height == 0) {
           return tree[root].offsetX;
       }
       
       if (tree[root].left == NodeBin.ROOT && tree[root].right == NodeBin.ROOT) {
           return tree[root].offsetX;
       }
         
       if (tree[root].left == NodeBin.ROOT) {
           double m2 = maxOffsetXTreeOnHeigth(tree, tree[root].right, height-1);
           return Math.max(tree[root].offsetX, m2);
       } 
       
       if (tree[root].right == NodeBin.ROOT) {
           double m1 = maxOffsetXTreeOnHeigth(tree, tree[root].left, height-1);
           return Math.max(tree[root].offsetX, m1);
       }

       double m1 = maxOffsetXTreeOnHeigth(tree, tree[root].left, height-1);
       double m2 = maxOffsetXTreeOnHeigth(tree, tree[root].right, height-1);
       return Math.max(tree[root].offsetX, Math.max(m1, m2));
    }

    private static double minOffsetXTreeOnHeight(NodeBin[] tree, int root, int height) {
      
       if (height == 0) {
           return tree[root].offsetX;
       }
       
       if (tree[root].left == NodeBin.ROOT && tree[root].right == NodeBin.ROOT) {
           return tree[root].offsetX;
       }
         
       if (tree[root].left == NodeBin.ROOT) {
           double m2 = minOffsetXTreeOnHeight(tree, tree[root].right, height-1);
           return Math.min(tree[root].offsetX, m2);
       } 
       
       if (tree[root].right == NodeBin.ROOT) {
           double m1 = minOffsetXTreeOnHeight(tree, tree[root].left, height-1);
           return Math.min(tree[root].offsetX, m1);
       }

       double m1 = minOffsetXTreeOnHeight(tree, tree[root].left, height-1);
       double m2 = minOffsetXTreeOnHeight(tree, tree[root].right, height-1);
       return Math.min(tree[root].offsetX, Math.min(m1, m2));
    }

    // In-order traversal of binary tree.
    private static String inOrderTraversal( NodeBin[] tree, int root ) {

       String str = "";

       if ( root >= tree.length  ) {
            return str;
       }
   
       if ( tree[root].left == NodeBin.ROOT && tree[root].right == NodeBin.ROOT ) {
           return root + ",";
       }

       if ( tree[root].left != NodeBin.ROOT ) {
            str += inOrderTraversal(tree, tree[root].left);
       }

       str += root + ",";

       if (tree[root].right != NodeBin.ROOT) {
            str += inOrderTraversal(tree, tree[root].right);
       }

       return str;
    }

    // Pre-order traversal of binary tree.
    private static String preOrderTraversal( NodeBin[] tree, int root ) {

       String str = "";

       if ( root >= tree.length  ) {
            return str;
       }
   
       if ( tree[root].left == NodeBin.ROOT && tree[root].right == NodeBin.ROOT ) {
           return root + ",";
       }
       str += root + ",";

       if ( tree[root].left != NodeBin.ROOT ) {
            str += preOrderTraversal(tree, tree[root].left);
       }
       if (tree[root].right != NodeBin.ROOT) {
            str += preOrderTraversal(tree, tree[root].right);
       }

       return str;
    }

    // Post-order traversal of binary tree.
    private static String postOrderTraversal( NodeBin[] tree, int root ) {
        
       String str = "";
       
       if ( root >= tree.length  ) {
            return str;
       }
   
       if ( tree[root].left == NodeBin.ROOT && tree[root].right == NodeBin.ROOT ) {
           return root + ",";
       }

       if ( tree[root].left != NodeBin.ROOT ) {
            str += postOrderTraversal(tree, tree[root].left);
       }
       if (tree[root].right != NodeBin.ROOT) {
            str += postOrderTraversal(tree, tree[root].right);
       }
       str += root + ",";
       
       return str;
   }

}
