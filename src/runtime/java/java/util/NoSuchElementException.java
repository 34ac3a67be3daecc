/*
 * Thrown by ArrayIterator.next and StringTokenizer.nextToken when nothing is left.
 */
package java.util;

public class NoSuchElementException extends RuntimeException {
	public NoSuchElementException() {
	}

	public NoSuchElementException(String s) {
		super(s);
	}
}
