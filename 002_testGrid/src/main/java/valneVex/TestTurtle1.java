/*
 * Draws one bar per grade read until -1: up grade*2, right 20, down again, right 20, so bars sit
 * side by side on one baseline.
 */
package valneVex;

import java.util.Scanner;

import unit4.turtleLib.Turtle;

public class TestTurtle1 {
	public static void main(String[] args) {
		Scanner in = new Scanner(System.in);
		Turtle t = new Turtle();
		t.turnRight(90);
		t.moveForward(-400);
		t.tailDown();
		t.setDelay(100);
		System.out.println("Enter list of gades terminated width -1");
		int grade = in.nextInt();
		int d = 20;
		double scale = 2;
		while (grade != -1) {
			t.turnLeft(90);
			t.moveForward(grade * scale);
			t.turnRight(90);
			t.moveForward(d);
			t.turnRight(90);
			t.moveForward(grade * scale);
			t.turnLeft(90);
			t.moveForward(d);
			grade = in.nextInt();
		}
	}// main

}// class
