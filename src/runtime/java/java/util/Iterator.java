/*
 * Forward-only iteration: hasNext tests, next returns the following element.
 */
package java.util;

public interface Iterator {
	boolean hasNext();
	Object next();
}
