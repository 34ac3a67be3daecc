package java.lang;

/**
 * Built into the VM, which keeps the message and the stack trace, so its methods are native and
 * this file is only read by the compiler.
 */
public class Throwable {
	public Throwable() {}
	public Throwable(String message) {}

	public native String getMessage();
	public native String toString();
	public native void printStackTrace();
	public native Throwable fillInStackTrace();
}
