package java.lang;

/**
 * The growing character store that StringBuffer and StringBuilder share. The VM reads the fields
 * value and count when it makes a String from a StringBuffer.
 */
abstract class AbstractStringBuilder {
	char[] value;
	int count;

	AbstractStringBuilder(int capacity) {
		value = new char[capacity];
	}

	void add(String str) {
		if (str == null)
			str = "null";
		int len = str.length();
		if (count + len > value.length) {
			char[] v = new char[(count + len) * 2 + 2];
			for (int i = 0; i < count; i++)
				v[i] = value[i];
			value = v;
		}
		str.getChars(0, len, value, count);
		count += len;
	}

	public String toString() {
		return new String(value, 0, count);
	}
}
