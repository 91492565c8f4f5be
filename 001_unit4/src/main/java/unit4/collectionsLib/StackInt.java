/*
 * The same linked stack for int values: push boxes each value into a Node<Integer>, and pop and
 * top unbox it. Both throw NullPointerException when the stack is empty, and toString prints from
 * the top down.
 */
package unit4.collectionsLib;

public class StackInt {		// stack of ints
	private Node<Integer> data;

	public StackInt() {
		data=null;
	}

	public boolean isEmpty() {
		if (data==null) {
			return true;
		}
		return false;
	}

	public void push(int x) {
		data = new Node<Integer>(x, data);
	}

	public int pop() {
		Node<Integer> tmp=data;
		data = tmp.getNext();
		tmp.setNext(null);
		return tmp.getValue();
	}

	public int top() {
		return data.getValue();
	}

	public String toString() {
		Node<Integer> pos = data;
		String s = "[";
		while (pos!=null) {
			s += pos.getValue().toString();
			if (pos.getNext()!=null) {
				s += ",";
			}
			pos = pos.getNext();
		}
		s += "]";
		return s;
	}
}
