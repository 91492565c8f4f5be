/*
 * Reads integers until -1 and inserts each into a search tree rooted at 20, redrawing the canvas
 * after every insertion.
 */
package testPackage;

import java.util.Scanner;

import unit4.binTreeCanvasLib.BinTreeCanvas;
import unit4.collectionsLib.BinNode;

public class TestBinCanvas1 {

	public static void main(String[] args) {
		Scanner in = new Scanner(System.in);
		System.out.println("Enter list of integer values terminated by -1");
		BinNode<Integer> bst = new BinNode<Integer>(20);
		BinTreeCanvas.addTree(bst);
		int value = in.nextInt();
		while (value != -1) {
			insertIntoBST(bst, value);
			BinTreeCanvas.addTree(bst);
			value = in.nextInt();
		}
	}

	/**
	 * Walks down one side per level until it meets a null child, where x becomes a new leaf; a
	 * value equal to a node goes right, so duplicates are kept.
	 */
	public static void insertIntoBST(BinNode<Integer> bst, int x) {
		// {bst is Binsearchtree ; all nodes values -->value}
		BinNode<Integer> left = bst.getLeft();
		BinNode<Integer> right = bst.getRight();
		bst.getValue();
		if (x < bst.getValue())
			if (left == null)
				bst.setLeft(new BinNode<Integer>(x));
			else
				insertIntoBST(left, x);
		else if (right == null)
			bst.setRight(new BinNode<Integer>(x));
		else
			insertIntoBST(right, x);
	}// insertIntoBST
}// TestBinCanvas1
