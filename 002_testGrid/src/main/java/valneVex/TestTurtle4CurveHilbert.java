/*
 * Draws three recursive curves one after another, clearing the canvas between them. It then has
 * four turtles start from the corners of a square and each bend toward the next, spiralling
 * inward.
 */
package valneVex;

import java.awt.Color;

import unit4.turtleLib.Turtle;

public class TestTurtle4CurveHilbert {

	public static void main(String[] args) {
		Turtle t = new Turtle();
		t.moveBackward(100);
		t.tailDown();
		curveHilbert(t, 6, 10, true);
		t = null;
		t = new Turtle();
		Turtle.clear();
		t.setDelay(5);
        t.setTailColor(Color.red);
        t.tailDown();
	    curve(t, 4, 3, true);
	    t = new Turtle();
	    Turtle.clear();
	    t.setDelay(5);
		t.setTailColor(Color.blue);
		t.tailDown();
		sierpinskiCurve(t, 3, 15);
		Turtle.clear();
		t = null;
		
		Turtle[] turtles = new Turtle[4];
		double len = 200.0;
		// Each turtle turns i*90 and moves half a side twice with right turns, so the four end on
		// distinct corners of a 200-wide square, each facing along an edge.
		for (int i = 0; i < 4; i++) {
			turtles[i] = new Turtle();
			turtles[i].setDelay(10);
			turtles[i].tailUp();
			turtles[i].turnRight(i * 90);
			turtles[i].moveForward(len / 2.0);
			turtles[i].turnRight(90);
			turtles[i].moveForward(len / 2.0);
			turtles[i].turnRight(90);
			turtles[i].tailDown();
		}
		// Each round every turtle moves d, the side shrinks by d, and the next turn is atan(d/len)
		// in degrees; after the first round len is 198 and the turn is about 0.58 degrees. The
		// loop ends once len <= 2.
		double alfa = 0.0, d = 2.0;
		while (len > d) {
			for (int i = 0; i < 4; i++) {
				turtles[i].turnRight(alfa);
				turtles[i].moveForward(d);
			}
			len = len - d;
			alfa = Math.atan(d / len);
			alfa = (180.0 * alfa) / Math.PI; // radians to degrees

		}// while
		
		
		

	}

	/**
	 * Depth 0 draws nothing; each level makes four sub-curves joined by three moves, giving
	 * 4^depth - 1 segments (4095 at depth 6). left flips the turns and the first and last
	 * sub-curves, and turnLeft(-90) turns right.
	 */
	public static void curveHilbert(Turtle turtle, int depth, int steps, boolean left) {
		if (depth > 0) {
			if (!left)
				turtle.turnLeft(90);
			else
				turtle.turnLeft(-90);
			curveHilbert(turtle, depth - 1, steps, !left);
			turtle.moveForward(steps);
			if (left)
				turtle.turnLeft(90);
			else
				turtle.turnLeft(-90);
			curveHilbert(turtle, depth - 1, steps, left);
			turtle.moveForward(steps);
			curveHilbert(turtle, depth - 1, steps, left);
			if (left)
				turtle.turnLeft(90);
			else
				turtle.turnLeft(-90);
			turtle.moveForward(steps);
			curveHilbert(turtle, depth - 1, steps, !left);
			if (!left)
				turtle.turnLeft(90);
			else
				turtle.turnLeft(-90);
		}// if
	}// curveHilbert

	/**
	 * Each level repeats a turn, a sub-curve with the flipped direction, and a move four times;
	 * moves scale by 3^depth, so depth 4 with 3 steps makes top moves of 243.
	 */
	public static void curve(Turtle turtle, int depth, int steps, boolean left) {
		if (depth > 0) {
			for (int i = 1; i <= 4; i++) {
				if (left) {
					turtle.turnLeft(90);
					curve(turtle, depth - 1, steps, !left);
				} else {
					turtle.turnLeft(-90);// rotate right
					curve(turtle, depth - 1, steps, !left);
				}
				turtle.moveForward(Math.pow(3, depth) * steps);
			}// for
		}
	}

	/**
	 * Depth 0 is one straight move; otherwise four sub-halves are joined by two diagonals of
	 * length steps*sqrt(2) and one straight move.
	 */
	private static void halfSierpinskiCurve(Turtle turtle, int depth, int steps) {
		if (depth == 0) {
			turtle.moveForward(steps);
		} else {
			halfSierpinskiCurve(turtle, depth - 1, steps);
			turtle.turnLeft(45);
			turtle.moveForward(steps * Math.sqrt(2));
			turtle.turnLeft(45);
			halfSierpinskiCurve(turtle, depth - 1, steps);
			turtle.turnRight(90);
			turtle.moveForward(steps);
			turtle.turnRight(90);
			halfSierpinskiCurve(turtle, depth - 1, steps);
			turtle.turnLeft(45);
			turtle.moveForward(steps * Math.sqrt(2));
			turtle.turnLeft(45);
			halfSierpinskiCurve(turtle, depth - 1, steps);
		}
	}

	/*
	 * Draws the curve from two halves built by halfSierpinskiCurve
	 */
	public static void sierpinskiCurve(Turtle turtle, int depth, int steps) {
		turtle.turnLeft(45);
		halfSierpinskiCurve(turtle, depth, steps);
		turtle.turnRight(90);
		turtle.moveForward(steps);
		turtle.turnRight(90);
		halfSierpinskiCurve(turtle, depth, steps);
		turtle.turnRight(90);
		turtle.moveForward(steps);
		turtle.turnRight(90);
	}

}// TestTurtle4CurveHilbert
