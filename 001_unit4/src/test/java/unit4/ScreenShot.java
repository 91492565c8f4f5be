package unit4;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Test helper: paints a library window into an image, so a test sees what a person sees.
 */
public final class ScreenShot {
    private ScreenShot() { }

    /** The visible frame whose title starts with the given text. */
    public static JFrame frame(String titleStart) {
        for (Frame f : Frame.getFrames())
            if (f.isVisible() && f.getTitle() != null && f.getTitle().startsWith(titleStart))
                return (JFrame) f;
        throw new AssertionError("no window " + titleStart);
    }

    /** The frame's content, painted on the event thread into an image of the same size. */
    public static BufferedImage of(String titleStart) throws Exception {
        JFrame f = frame(titleStart);
        BufferedImage img = new BufferedImage(f.getContentPane().getWidth(), f.getContentPane().getHeight(),
                BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> {
            Graphics2D g = img.createGraphics();
            f.getContentPane().paint(g);
            g.dispose();
        });
        return img;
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
}
