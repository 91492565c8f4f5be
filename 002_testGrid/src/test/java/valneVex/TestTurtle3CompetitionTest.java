/*
 * Runs the race, reads the winner's number from the printed message, and finds each of the nine
 * turtles in the screenshot. For lane i it scans the row 50 * i below top for pixels matching the
 * centre colour of the turtle image. The midpoint of the first and last match is taken as that
 * turtle's x. The winner must have reached the finish line, 400 right of the centre, and no turtle
 * may be further right than the winner.
 */
package valneVex;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import unit4.ScreenShot;
import unit4.turtleLib.Turtle;

class TestTurtle3CompetitionTest {
    @Test
    void printsTheTurtleThatRanFurthestPastTheLine() throws Exception {
        String printed = ScreenShot.printed(() -> TestTurtle3Competition.main(new String[0]));
        // \\d matches a single digit, which is enough for turtles 0 to 8.
        Matcher m = Pattern.compile("turtle nomber (\\d) is win").matcher(printed);
        assertTrue(m.find(), printed);
        int winner = Integer.parseInt(m.group(1));
        BufferedImage img = ScreenShot.of("Turtle Game");
        int line = Turtle.getScreenWidth() / 2 + 400, top = Turtle.getScreenHeight() / 2 - 200;
        assertEquals(Color.black, ScreenShot.at(img, line, top + 25)); // the finish line, between two lanes
        // The pixel at 16,16 of the Turtle.png resource, the centre of its 32 by 32 image, gives
        // the colour used to recognise turtle pixels.
        Color turtle = new Color(ImageIO.read(Turtle.class.getResource("/Turtle.png")).getRGB(16, 16));
        // where each turtle's 32x32 square is centred in its lane, 50 apart from the top one down
        double[] x = new double[9];
        for (int i = 0; i < 9; i++) {
            int first = -1, last = -1;
            for (int px = 0; px < img.getWidth(); px++)
                if (ScreenShot.at(img, px, top + 50 * i).equals(turtle)) {
                    first = first < 0 ? px : first;
                    last = px;
                }
            assertTrue(first >= 0, "no turtle in lane " + i);
            // Matches running from 390 to 421, for example, give x = 405.5.
            x[i] = (first + last) / 2.0;
        }
        assertTrue(x[winner] >= line - 1, "winner at " + x[winner]); // its square is placed to the whole pixel
        for (int i = 0; i < 9; i++)
            assertTrue(x[i] <= x[winner], "turtle " + i + " at " + x[i] + ", winner at " + x[winner]);
    }
}
