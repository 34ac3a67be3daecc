/*
 * IOException for an unsupported character encoding, with optional message.
 */
package java.io;

public class UnsupportedEncodingException extends IOException {
	public UnsupportedEncodingException() {
		super();
	}

	public UnsupportedEncodingException(String message) {
		super(message);
	}
}
