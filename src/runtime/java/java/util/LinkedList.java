/*
 * Singly linked list grown only by addFirst, so elements run from the newest added; contains,
 * toArray and iterator walk from first.
 */
package java.util;

/**
 * A list of linked nodes.
 */
public class LinkedList implements List {
	Node first;
	int count;

	static class Node {
		Object item;
		Node next;
	}

	public LinkedList() {
	}

	public void addFirst(Object o) {
		Node n = new Node();
		n.item = o;
		n.next = first;
		first = n;
		count++;
	}

	public int size() {
		return count;
	}

	public boolean contains(Object o) {
		for (Node n = first; n != null; n = n.next) {
			if (o == null ? n.item == null : o.equals(n.item)) {
				return true;
			}
		}
		return false;
	}

	public Object[] toArray() {
		Object[] a = new Object[count];
		int i = 0;
		for (Node n = first; n != null; n = n.next) {
			a[i++] = n.item;
		}
		return a;
	}

	/**
	 * Iterates a snapshot array, so adding during iteration does not affect it.
	 */
	public Iterator iterator() {
		return new ArrayIterator(toArray());
	}
}
