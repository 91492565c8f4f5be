/*
 * Draws a fractal tree of paired branches and marks each branch tip too short to split with a
 * small red polygon.
 */
package valneVex;

import java.awt.Color;

import unit4.turtleLib.Turtle;

public class TestTurtle5DrawTree {

	public static void main(String[] args) {
		Turtle turtle = new Turtle();
		turtle.setDelay(10);
		turtle.tailDown();
		vee(turtle, 100);
		turtle.moveBackward(50);

	}// main

	// Aprroximate circle by regular polygon (steps corners)
	// Central angle of regular polygon
	// (*\alpha=\frac{2\cdot\pi}{steps}.*)

	public static void circle(Turtle t, double r, int steps) {
		// The turn at each corner equals the central angle alpha, and step is the chord
		// 2r*cos(beta); with 8 steps the turn is 45 degrees and r=3 gives a chord of about 2.30.
		double alpha = 2 * Math.PI / steps;
		double beta = (Math.PI - alpha) / 2;
		double angle = Math.PI - 2 * beta;
		double step = 2 * r * Math.cos(beta);
		angle = (angle * 180) / Math.PI; // radians to degrees
		beta = (180 * beta) / Math.PI; // radians to degrees
		t.tailUp();
		// The turtle moves out to the rim with the tail up and turns beta to face along the first
		// edge; the closing moves return it to the centre with its heading restored.
		t.moveForward(r);
		t.turnLeft(beta);
		t.tailDown();
		for (int i = 1; i <= steps; i++) {
			t.turnLeft(angle);
			t.moveForward(step);
		}
		t.tailUp();
		t.turnRight(beta);
		t.moveBackward(r);
	}// circle

	 /**
	  * Above size 4, draws a left and a right branch 90 degrees apart, each followed by a 60%
	  * subtree. Sizes 100, 60, 36, 21, 12, 7 split and 4 stops, giving 64 tip circles. The heading
	  * is restored on return.
	  */
	 public static void vee(Turtle t, int size) {// fractal
		 int step=(int)(size * 0.60);
		 if(size > 4){
			t.turnLeft(45);
			t.moveForward(size);
	        vee(t,step);
	        t.tailUp();
			t.moveBackward(size); 
			t.turnRight(90); 
			// The subtree and circle calls leave the tail up, so it must be lowered before the
			// second branch.
			t.tailDown();
			t.moveForward(size); 
			vee(t,step);
		    t.tailUp();
			t.moveBackward(size); 
			t.turnLeft(45);
       }
       else{
	   	  t.setTailColor(Color.red);
			circle(t, 3, 8);
	        t.setTailColor(Color.black);
	   }
	  }// vee
}// TestTurtle5DrawTree
