package unit4;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Test helper: paints a library window into an image, so a test sees what a person sees, and
 * captures what a call prints.
 */
public final class ScreenShot {
    private ScreenShot() { }

    /** The visible frame whose title starts with the given text. */
    public static JFrame frame(String titleStart) {
        for (Frame f : Frame.getFrames())
            synchronized (f.getTreeLock()) { // shown under this lock, so the frame is seen whole
                if (f.isVisible() && f.getTitle() != null && f.getTitle().startsWith(titleStart))
                    return (JFrame) f;
            }
        throw new AssertionError("no window " + titleStart);
    }

    /** The frame's content, painted on the event thread into an image of the same size. */
    public static BufferedImage of(String titleStart) throws Exception {
        JFrame f = frame(titleStart);
        // Sized to the content pane, so the title bar and borders are left out.
        BufferedImage img = new BufferedImage(f.getContentPane().getWidth(), f.getContentPane().getHeight(),
                BufferedImage.TYPE_INT_RGB);
        // Swing components are painted on the event thread; invokeAndWait returns only once the
        // image is complete.
        SwingUtilities.invokeAndWait(() -> paint(f, img, 0, 0));
        return img;
    }

    private static void paint(JFrame f, BufferedImage img, int dx, int dy) {
        Graphics2D g = img.createGraphics();
        g.translate(dx, dy);
        f.getContentPane().paint(g);
        g.dispose();
    }

    /**
     * Paints the frame's content twice in one go, as of() does and through a Graphics translated by
     * (dx, dy), as on a display whose windows are drawn with a transform of their own. Returns the
     * number of pixels that the second does not show moved by (dx, dy).
     */
    public static int movedWrongly(String titleStart, int dx, int dy) throws Exception {
        JFrame f = frame(titleStart);
        int w = f.getContentPane().getWidth(), h = f.getContentPane().getHeight();
        BufferedImage a = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        BufferedImage b = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        // Both paints in one task, so nothing on the window can change between them.
        SwingUtilities.invokeAndWait(() -> {
            paint(f, a, 0, 0);
            paint(f, b, dx, dy);
        });
        int n = 0;
        // Only pixels that stay inside the image after the shift are compared: with dx 40 and
        // width 700, x runs from 0 to 659.
        for (int x = 0; x < w - dx; x++)
            for (int y = 0; y < h - dy; y++)
                if (a.getRGB(x, y) != b.getRGB(x + dx, y + dy))
                    n++;
        return n;
    }

    /** The number of pixels of exactly this colour. */
    public static int count(BufferedImage img, Color c) {
        int n = 0;
        for (int x = 0; x < img.getWidth(); x++)
            for (int y = 0; y < img.getHeight(); y++)
                if ((img.getRGB(x, y) & 0xffffff) == (c.getRGB() & 0xffffff))
                    n++;
        return n;
    }

    public static Color at(BufferedImage img, int x, int y) {
        return new Color(img.getRGB(x, y));
    }

    /** The highest row of the window on which colour c is drawn, or MAX_VALUE when it is nowhere. */
    public static int highestRow(String titleStart, Color c) throws Exception {
        BufferedImage img = of(titleStart);
        // Rows in the outer loop, so the first hit is the topmost row.
        for (int y = 0; y < img.getHeight(); y++)
            for (int x = 0; x < img.getWidth(); x++)
                if (at(img, x, y).equals(c))
                    return y;
        return Integer.MAX_VALUE;
    }

    /** What the call prints on standard output, trimmed. */
    public static String printed(Runnable r) {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Autoflush, and the old stream comes back in finally even when r throws.
        System.setOut(new PrintStream(buf, true));
        try {
            r.run();
        } finally {
            System.setOut(out);
        }
        return buf.toString().trim();
    }
}
