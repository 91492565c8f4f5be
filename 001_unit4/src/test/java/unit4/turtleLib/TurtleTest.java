/*
 * Checks Turtle's position and heading arithmetic through its getters, and its drawing through
 * screenshots of the "Turtle Game" window: a trail is drawn only with the tail down and in the
 * tail colour, and Turtle.clear wipes trails but not turtles.
 */
package unit4.turtleLib;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import unit4.ScreenShot;

class TurtleTest {
    @Test
    void movesAndTurnsSetLocationAndHeading() {
        Turtle t = new Turtle();
        t.setDelay(-5); // a negative delay means none: Thread.sleep(-5) would throw
        assertEquals(0, t.getXLocation(), 1e-9);
        assertEquals(0, t.getYLocation(), 1e-9);
        assertEquals(0, t.getHeading(), 1e-9); // facing up is 0, not 360
        // With heading 0 pointing up, a move of 30 makes y 30; a right turn of 90 then gives 270,
        // so headings grow anticlockwise.
        t.moveForward(30);
        t.turnRight(90);
        assertEquals(270, t.getHeading(), 1e-9);
        // Heading 270 points right, so x becomes 40.
        t.moveForward(40);
        t.turnLeft(540); // wraps round to facing left
        assertEquals(90, t.getHeading(), 1e-9);
        // Moving backward while facing left at heading 90 moves 10 to the right: x goes from 40 to
        // 50.
        t.moveBackward(10);
        assertEquals(50, t.getXLocation(), 1e-9);
        assertEquals(30, t.getYLocation(), 1e-9);
        t.turnLeft(45);
        // At heading 135 a move of 10√2 changes x and y by -10 each, from (50, 30) to (40, 20).
        t.moveForward(10 * Math.sqrt(2)); // down-left
        assertEquals(135, t.getHeading(), 1e-9);
        assertEquals(40, t.getXLocation(), 1e-9);
        assertEquals(20, t.getYLocation(), 1e-9);
    }

    @Test
    void onlyATailDownDrawsAndInTheTailColour() throws Exception {
        Turtle t = new Turtle();
        // Hiding the turtle keeps its own picture out of the pixel count.
        t.setVisible(false);
        t.setTailColor(Color.red);
        t.turnLeft(90);
        t.moveForward(30); // a new turtle's tail is up
        t.turnRight(90);
        t.tailDown();
        t.moveForward(40);
        t.tailUp();
        t.moveForward(20);
        BufferedImage img = ScreenShot.of("Turtle Game");
        // The trail starts 30 left of the centre, where the first move ended, and runs 40 pixels
        // up.
        int x = Turtle.getScreenWidth() / 2 - 30, y = Turtle.getScreenHeight() / 2;
        // A 40-pixel line covers 41 pixels with both ends included; the 20-pixel move with the
        // tail up adds none.
        assertEquals(41, ScreenShot.count(img, Color.red));
        assertEquals(Color.red, ScreenShot.at(img, x, y));
        assertEquals(Color.red, ScreenShot.at(img, x, y - 40));
        assertNotEquals(Color.red, ScreenShot.at(img, x, y - 41));
    }

    @Test
    void clearWipesTrailsButNotTurtles() throws Exception {
        Turtle t = new Turtle();
        t.setTailColor(Color.blue);
        t.tailDown();
        t.turnRight(90);
        t.moveForward(60);
        int x = Turtle.getScreenWidth() / 2, y = Turtle.getScreenHeight() / 2;
        // The turtle's own colour where it stands, 60 right of the centre, is read before clear.
        Color turtle = ScreenShot.at(ScreenShot.of("Turtle Game"), x + 60, y);
        Turtle.clear();
        BufferedImage img = ScreenShot.of("Turtle Game");
        assertEquals(0, ScreenShot.count(img, Color.blue));
        // The trail's former place now matches the corner pixel, the background.
        assertEquals(ScreenShot.at(img, 1, 1), ScreenShot.at(img, x + 10, y)); // as if never drawn
        assertEquals(turtle, ScreenShot.at(img, x + 60, y));
    }
}
