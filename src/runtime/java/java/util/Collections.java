/*
 * Factory for list views; unmodifiableList wraps the list in an UnmodifiableList.
 */
package java.util;

public class Collections {
	private Collections() {
	}

	public static List unmodifiableList(List list) {
		return new UnmodifiableList(list);
	}
}
