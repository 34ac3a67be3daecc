/*
 * Wraps one char; equality compares the value, and the hash is the char's code as an int.
 */
package java.lang;

public final class Character {
	private char value;

	public Character(char value) {
		this.value = value;
	}

	public char charValue() {
		return value;
	}

	public boolean equals(Object obj) {
		return (obj instanceof Character) && ((Character) obj).value == value;
	}

	public int hashCode() {
		return value;
	}

	public String toString() {
		return String.valueOf(value);
	}
}
