/*
 * Holds the out and err print streams and reads the clock through Native.currentTimeMillis.
 */
package java.lang;

import java.io.PrintStream;

public final class System {
	public static final PrintStream out = new PrintStream();
	public static final PrintStream err = new PrintStream();

	private System() {}

	public static long currentTimeMillis() {
		return Native.currentTimeMillis();
	}
}
