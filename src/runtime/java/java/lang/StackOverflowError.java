/*
 * VirtualMachineError for a call stack that grows too deep.
 */
package java.lang;

public class StackOverflowError extends VirtualMachineError {
	public StackOverflowError() {
		super();
	}

	public StackOverflowError(String message) {
		super(message);
	}
}
