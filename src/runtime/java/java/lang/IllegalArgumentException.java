/*
 * Unchecked exception for a bad argument; Random.nextInt throws it for n ≤ 0.
 */
package java.lang;

public class IllegalArgumentException extends RuntimeException {
	public IllegalArgumentException() {
		super();
	}

	public IllegalArgumentException(String message) {
		super(message);
	}
}
