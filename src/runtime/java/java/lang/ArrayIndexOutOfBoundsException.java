/*
 * Array index error; Vector.elementAt and insertElementAt throw it with a message.
 */
package java.lang;

public class ArrayIndexOutOfBoundsException extends IndexOutOfBoundsException {
	public ArrayIndexOutOfBoundsException() {
		super();
	}

	public ArrayIndexOutOfBoundsException(String message) {
		super(message);
	}
}
