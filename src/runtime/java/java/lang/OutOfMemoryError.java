/*
 * VirtualMachineError for memory that cannot be allocated, optional message.
 */
package java.lang;

public class OutOfMemoryError extends VirtualMachineError {
	public OutOfMemoryError() {
		super();
	}

	public OutOfMemoryError(String message) {
		super(message);
	}
}
