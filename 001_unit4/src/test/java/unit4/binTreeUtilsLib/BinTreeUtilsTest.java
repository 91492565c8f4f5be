/*
 * Tests BinTreeUtils on small hand-built trees and on one random tree: height and numOfNodes,
 * treeIsValid on a shared child, a cycle and a null value, and buildRandomTree's size and values.
 */
package unit4.binTreeUtilsLib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import unit4.collectionsLib.BinNode;

class BinTreeUtilsTest {

    @Test
    void heightCountsEdgesAndNumOfNodesCountsNodes() {
        BinNode<Integer> root = new BinNode<Integer>(1);
        assertEquals(0, BinTreeUtils.height(root));
        assertEquals(1, BinTreeUtils.numOfNodes(root));
        root.setLeft(new BinNode<Integer>(2));
        root.setRight(new BinNode<Integer>(3));
        root.getRight().setRight(new BinNode<Integer>(4));
        // The longest path, root to 3 to 4, has 2 edges while 4 nodes are counted.
        assertEquals(2, BinTreeUtils.height(root));
        assertEquals(4, BinTreeUtils.numOfNodes(root));
        assertEquals(0, BinTreeUtils.numOfNodes(null));
    }

    @Test
    void treeIsValidRefusesNodesReachedTwiceAndNullValues() {
        BinNode<Integer> root = new BinNode<Integer>(1);
        BinNode<Integer> child = new BinNode<Integer>(2);
        root.setLeft(child);
        assertTrue(BinTreeUtils.treeIsValid(root));
        // One child as both left and right is reached twice, so the tree is refused without any
        // cycle.
        root.setRight(child);
        assertFalse(BinTreeUtils.treeIsValid(root), "shared subtree");
        root.setRight(null);
        // The sharing is removed first, so the cycle is the only cause left for false.
        child.setLeft(root);
        assertFalse(BinTreeUtils.treeIsValid(root), "cycle");
        child.setLeft(new BinNode<Integer>(null));
        assertFalse(BinTreeUtils.treeIsValid(root), "null value");
    }

    @Test
    void buildRandomTreeHasTheSizeAndValuesAsked() {
        // With 40 nodes and only 3 values, repeated values are certain, so validity must rest on
        // node identity.
        BinNode<Integer> t = BinTreeUtils.buildRandomTree(40, 1, 3);
        assertEquals(40, BinTreeUtils.numOfNodes(t));
        assertTrue(BinTreeUtils.treeIsValid(t));
        assertValuesIn(t, 1, 3);
    }

    private static void assertValuesIn(BinNode<Integer> t, int min, int max) {
        if (t == null)
            return;
        assertTrue(t.getValue() >= min && t.getValue() <= max, "value " + t.getValue());
        assertValuesIn(t.getLeft(), min, max);
        assertValuesIn(t.getRight(), min, max);
    }
}
