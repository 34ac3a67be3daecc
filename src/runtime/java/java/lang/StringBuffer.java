/*
 * Builder whose append overloads each turn the argument into text with String.valueOf and pass it
 * to the shared add, returning this so calls can chain.
 */
package java.lang;

public final class StringBuffer extends AbstractStringBuilder {
	public StringBuffer() {
		super(16);
	}

	public StringBuffer(String str) {
		// Reserves 16 spare chars, so up to 16 more need no new array; a null str fails at
		// str.length() before add could turn it into "null".
		super(str.length() + 16);
		add(str);
	}

	public StringBuffer append(String str) {
		add(str);
		return this;
	}

	public StringBuffer append(Object obj) {
		add(String.valueOf(obj));
		return this;
	}

	public StringBuffer append(boolean b) {
		add(String.valueOf(b));
		return this;
	}

	public StringBuffer append(char c) {
		add(String.valueOf(c));
		return this;
	}

	public StringBuffer append(int i) {
		add(String.valueOf(i));
		return this;
	}

	public StringBuffer append(long l) {
		add(String.valueOf(l));
		return this;
	}

	public StringBuffer append(float f) {
		add(String.valueOf(f));
		return this;
	}

	public StringBuffer append(double d) {
		add(String.valueOf(d));
		return this;
	}
}
