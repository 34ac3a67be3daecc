/*
 * Unchecked parent of the array and string index exceptions.
 */
package java.lang;

public class IndexOutOfBoundsException extends RuntimeException {
	public IndexOutOfBoundsException() {
		super();
	}

	public IndexOutOfBoundsException(String message) {
		super(message);
	}
}
