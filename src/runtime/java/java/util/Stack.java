package java.util;

/**
 * A last-in first-out stack on a Vector; the top is the last element.
 */
public class Stack extends Vector {
	public Stack() {
	}

	public Object push(Object item) {
		add(item);
		return item;
	}

	public Object pop() {
		if (elementCount == 0) {
			throw new EmptyStackException();
		}
		elementCount--;
		Object item = elementData[elementCount];
		elementData[elementCount] = null;
		return item;
	}

	public boolean empty() {
		return elementCount == 0;
	}
}
