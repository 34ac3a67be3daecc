/*
 * Declares the String API with every method native, so lengths, comparisons, searches, case
 * changes and conversions all run inside the VM, and no Java field holds the characters. The
 * constructors have empty bodies, so nothing in this class reads their arguments.
 */
package java.lang;

public final class String
						implements Comparable {
	
	public final native int length();
	public final native char charAt(int index);
	public final native void getChars(int srcBegin, int srcEnd, char dst[], int dstBegin);
	public final native void getBytes(int srcBegin, int srcEnd, byte dst[], int dstBegin);
	public final native byte[] getBytes(String charsetName);
	public final native byte[] getBytes();
	/**
	 * equals and hashCode are both native, and hash tables keyed by strings need equal strings to
	 * give equal hash codes, so the two must stay consistent in the VM.
	 */
	public final native boolean equals(Object anObject);
	public final native boolean equalsIgnoreCase(String anotherString);
	public final native int compareTo(String anotherString);
	/**
	 * This Object overload is the method the raw Comparable interface requires; it and the String
	 * overload are separate native entries.
	 */
	public final native int compareTo(Object o);
	public final native int compareToIgnoreCase(String str);
	public final native boolean regionMatches(int toffset, String other, int ooffset, int len);
	public final native boolean regionMatches(boolean ignoreCase, int toffset, String other, int ooffset, int len);
	public final native boolean startsWith(String prefix, int toffset);
	public final native boolean startsWith(String prefix);
	public final native boolean endsWith(String suffix);
	public final native int hashCode();
	public final native int indexOf(int ch);
	public final native int indexOf(int ch, int fromIndex);
	public final native int lastIndexOf(int ch);
	public final native int lastIndexOf(int ch, int fromIndex);
	public final native int indexOf(String str);
	public final native int indexOf(String str, int fromIndex);
	public final native int lastIndexOf(String str);
	public final native int lastIndexOf(String str, int fromIndex);
	public final native String substring(int beginIndex);
	public final native String substring(int beginIndex, int endIndex);
	public final native String concat(String str);
	public final native String replace(char oldChar, char newChar);
	public final native String toLowerCase();
	public final native String toUpperCase();
	public final native String trim();
	public final native String toString();
	public final native char[] toCharArray();
	/**
	 * valueOf and copyValueOf build strings from objects, primitives and char arrays entirely in
	 * native code; the ranged forms take an offset and a count into data.
	 */
	public static final native String valueOf(Object obj);
	public static final native String valueOf(char data[]);
	public static final native String valueOf(char data[], int offset, int count);
	public static final native String copyValueOf(char data[], int offset, int count);
	public static final native String copyValueOf(char data[]);
	public static final native String valueOf(boolean b);
	public static final native String valueOf(char c);
	public static final native String valueOf(int i);
	public static final native String valueOf(long l);
	public static final native String valueOf(float f);
	public static final native String valueOf(double d);
	/**
	 * Interning is native, so the VM chooses the canonical instance that is returned.
	 */
	public final native String intern();
	
	/**
	 * Each constructor body is empty, so no Java code here copies or checks the source string,
	 * arrays, offsets, buffer or charset name.
	 */
	public String (String original) {}
	public String (char value[]) {}
	public String (char value[], int offset, int count) {}
	public String (byte bytes[], int hibyte, int offset, int count) {}
	public String (byte bytes[], int hibyte) {}
	public String (byte bytes[], int offset, int length, String charsetName) {}
	public String (byte bytes[], String charsetName) {}
	public String (byte bytes[], int offset, int length) {}
	public String (byte bytes[]) {}
	public String (StringBuffer buffer) {}
	
}
