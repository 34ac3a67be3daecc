/*
 * Wraps one long as a Number, comparing and hashing by value.
 */
package java.lang;

public final class Long extends Number {
	private long value;

	public Long(long value) {
		this.value = value;
	}

	public int intValue() {
		// Keeps the low 32 bits, so 2^32 + 5 gives 5.
		return (int) value;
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
		return (obj instanceof Long) && ((Long) obj).value == value;
	}

	public int hashCode() {
		// XOR folds the high half into the low, so every bit counts; 2^32 + 1 hashes to 0.
		return (int) (value ^ (value >>> 32));
	}

	public String toString() {
		return String.valueOf(value);
	}
}
