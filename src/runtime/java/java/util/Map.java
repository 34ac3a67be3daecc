/*
 * Key-to-value lookup contract; HashMap implements it and equals compares through it.
 */
package java.util;

public interface Map {
	int size();
	boolean containsKey(Object key);
	Object get(Object key);
	Object put(Object key, Object value);
	Set keySet();
}
