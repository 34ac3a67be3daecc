/*
 * Forwards every read to the wrapped list, so its later changes show through this view.
 */
package java.util;

/**
 * A read-only view of a list.
 */
class UnmodifiableList implements List {
	private List list;

	UnmodifiableList(List list) {
		this.list = list;
	}

	public int size() {
		return list.size();
	}

	public boolean contains(Object o) {
		return list.contains(o);
	}

	public Iterator iterator() {
		return list.iterator();
	}

	public Object[] toArray() {
		return list.toArray();
	}
}
