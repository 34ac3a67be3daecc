/*
 * Math functions; sqrt delegates to Native.sqrt, and the constructor is private.
 */
package java.lang;

public final class Math {
	private Math() {}

	public static double sqrt(double a) {
		return Native.sqrt(a);
	}
}
