/*
 * Tallies votes for numbered candidates on a two-row grid: row 1 labels candidates 1 to n and row
 * 0 shows each count, updated per vote until -1 is entered. Out-of-range votes are ignored, and at
 * the end the winner's count cell turns red and its number is printed.
 */
package testGrid;

import java.awt.Color;
import java.util.Scanner;

import unit4.gridLib.Grid;

public class TestGrid0 {
	public static void main(String[] args){
		Scanner in = new Scanner(System.in);
		System.out.println(" EnrerNumber of candidates");
		int numOfCandidates = in.nextInt();
		int[] votes = new int[numOfCandidates];
		Grid g = new Grid(2, numOfCandidates, 50, 50);
		for (int i=0; i<numOfCandidates; i++)
		{
			g.setCellText(0, i, "0");
			g.setCellText(1, i, (i+1)+"");
		}
		g.show();
		System.out.print("Enter a vote from 1 to "+numOfCandidates +"end the list with -1: ");
		int vote = in.nextInt();
		while (vote != -1){
			if (vote>=1 && vote <=numOfCandidates)
			{
				votes[vote-1]++;
				g.setCellText(0, vote-1, votes[vote-1]+"");
			}
			System.out.print("Enter a vote from 1 to "+numOfCandidates +"end the list with -1: ");
			vote = in.nextInt();
		}
		
		int maxVote = votes[0];
		int maxVoteIndex = 0;
		// Strict comparison keeps the first maximum, so with counts 3, 5, 5 candidate 2 wins the
		// tie.
		for (int i=1; i<numOfCandidates; i++)
			if (maxVote < votes[i]){
				maxVote = votes[i];
				maxVoteIndex = i;
			}
		g.setCellColor(0, maxVoteIndex, Color.red);
		System.out.println(maxVoteIndex+1);
	}

}
