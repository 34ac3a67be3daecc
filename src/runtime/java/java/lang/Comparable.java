/*
 * Natural ordering used by Arrays.sort; compareTo gives negative, zero or positive.
 */
package java.lang;

public interface Comparable {
	public int compareTo(Object o);
}
