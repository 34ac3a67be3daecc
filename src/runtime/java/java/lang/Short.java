/*
 * Wraps one short as a Number; every getter widens it, so negative values keep their sign, and the
 * hash is the value itself, so equal Shorts hash alike.
 */
package java.lang;

public final class Short extends Number {
	private short value;

	public Short(short value) {
		this.value = value;
	}

	public short shortValue() {
		return value;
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

	public boolean equals(Object obj) {
		return (obj instanceof Short) && ((Short) obj).value == value;
	}

	public int hashCode() {
		return value;
	}

	public String toString() {
		return String.valueOf(value);
	}
}
