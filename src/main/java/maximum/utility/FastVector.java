package maximum.utility;

import java.util.Vector;

/**
 * A Vector that can also be used as a stack.
 */
public class FastVector extends Vector {
	public FastVector() {
	}

	public FastVector(int size) {
		super(size);
	}

	/**
	 * Removes and returns the last element.
	 */
	public Object pop() {
		Object o = lastElement();
		removeElementAt(size() - 1);
		return o;
	}
}
