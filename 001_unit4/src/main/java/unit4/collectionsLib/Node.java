package unit4.collectionsLib;

public class Node<T>	// a node of a linked list of objects of type T
{
	private T value;
	private Node<T> next;

	public Node(T value) {
		this(value, null);
	}

	public Node(T value, Node<T> next) {
		this.value=value;
		this.next=next;
	}

	public T getValue() {
		return value;
	}

	public Node<T> getNext() {
		return next;
	}

	public void setNext(Node<T> next) {
		this.next=next;
	}

	/**
	 * The last node of a list has a null next, so this is false there.
	 */
	public boolean hasNext() {
		return next!=null;
	}
}
