/*
 * Read-side contract shared by List and Set: size, membership, iteration, copying.
 */
package java.util;

public interface Collection {
	int size();
	boolean contains(Object o);
	Iterator iterator();
	Object[] toArray();
}
