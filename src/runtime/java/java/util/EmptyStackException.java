/*
 * Thrown by Stack.pop on an empty stack; it carries no message.
 */
package java.util;

public class EmptyStackException extends RuntimeException {
	public EmptyStackException() {
	}
}
