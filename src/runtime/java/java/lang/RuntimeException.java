/*
 * Root of unchecked exceptions; methods need not declare them.
 */
package java.lang;

public class RuntimeException extends Exception {
	public RuntimeException() {
		super();
	}

	public RuntimeException(String message) {
		super(message);
	}
}
