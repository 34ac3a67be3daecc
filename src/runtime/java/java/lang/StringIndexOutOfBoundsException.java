/*
 * Index error for string positions; a subclass of IndexOutOfBoundsException.
 */
package java.lang;

public class StringIndexOutOfBoundsException extends IndexOutOfBoundsException {
	public StringIndexOutOfBoundsException() {
		super();
	}

	public StringIndexOutOfBoundsException(String message) {
		super(message);
	}
}
