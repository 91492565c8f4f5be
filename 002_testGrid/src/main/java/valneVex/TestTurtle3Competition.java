/*
 * Places nine turtles in rows 50 apart and moves them in rounds, each by a random 1 to 8 steps,
 * until one reaches the x of a hidden finish line. The turtle with the largest x is then printed.
 */
package valneVex;

import java.util.Random;

import unit4.turtleLib.Turtle;

public class TestTurtle3Competition {
		
	public static void main(String[] args) {
		Turtle[] turtles = new Turtle[10];
		Turtle t = new Turtle();
		t.setVisible(false);
		t.turnRight(90);
		t.moveForward(400);
		t.turnLeft(90);
		t.moveForward(200);
		t.tailDown();
		t.moveBackward(3400);
		Random rnd = new Random();
		for (int i = 0; i < turtles.length - 1; i++) {
			turtles[i] = new Turtle();
			turtles[i].moveForward(200 - i * 50);
			turtles[i].turnRight(90);
			turtles[i].moveBackward(400);
			turtles[i].setDelay(1);
		}
		
		   boolean stop=false;
		while (!stop) {
	
			for (int i = 0; i < turtles.length - 1; i++) {
				int d = rnd.nextInt(8) + 1;
				turtles[i].moveForward(d);
				// stop is checked only when the round is over, so the later turtles still move in
				// the final round.
				if(turtles[i].getXLocation()>=t.getXLocation()){
					stop=true;
				}
				
			}
		}
		int turtleWin=0;
		double maxX=0;
		for (int i = 0; i < turtles.length - 1; i++) {
			double x=turtles[i].getXLocation();
			// Strict comparison keeps the lowest index on a tie.
			if(x>maxX){
				maxX=x;
				turtleWin=i;
			}
			
		}
        System.out.println(("turtle nomber ")+turtleWin+" is win");
	}// main

}// class
