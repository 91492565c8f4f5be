/*
 * A singly linked FIFO queue: insert appends a Node at the tail that lastPos tracks, and remove
 * and head read from first. Both remove and head dereference first, so callers must check isEmpty
 * beforehand, since an empty queue throws NullPointerException.
 */
package unit4.collectionsLib;

public class Queue<T> 	// queues of objects of type T
{
	private Node<T> first;
	private Node<T> lastPos=null;

	public Queue() {
		first=null;
	}

	public boolean isEmpty() {
		if (this.first==null) {
			return true;
		}
		return false;
	}

	public void insert(T x) {
		if (first==null) {
			first=new Node<T>(x);
			lastPos=first;
		}
		else {
			lastPos.setNext(new Node<T>(x));
			lastPos=lastPos.getNext();
		}
	}

	public T remove() {
		T x;
		Node<T> pos;
		x = first.getValue();
		pos = first;
		first = first.getNext();
		if (first==null)
			lastPos=null;
		pos.setNext(null);
		return x;
	}

	public T head() {
		return first.getValue();
	}

	public String toString() {
		Node<T> pos = first;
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
