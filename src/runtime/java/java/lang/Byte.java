/*
 * Wraps one byte as a Number; every getter widens it, so a negative byte keeps its sign, and the
 * hash is the value itself, so equal Bytes hash alike.
 */
package java.lang;

public final class Byte extends Number {
	private byte value;

	public Byte(byte value) {
		this.value = value;
	}

	public byte byteValue() {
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
		return (obj instanceof Byte) && ((Byte) obj).value == value;
	}

	public int hashCode() {
		return value;
	}

	public String toString() {
		return String.valueOf(value);
	}
}
