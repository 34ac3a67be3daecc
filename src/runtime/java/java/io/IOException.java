/*
 * Checked exception for input and output failures, optional message.
 */
package java.io;

public class IOException extends Exception {
	public IOException() {
		super();
	}

	public IOException(String message) {
		super(message);
	}
}
