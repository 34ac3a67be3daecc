package java.util;

/**
 * Splits a string into tokens at any of a set of delimiter characters. Runs of delimiters give no
 * empty tokens; with returnDelims each delimiter is a token of its own.
 */
public class StringTokenizer implements Enumeration {
	private String str;
	private String delims;
	private boolean returnDelims;
	private int pos;

	public StringTokenizer(String str, String delim) {
		this(str, delim, false);
	}

	public StringTokenizer(String str, String delim, boolean returnDelims) {
		this.str = str;
		this.delims = delim;
		this.returnDelims = returnDelims;
	}

	private int skipDelims(int p) {
		if (!returnDelims) {
			while (p < str.length() && delims.indexOf(str.charAt(p)) >= 0) {
				p++;
			}
		}
		return p;
	}

	public boolean hasMoreTokens() {
		return skipDelims(pos) < str.length();
	}

	public String nextToken() {
		int start = skipDelims(pos);
		if (start >= str.length()) {
			throw new NoSuchElementException();
		}
		pos = start + 1;
		if (!returnDelims || delims.indexOf(str.charAt(start)) < 0) {
			while (pos < str.length() && delims.indexOf(str.charAt(pos)) < 0) {
				pos++;
			}
		}
		return str.substring(start, pos);
	}

	public boolean hasMoreElements() {
		return hasMoreTokens();
	}

	public Object nextElement() {
		return nextToken();
	}
}
