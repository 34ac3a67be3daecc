/*
 * Keeps elements in elementData[0, elementCount); higher slots are null or never used.
 * insertElementAt is the one place the array grows, and add goes through it; remove and clear null
 * out freed slots so they keep no references. Stack uses the two protected fields directly.
 */
package java.util;

/**
 * A growable array of objects.
 */
public class Vector implements List {
	protected Object[] elementData;
	protected int elementCount;

	public Vector() {
		elementData = new Object[10];
	}

	public int size() {
		return elementCount;
	}

	public boolean isEmpty() {
		return elementCount == 0;
	}

	public boolean contains(Object o) {
		return indexOf(o) >= 0;
	}

	private int indexOf(Object o) {
		for (int i = 0; i < elementCount; i++) {
			if (o == null ? elementData[i] == null : o.equals(elementData[i])) {
				return i;
			}
		}
		return -1;
	}

	public Object elementAt(int index) {
		// Only the upper bound is checked here; a negative index fails in the array access itself.
		if (index >= elementCount) {
			throw new ArrayIndexOutOfBoundsException(index + " >= " + elementCount);
		}
		return elementData[index];
	}

	public void insertElementAt(Object obj, int index) {
		// index equal to elementCount is allowed and appends.
		if (index > elementCount) {
			throw new ArrayIndexOutOfBoundsException(index + " > " + elementCount);
		}
		if (elementCount == elementData.length) {
			// Capacity 10 becomes 21, then 43.
			Object[] bigger = new Object[elementCount * 2 + 1];
			for (int i = 0; i < elementCount; i++) {
				bigger[i] = elementData[i];
			}
			elementData = bigger;
		}
		// Shifts from the end backwards so no element is overwritten before it moves.
		for (int i = elementCount; i > index; i--) {
			elementData[i] = elementData[i - 1];
		}
		elementData[index] = obj;
		elementCount++;
	}

	public boolean add(Object o) {
		insertElementAt(o, elementCount);
		return true;
	}

	public boolean remove(Object o) {
		int i = indexOf(o);
		if (i < 0) {
			return false;
		}
		elementCount--;
		// Shifts later elements left over the gap; only the first equal element goes.
		for (; i < elementCount; i++) {
			elementData[i] = elementData[i + 1];
		}
		elementData[elementCount] = null;
		return true;
	}

	public void clear() {
		// Clears only used slots; the array keeps its capacity.
		for (int i = 0; i < elementCount; i++) {
			elementData[i] = null;
		}
		elementCount = 0;
	}

	public Object[] toArray() {
		Object[] a = new Object[elementCount];
		for (int i = 0; i < elementCount; i++) {
			a[i] = elementData[i];
		}
		return a;
	}

	public Iterator iterator() {
		// Iterates over a copy made by toArray.
		return new ArrayIterator(toArray());
	}
}
