/*
 * Draws 25 random grades with one turtle, first as a stick per grade and then as a ten-bucket
 * histogram. drawCol ends by shifting the turtle sideways with its heading restored, so successive
 * columns line up.
 */
package valneVex;

import java.awt.Color;
import java.util.Random;

import unit4.turtleLib.Turtle;

public class TestTurtle2 {

	public static void main(String[] args) {
		int arr[] = new int[25];
		Random rnd = new Random();
		for (int i = 0; i < arr.length; i++) {
			// nextInt(101) yields 0..100, so grades run 1..101.
			arr[i] = rnd.nextInt(101) + 1;
			System.out.print(arr[i]+",");
		}

		Turtle turtle = new Turtle();
		turtle.setDelay(10);
		turtle.turnLeft(90);
		turtle.moveForward(100);
		turtle.turnRight(90);
		drawSticksGraph(turtle, arr);
		drawHistogram(turtle, arr);
		turtle.setVisible(false);
	}

	public static void drawSticksGraph(Turtle turtle, int[] grades) {
		for (int i = 0; i < grades.length; i++) {
			// Grades under 56 are drawn red, the rest blue.
			if (grades[i] < 56)
				drawCol(turtle, 10, Color.red, grades[i]);
			else
				drawCol(turtle, 10, Color.blue, grades[i]);
		}

	}

	public static void drawHistogram(Turtle turtle, int[] grades) {
		int[] histogram = new int[10];
		for (int i = 0; i < histogram.length; i++)
			histogram[i] = 0;
		// Grades are grouped by tens: 1..10, 11..20, ..., 91..100, and 101 goes with the last.
		for (int i = 0; i < grades.length; i++)
			histogram[Math.min((grades[i] - 1) / 10, 9)]++;

		for (int i = 0; i < histogram.length; i++)
			drawCol(turtle, 10, Color.black, histogram[i] * 10);

	}
	
	/**
	 * Fills a column b lines wide by drawing out and back along each line and shifting one unit
	 * between lines (b-1 shifts). It then lifts the tail and moves b/2 more to leave a gap; with
	 * b=10 that is 9 shifts plus 5.
	 */
	public static void	drawCol(Turtle t,int b,Color color,int grade){
		t.setTailColor(color);
		t.tailDown();
		for (int i = 1; i <= b; i++) {
			t.moveForward(grade);
			t.moveBackward(grade);
			t.turnRight(90);
			if (i != b)
				t.moveForward(1);
			t.turnLeft(90);
		}
		t.setTailColor(Color.white);
		t.turnLeft(90);
		t.tailUp();
		// Together with the left turn above this is a net right turn of 90, so the gap move goes
		// sideways before the heading is turned back.
		t.turnRight(180);
		t.moveForward(b/2);
		t.turnLeft(90);
		
		
	}

}
