/*
 * Builds a random integer binary tree, shows it on the tree canvas, and prints the sum and the
 * count of its values. The other helpers are also recursive routines over BinNode, and main
 * doesn't call them. Each recursion stops at a null child, so an empty tree gives 0, false or
 * null.
 */
package testPackage;

import unit4.binTreeCanvasLib.BinTreeCanvas;
import unit4.binTreeUtilsLib.BinTreeUtils;
import unit4.collectionsLib.BinNode;
import unit4.collectionsLib.Node;

public class TestBinCanvas {

	public static void main(String[] args) {
		BinNode<Integer> t = BinTreeUtils.buildRandomTree(40, 1, 3);
		BinTreeCanvas.addTree(t);
		System.out.println(sum(t));
		System.out.println(count(t));
	}

	/**
	 * Returns the values as a linked list in postorder: the left subtree's list, then the right's,
	 * then this node's value, so a node 5 with leaves 3 and 8 gives 3 -> 8 -> 5.
	 */
	public static <T> Node<T> postOrder2Nodes(BinNode<T> bt) {
		if (bt == null)
			return null;
		Node<T> left = postOrder2Nodes(bt.getLeft());
		Node<T> right = postOrder2Nodes(bt.getRight());
		if (left == right) // => left == null
			return new Node<T>(bt.getValue());
		else {
			Node<T> p, lst;
			if (left != null) {
				lst = left;
				p = left;
				while (p.hasNext())
					p = p.getNext();
				p.setNext(right);
			} else {
				lst = right;
				p = right;
			}
			// After the splice p is the left list's tail, whose next is the right list, so this
			// walk reaches the true end of both.
			while (p.hasNext())
				p = p.getNext();
			p.setNext(new Node<T>(bt.getValue()));
			return lst;
		}// else
	}// postOrder2Nodes

	/**
	 * bst must be non-null; values equal to a node go right.
	 */
	public static void insert2BST(BinNode<Integer> bst, int x) {
		BinNode<Integer> left = bst.getLeft();
		BinNode<Integer> right = bst.getRight();
		if (x < bst.getValue())
			if (left == null)
				bst.setLeft(new BinNode<Integer>(x));
			else
				insert2BST(left, x);
		else if (right == null)
			bst.setRight(new BinNode<Integer>(x));
		else
			insert2BST(right, x);
	}

	public static int sum(BinNode<Integer> bn) {
		if (bn == null)
			return 0;
		else
			return bn.getValue() + sum(bn.getLeft()) + sum(bn.getRight());
	}// sum

	public static <T> int count(BinNode<T> bn) {
		if (bn == null)
			return 0;
		return 1 + count(bn.getLeft()) + count(bn.getRight());
	}

	public static <T> boolean find(BinNode<T> bn, T x) {
		if (bn == null)
			return false;
		else if (bn.getValue() == x)
			return true;
		else
			return find(bn.getLeft(), x) || find(bn.getRight(), x);
	}

}
