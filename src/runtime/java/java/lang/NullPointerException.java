/*
 * Unchecked exception for use of a null reference, optional message.
 */
package java.lang;

public class NullPointerException extends RuntimeException {
	public NullPointerException() {
		super();
	}

	public NullPointerException(String message) {
		super(message);
	}
}
