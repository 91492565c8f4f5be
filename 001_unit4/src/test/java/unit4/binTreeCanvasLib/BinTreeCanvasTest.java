package unit4.binTreeCanvasLib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import unit4.ScreenShot;
import unit4.collectionsLib.BinNode;

class BinTreeCanvasTest {
    private static final String TITLE = "BinTree Canvas";
    /**
     * The colour of the root.
     */
    private static final Color ROOT = new Color(0xF4, 0xA4, 0x60);
    private static final Color LEAF = new Color(0x30, 0xa0, 0x30);   // the leaf placeholder images

    /**
     * What is drawn: o the root, r the inner node, L a leaf left of the root, R a leaf right of it
     * (the leaves lie 30 px to either side of the root, and the root within 15 px of the middle).
     */
    private static String seen() throws Exception {
        BufferedImage img = ScreenShot.of(TITLE);
        int w = img.getWidth();
        // TYPE_INT_RGB images keep their pixels in a DataBufferInt, one int per pixel in row
        // order.
        int[] px = ((DataBufferInt) img.getRaster().getDataBuffer()).getData();
        boolean o = false, r = false, left = false, right = false;
        // Only the top 250 rows; i runs row by row, and x is its column.
        for (int i = 0; i < w * 250; i++) {
            int c = px[i] & 0xffffff, x = i % w;
            o |= c == (ROOT.getRGB() & 0xffffff);
            r |= c == (Color.red.getRGB() & 0xffffff);
            // The 15 px margin keeps a root near the middle from counting as a leaf on either
            // side.
            left |= c == (LEAF.getRGB() & 0xffffff) && x < w / 2 - 15;
            right |= c == (LEAF.getRGB() & 0xffffff) && x > w / 2 + 15;
        }
        return (o ? "o" : "") + (r ? "r" : "") + (left ? "L" : "") + (right ? "R" : "");
    }

    /** The states a traversal goes through, as seen on the canvas while it is drawn. */
    private static List<String> reveal(Runnable traversal) throws Exception {
        // The traversal runs on its own thread so the canvas can be sampled while it draws.
        Thread t = new Thread(traversal);
        t.start();
        List<String> states = new ArrayList<String>();
        while (t.isAlive()) {
            String s = seen();
            // Repeats are skipped, as are the empty canvas and the whole tree "orLR" seen before
            // and after.
            if (!s.isEmpty() && !s.equals("orLR") && (states.isEmpty() || !states.get(states.size() - 1).equals(s)))
                states.add(s);
        }
        return states;
    }

    @Test
    void eachTraversalRevealsTheNodesInItsOrder() throws Exception {
        // A with the left child B (whose left child is the leaf D) and the right leaf C
        BinNode<String> a = new BinNode<String>("A");
        a.setLeft(new BinNode<String>("B"));
        a.getLeft().setLeft(new BinNode<String>("D"));
        a.setRight(new BinNode<String>("C"));
        BinTreeCanvas.addTree(a);
        // Gives the canvas time to paint the new tree.
        Thread.sleep(300);
        assertEquals("orLR", seen());

        // Pre-order A B D C; the last step, C, completes "orLR" and is filtered out.
        assertEquals(List.of("o", "or", "orL"), reveal(BinTreeCanvas::treeDrawPreOrder));
        // In-order D B A C.
        assertEquals(List.of("L", "rL", "orL"), reveal(BinTreeCanvas::treeDrawInOrder));
        // Post-order D B C A.
        assertEquals(List.of("L", "rL", "rLR"), reveal(BinTreeCanvas::treeDrawPostOrder));
        // Level order A B C D.
        assertEquals(List.of("o", "or", "orR"), reveal(BinTreeCanvas::treeDrawLevelOrder));
    }

    /** A complete tree of this height. */
    private static BinNode<String> full(int height) {
        BinNode<String> node = new BinNode<String>("x");
        if (height > 0) {
            node.setLeft(full(height - 1));
            node.setRight(full(height - 1));
        }
        return node;
    }

    @Test
    void aNewTreeIsDrawnUnscrolledAndUnderThePanelsOwnTransform() throws Exception {
        // full(6) has 127 nodes.
        BinTreeCanvas.addTree(full(6)); // 64 leaves, wider than the panel: the horizontal bar shows
        JScrollBar bar = (JScrollBar) java.util.Arrays.stream(ScreenShot.frame(TITLE).getContentPane().getComponents())
                .filter(c -> c instanceof JScrollBar s && s.getOrientation() == JScrollBar.HORIZONTAL).findFirst().get();
        assertTrue(bar.isVisible());
        // Scrolled away first, so the next tree must bring the scroll back to 0.
        SwingUtilities.invokeAndWait(() -> bar.setValue(300));
        BinTreeCanvas.addTree(full(1));
        assertEquals("oLR", seen());
        // A 40, 30 shift must move every pixel by exactly that much.
        assertEquals(0, ScreenShot.movedWrongly(TITLE, 40, 30));
    }

    @Test
    void aNullOrInvalidTreeShowsOnlyItsCaption() throws Exception {
        BinNode<String> cycle = new BinNode<String>("A");
        cycle.setLeft(new BinNode<String>("B"));
        // B links back to A, so A is reached twice.
        cycle.getLeft().setRight(cycle);
        // A valid tree is shown first, so the change to an empty canvas is visible.
        BinTreeCanvas.addTree(new BinNode<String>("A"));
        for (BinNode<String> tree : java.util.Arrays.asList(null, cycle)) {
            BinTreeCanvas.addTree(tree);
            Thread.sleep(300);
            assertEquals("", seen());
            assertTrue(ScreenShot.count(ScreenShot.of(TITLE), Color.black) > 0, "the caption");
            BinTreeCanvas.treeDrawPreOrder();   // nothing to traverse: returns at once
            assertEquals("", seen());
        }
    }
}
