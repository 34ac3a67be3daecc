/*
 * Wraps one boolean; equal only to another Boolean holding the same value.
 */
package java.lang;

public final class Boolean {
	private boolean value;

	public Boolean(boolean value) {
		this.value = value;
	}

	public boolean booleanValue() {
		return value;
	}

	public boolean equals(Object obj) {
		return (obj instanceof Boolean) && ((Boolean) obj).value == value;
	}

	public int hashCode() {
		// Two fixed codes keep hashCode consistent with equals.
		return value ? 1231 : 1237;
	}

	public String toString() {
		return String.valueOf(value);
	}
}
