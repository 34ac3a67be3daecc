package java.lang;

/**
 * The root class. It is built into the VM, so its methods are native and this file is only read
 * by the compiler.
 */
public class Object {
	public Object() {}

	public native boolean equals(Object obj);
	public native int hashCode();
	public native String toString();
	public final native Class getClass();
}
