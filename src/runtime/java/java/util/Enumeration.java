/*
 * Older iteration contract; StringTokenizer implements it by forwarding to its token methods.
 */
package java.util;

public interface Enumeration {
	boolean hasMoreElements();
	Object nextElement();
}
