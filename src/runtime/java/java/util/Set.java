/*
 * Collection of distinct elements; KeySet implements it for HashMap keys.
 */
package java.util;

public interface Set extends Collection {
}
