/*
 * Subclass of Error for linking failures, with optional message.
 */
package java.lang;

public class LinkageError extends Error {
	public LinkageError() {
		super();
	}

	public LinkageError(String message) {
		super(message);
	}
}
