/*
 * Error base for failures of the virtual machine itself, optional message.
 */
package java.lang;

public class VirtualMachineError extends Error {
	public VirtualMachineError() {
		super();
	}

	public VirtualMachineError(String message) {
		super(message);
	}
}
