/*
 * A Collection with an order; adds no methods of its own here.
 */
package java.util;

public interface List extends Collection {
}
