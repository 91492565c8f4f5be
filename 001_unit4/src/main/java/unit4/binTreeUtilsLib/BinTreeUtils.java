package unit4.binTreeUtilsLib;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Random;
import java.util.Set;

import unit4.collectionsLib.BinNode;

/**
 * Static helpers on trees of BinNode, used by BinTreeCanvas.
 */
public class BinTreeUtils {
	/**
	 * One Random shared by all calls.
	 */
	private static final Random RND = new Random();

	private BinTreeUtils() { }

	/**
	 * Edges on the longest path down: a lone node is 0, an empty tree -1.
	 */
	public static <T> int height(BinNode<T> tree) {
		if (tree == null)
			return -1;
		// A leaf gives 1 + max(-1, -1) = 0.
		return 1 + Math.max(height(tree.getLeft()), height(tree.getRight()));
	}

	public static <T> int numOfNodes(BinNode<T> tree) {
		if (tree == null)
			return 0;
		return 1 + numOfNodes(tree.getLeft()) + numOfNodes(tree.getRight());
	}

	/**
	 * False when a node is reached twice (a cycle or a shared subtree) or holds a null value.
	 */
	public static <T> boolean treeIsValid(BinNode<T> tree) {
		// Nodes are compared by identity, not equals, so two nodes with equal values still count
		// as different nodes.
		return isValid(tree, Collections.newSetFromMap(new IdentityHashMap<BinNode<T>, Boolean>()));
	}

	private static <T> boolean isValid(BinNode<T> tree, Set<BinNode<T>> seen) {
		if (tree == null)
			return true;
		// Checked before the children, so a cycle stops the recursion at its second visit.
		if (tree.getValue() == null || !seen.add(tree))
			return false;
		return isValid(tree.getLeft(), seen) && isValid(tree.getRight(), seen);
	}

	/**
	 * A tree of size nodes of random shape, each value a random Integer from min to max inclusive.
	 * Every new node walks down from the root, turning left or right at random, to the first free
	 * place.
	 */
	public static BinNode<Integer> buildRandomTree(int size, int min, int max) {
		if (size <= 0)
			return null;
		// Random.nextInt needs a positive bound, so min must not be greater than max.
		BinNode<Integer> root = new BinNode<Integer>(min + RND.nextInt(max - min + 1));
		for (int i = 1; i < size; i++) {
			BinNode<Integer> node = new BinNode<Integer>(min + RND.nextInt(max - min + 1));
			BinNode<Integer> pos = root;
			// Each turn goes one level deeper, so the walk ends at the first free child.
			while (true) {
				if (RND.nextBoolean()) {
					if (pos.getLeft() == null) {
						pos.setLeft(node);
						break;
					}
					pos = pos.getLeft();
				} else {
					if (pos.getRight() == null) {
						pos.setRight(node);
						break;
					}
					pos = pos.getRight();
				}
			}
		}
		return root;
	}
}
