/*
 * Walks a fixed array from index 0; LinkedList, Vector and KeySet pass it a fresh array, so later
 * changes to the source are not seen.
 */
package java.util;

/**
 * Walks an array of objects in order.
 */
class ArrayIterator implements Iterator {
	private Object[] items;
	private int next;

	ArrayIterator(Object[] items) {
		this.items = items;
	}

	public boolean hasNext() {
		return next < items.length;
	}

	public Object next() {
		if (next >= items.length) {
			throw new NoSuchElementException();
		}
		return items[next++];
	}
}
