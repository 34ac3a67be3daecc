/*
 * Same store as StringBuffer: every append overload converts its argument with String.valueOf,
 * hands it to add, and returns this, so calls chain.
 */
package java.lang;

public final class StringBuilder extends AbstractStringBuilder {
	public StringBuilder() {
		super(16);
	}

	public StringBuilder(String str) {
		// Room for str plus 16 chars; a null str throws at length() instead of becoming "null".
		super(str.length() + 16);
		add(str);
	}

	public StringBuilder append(String str) {
		add(str);
		return this;
	}

	public StringBuilder append(Object obj) {
		add(String.valueOf(obj));
		return this;
	}

	public StringBuilder append(boolean b) {
		add(String.valueOf(b));
		return this;
	}

	public StringBuilder append(char c) {
		add(String.valueOf(c));
		return this;
	}

	public StringBuilder append(int i) {
		add(String.valueOf(i));
		return this;
	}

	public StringBuilder append(long l) {
		add(String.valueOf(l));
		return this;
	}

	public StringBuilder append(float f) {
		add(String.valueOf(f));
		return this;
	}

	public StringBuilder append(double d) {
		add(String.valueOf(d));
		return this;
	}
}
