/*
 * Wraps one int as a Number and Comparable; floatValue can round ints above 2^24.
 */
package java.lang;

public final class Integer extends Number implements Comparable {
	private int value;

	public Integer(int value) {
		this.value = value;
	}

	public int intValue() {
		return value;
	}

	public long longValue() {
		return value;
	}

	public float floatValue() {
		return value;
	}

	public double doubleValue() {
		return value;
	}

	public int compareTo(Integer other) {
		// Returns only -1, 0 or 1; for example 5 against 9 gives -1.
		return value < other.value ? -1 : (value == other.value ? 0 : 1);
	}

	public int compareTo(Object o) {
		// The cast makes a non-Integer argument throw ClassCastException.
		return compareTo((Integer) o);
	}

	public boolean equals(Object obj) {
		return (obj instanceof Integer) && ((Integer) obj).value == value;
	}

	public int hashCode() {
		return value;
	}

	public String toString() {
		return String.valueOf(value);
	}
}
