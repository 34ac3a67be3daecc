/*
 * Unchecked exception for a failed cast, with or without a message.
 */
package java.lang;

public class ClassCastException extends RuntimeException {
	public ClassCastException() {
		super();
	}

	public ClassCastException(String message) {
		super(message);
	}
}
