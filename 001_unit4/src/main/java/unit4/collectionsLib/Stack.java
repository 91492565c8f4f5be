/*
 * A LIFO stack kept as a linked chain whose head, data, is the top, so push prepends a Node. pop
 * and top dereference data, so an empty stack throws NullPointerException; toString lists the top
 * first.
 */
package unit4.collectionsLib;

public class Stack<T>	// stacks of objects of type T
{
	private Node<T> data;

	public Stack() {
		data=null;
	}

	public boolean isEmpty()  {
		if (data==null)
		{
			return true;
		}
		return false;
	}

	public void push(T x) {
		data = new Node<T>(x, data);
	}

	public T pop() {
		T x;
		Node<T> tmp=data;
		data = tmp.getNext();
		tmp.setNext(null);
		x=tmp.getValue();
		return x;
	}

	public T top() {
		return data.getValue();
	}

	public String toString() {
		Node<T> pos = data;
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
