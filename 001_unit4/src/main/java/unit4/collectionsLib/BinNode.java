package unit4.collectionsLib;

/**
 * Nothing here stops a node from being linked twice; BinTreeUtils.treeIsValid finds that.
 */
public class BinNode<T>	// a node of a binary tree of objects of type T
{
	private T value;
	private BinNode<T> left;
	private BinNode<T> right;

	public BinNode(T value) {
		this.value=value;
		left=null;
		right=null;
	}

	public T getValue() {
		return value;
	}

	public BinNode<T> getLeft() {
		return left;
	}

	public BinNode<T> getRight() {
		return right;
	}

	public void setLeft(BinNode<T> left) {
		this.left=left;
	}

	public void setRight(BinNode<T> right) {
		this.right=right;
	}
}
