/*
 * Holds a guest string's text in data and runs String's instance methods and constructors on the
 * host String. callMethod maps a signature, the descriptor followed by the name, to an id and
 * wraps it in a DispatchFrame. Signatures missing from methodMap go to
 * ObjectInstance.callObjectMethod. call reads the copied argument words, with args[0] as the
 * receiver, and returns either a primitive value or a heap ref. New strings come from
 * heap.getRefToString and new arrays from heap.newArray. Host index and encoding exceptions are
 * turned into guest exceptions of the same kind.
 */
package maximum.jvm.builtintypes;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

import maximum.jvm.Frame;
import maximum.jvm.HeapManager;
import maximum.jvm.ProgramException;
import maximum.jvm.ReferenceType;
import maximum.utility.Integers;
import maximum.utility.Mutex;

/**
 * A guest java/lang/String, holding its text in data. Every native of the runtime's String and
 * its constructors run here on the host String; Object's methods that String does not declare go
 * to ObjectInstance.
 */
public class StringInstance extends Mutex implements ReferenceType, Dispatch {
	/**
	 * Ids for ordinary methods run from 0 to 34 and those for constructors from 40 to 49. Only the
	 * fact that they are distinct matters to methodMap and to call.
	 */
	private static final int M_LENGTH = 0;
	private static final int M_CHARAT = 1;
	private static final int M_GETCHARS = 2;
	private static final int M_GETBYTES_IIBI = 3;
	private static final int M_GETBYTES_S = 4;
	private static final int M_GETBYTES = 5;
	private static final int M_EQUALS = 6;
	private static final int M_EQUALSIGNORECASE = 7;
	private static final int M_COMPARETO_S = 8;
	private static final int M_COMPARETO_O = 9;
	private static final int M_COMPARETOIGNORECASE = 10;
	private static final int M_REGIONMATCHES = 11;
	private static final int M_REGIONMATCHES_Z = 12;
	private static final int M_STARTSWITH_SI = 13;
	private static final int M_STARTSWITH = 14;
	private static final int M_ENDSWITH = 15;
	private static final int M_HASHCODE = 16;
	private static final int M_INDEXOF_I = 17;
	private static final int M_INDEXOF_II = 18;
	private static final int M_LASTINDEXOF_I = 19;
	private static final int M_LASTINDEXOF_II = 20;
	private static final int M_INDEXOF_S = 21;
	private static final int M_INDEXOF_SI = 22;
	private static final int M_LASTINDEXOF_S = 23;
	private static final int M_LASTINDEXOF_SI = 24;
	private static final int M_SUBSTRING_I = 25;
	private static final int M_SUBSTRING_II = 26;
	private static final int M_CONCAT = 27;
	private static final int M_REPLACE = 28;
	private static final int M_TOLOWERCASE = 29;
	private static final int M_TOUPPERCASE = 30;
	private static final int M_TRIM = 31;
	private static final int M_TOSTRING = 32;
	private static final int M_TOCHARARRAY = 33;
	private static final int M_INTERN = 34;
	private static final int M_INIT_S = 40;
	private static final int M_INIT_CA = 41;
	private static final int M_INIT_CAII = 42;
	private static final int M_INIT_BAIII = 43;
	private static final int M_INIT_BAI = 44;
	private static final int M_INIT_BAIIS = 45;
	private static final int M_INIT_BAS = 46;
	private static final int M_INIT_BAII = 47;
	private static final int M_INIT_BA = 48;
	private static final int M_INIT_SB = 49;

	/**
	 * Keys are the descriptor followed by the name, as in "(I)CcharAt".
	 */
	private static final Hashtable methodMap = new Hashtable();
	static {
		methodMap.put("()Ilength", Integers.getInt(M_LENGTH));
		methodMap.put("(I)CcharAt", Integers.getInt(M_CHARAT));
		methodMap.put("(II[CI)VgetChars", Integers.getInt(M_GETCHARS));
		methodMap.put("(II[BI)VgetBytes", Integers.getInt(M_GETBYTES_IIBI));
		methodMap.put("(Ljava/lang/String;)[BgetBytes", Integers.getInt(M_GETBYTES_S));
		methodMap.put("()[BgetBytes", Integers.getInt(M_GETBYTES));
		// equals takes any Object, so its case reads the argument through extractString instead of
		// casting it.
		methodMap.put("(Ljava/lang/Object;)Zequals", Integers.getInt(M_EQUALS));
		methodMap.put("(Ljava/lang/String;)ZequalsIgnoreCase", Integers.getInt(M_EQUALSIGNORECASE));
		methodMap.put("(Ljava/lang/String;)IcompareTo", Integers.getInt(M_COMPARETO_S));
		methodMap.put("(Ljava/lang/Object;)IcompareTo", Integers.getInt(M_COMPARETO_O));
		methodMap.put("(Ljava/lang/String;)IcompareToIgnoreCase", Integers.getInt(M_COMPARETOIGNORECASE));
		methodMap.put("(ILjava/lang/String;II)ZregionMatches", Integers.getInt(M_REGIONMATCHES));
		methodMap.put("(ZILjava/lang/String;II)ZregionMatches", Integers.getInt(M_REGIONMATCHES_Z));
		methodMap.put("(Ljava/lang/String;I)ZstartsWith", Integers.getInt(M_STARTSWITH_SI));
		methodMap.put("(Ljava/lang/String;)ZstartsWith", Integers.getInt(M_STARTSWITH));
		methodMap.put("(Ljava/lang/String;)ZendsWith", Integers.getInt(M_ENDSWITH));
		methodMap.put("()IhashCode", Integers.getInt(M_HASHCODE));
		methodMap.put("(I)IindexOf", Integers.getInt(M_INDEXOF_I));
		methodMap.put("(II)IindexOf", Integers.getInt(M_INDEXOF_II));
		methodMap.put("(I)IlastIndexOf", Integers.getInt(M_LASTINDEXOF_I));
		methodMap.put("(II)IlastIndexOf", Integers.getInt(M_LASTINDEXOF_II));
		methodMap.put("(Ljava/lang/String;)IindexOf", Integers.getInt(M_INDEXOF_S));
		methodMap.put("(Ljava/lang/String;I)IindexOf", Integers.getInt(M_INDEXOF_SI));
		methodMap.put("(Ljava/lang/String;)IlastIndexOf", Integers.getInt(M_LASTINDEXOF_S));
		methodMap.put("(Ljava/lang/String;I)IlastIndexOf", Integers.getInt(M_LASTINDEXOF_SI));
		methodMap.put("(I)Ljava/lang/String;substring", Integers.getInt(M_SUBSTRING_I));
		methodMap.put("(II)Ljava/lang/String;substring", Integers.getInt(M_SUBSTRING_II));
		methodMap.put("(Ljava/lang/String;)Ljava/lang/String;concat", Integers.getInt(M_CONCAT));
		methodMap.put("(CC)Ljava/lang/String;replace", Integers.getInt(M_REPLACE));
		methodMap.put("()Ljava/lang/String;toLowerCase", Integers.getInt(M_TOLOWERCASE));
		methodMap.put("()Ljava/lang/String;toUpperCase", Integers.getInt(M_TOUPPERCASE));
		methodMap.put("()Ljava/lang/String;trim", Integers.getInt(M_TRIM));
		methodMap.put("()Ljava/lang/String;toString", Integers.getInt(M_TOSTRING));
		methodMap.put("()[CtoCharArray", Integers.getInt(M_TOCHARARRAY));
		methodMap.put("()Ljava/lang/String;intern", Integers.getInt(M_INTERN));
		methodMap.put("(Ljava/lang/String;)V<init>", Integers.getInt(M_INIT_S));
		methodMap.put("([C)V<init>", Integers.getInt(M_INIT_CA));
		methodMap.put("([CII)V<init>", Integers.getInt(M_INIT_CAII));
		methodMap.put("([BIII)V<init>", Integers.getInt(M_INIT_BAIII));
		methodMap.put("([BI)V<init>", Integers.getInt(M_INIT_BAI));
		methodMap.put("([BIILjava/lang/String;)V<init>", Integers.getInt(M_INIT_BAIIS));
		methodMap.put("([BLjava/lang/String;)V<init>", Integers.getInt(M_INIT_BAS));
		methodMap.put("([BII)V<init>", Integers.getInt(M_INIT_BAII));
		methodMap.put("([B)V<init>", Integers.getInt(M_INIT_BA));
		methodMap.put("(Ljava/lang/StringBuffer;)V<init>", Integers.getInt(M_INIT_SB));
	}

	int refCount, id;
	/**
	 * Empty until one of the <init> cases or set replaces it. The text is only replaced, never
	 * edited in place.
	 */
	public String data = "";

	public void set(String s) {
		data = s;
	}

	public void addRef() { refCount++; }
	public void release() { refCount--; }
	public int getRefCount() { return refCount; }
	public int getRefId() { return id; }
	public String getQName() { return "java/lang/String"; }
	public ReferenceType getSuper() { return null; }
	/**
	 * Two bytes per char plus a fixed 16, so "hello" counts 16 + 2*5 = 26.
	 */
	public int getFootprint() { return 16 + 2 * data.length(); }
	public Vector getRefs() { return new Vector(0); }

	public int instanceOf(String qname) {
		// Matches StringClass.implementsInterface, so a String instance and the String class
		// answer Comparable alike.
		return (qname.equals("java/lang/String") || qname.equals("java/lang/Object") || qname.equals("java/lang/Comparable")) ? 1 : 0;
	}

	public long getField(String name) {
		throw new NoSuchFieldError("Field " + name + " does not exist in class String");
	}

	public void setField(String name, long value) {
		throw new NoSuchFieldError("Field " + name + " does not exist in class String");
	}

	/**
	 * For example, "()Ljava/lang/Class;getClass" is not in the map, so it runs Object's getClass
	 * on this string.
	 */
	public Frame callMethod(HeapManager heap, String signature, int[] stack, int base, int count) {
		Integer method = (Integer) methodMap.get(signature);
		if (method == null)
			return ObjectInstance.callObjectMethod(heap, signature, stack, base, count);
		return new DispatchFrame(heap, method, this, stack, base, count, signature);
	}

	/**
	 * args[0] is this string, the arguments follow one word each. A host index error becomes a
	 * guest StringIndexOutOfBoundsException, a null argument a NullPointerException.
	 */
	public long call(HeapManager heap, int methodId, int[] args, int[] budget) throws ProgramException {
		budget[0]--;
		try {
			switch (methodId) {
				case M_LENGTH:
					return data.length();
				case M_CHARAT:
					// The char is returned as its code, so charAt(1) on "abc" yields 98.
					return data.charAt(args[1]);
				case M_GETCHARS: {
					// args[1] and args[2] are the source begin and end, args[3] the destination
					// array and args[4] the destination start. The first and last destination
					// indexes are checked before anything is copied, so a copy that would overrun
					// stores nothing. For a begin of 1, an end of 3 and a start of 5, indexes 5
					// and 6 are checked.
					String s = data.substring(args[1], args[2]);
					ArrayInstance dst = (ArrayInstance) heap.get(args[3]);
					if (s.length() > 0) {
						dst.check(args[4]);
						dst.check(args[4] + s.length() - 1);
					}
					for (int i = 0; i < s.length(); i++)
						dst.array[args[4] + i] = s.charAt(i);
					return 0;
				}
				case M_GETBYTES_IIBI: {
					String s = data.substring(args[1], args[2]);
					ArrayInstance dst = (ArrayInstance) heap.get(args[3]);
					if (s.length() > 0) {
						dst.check(args[4]);
						dst.check(args[4] + s.length() - 1);
					}
					for (int i = 0; i < s.length(); i++)
						dst.array[args[4] + i] = (byte) s.charAt(i);
					return 0;
				}
				case M_GETBYTES_S:
					// The bytes are encoded in the named charset. An unknown name raises
					// UnsupportedEncodingException, which becomes the guest exception below.
					return byteArray(heap, data.getBytes(text(heap, args[1])));
				case M_GETBYTES:
					// Uses the host's default charset.
					return byteArray(heap, data.getBytes());
				case M_EQUALS:
					// A null argument gives false. A non-string object makes extractString return
					// null, and data.equals(null) is false.
					return (args[1] != 0 && data.equals(StringClass.extractString(args[1], heap))) ? 1 : 0;
				case M_EQUALSIGNORECASE:
					// The 0 test keeps text from being called on a null argument, so null gives
					// false here instead of an exception.
					return (args[1] != 0 && data.equalsIgnoreCase(text(heap, args[1]))) ? 1 : 0;
				case M_COMPARETO_S:
					// A null argument is not screened here, so text raises the
					// NullPointerException.
					return data.compareTo(text(heap, args[1]));
				case M_COMPARETO_O: {
					ReferenceType r = heap.get(args[1]);
					if (!(r instanceof StringInstance))
						throw new ProgramException(heap.getRefToException("java/lang/ClassCastException", "casting " + r.getQName().replace('/', '.') + " to java.lang.String"));
					return data.compareTo(((StringInstance) r).data);
				}
				case M_COMPARETOIGNORECASE:
					return data.compareToIgnoreCase(text(heap, args[1]));
				case M_REGIONMATCHES:
					// The arguments are the start in this string, the other string, the start in
					// the other string and the length.
					return data.regionMatches(args[1], text(heap, args[2]), args[3], args[4]) ? 1 : 0;
				case M_REGIONMATCHES_Z:
					// A nonzero first word means ignore case. The rest follow in the same order as
					// in the four-argument form.
					return data.regionMatches(args[1] != 0, args[2], text(heap, args[3]), args[4], args[5]) ? 1 : 0;
				case M_STARTSWITH_SI:
					return data.startsWith(text(heap, args[1]), args[2]) ? 1 : 0;
				case M_STARTSWITH:
					return data.startsWith(text(heap, args[1])) ? 1 : 0;
				case M_ENDSWITH:
					return data.endsWith(text(heap, args[1])) ? 1 : 0;
				case M_HASHCODE:
					// String.hashCode is defined by the characters alone, so the host value is the
					// one a Java String of this text gives.
					return data.hashCode();
				case M_INDEXOF_I:
					// args[1] is the char's code as an int, the form String.indexOf(int) takes.
					return data.indexOf(args[1]);
				case M_INDEXOF_II:
					return data.indexOf(args[1], args[2]);
				case M_LASTINDEXOF_I:
					return data.lastIndexOf(args[1]);
				case M_LASTINDEXOF_II:
					return data.lastIndexOf(args[1], args[2]);
				case M_INDEXOF_S:
					return data.indexOf(text(heap, args[1]));
				case M_INDEXOF_SI:
					return data.indexOf(text(heap, args[1]), args[2]);
				case M_LASTINDEXOF_S:
					return data.lastIndexOf(text(heap, args[1]));
				case M_LASTINDEXOF_SI:
					return data.lastIndexOf(text(heap, args[1]), args[2]);
				case M_SUBSTRING_I:
					// same hands back this string's own ref when the result has the same text, so
					// substring(0) allocates nothing.
					return same(heap, data.substring(args[1]));
				case M_SUBSTRING_II:
					return same(heap, data.substring(args[1], args[2]));
				case M_CONCAT:
					return same(heap, data.concat(text(heap, args[1])));
				case M_REPLACE:
					return same(heap, data.replace((char) args[1], (char) args[2]));
				case M_TOLOWERCASE:
					return same(heap, data.toLowerCase());
				case M_TOUPPERCASE:
					return same(heap, data.toUpperCase());
				case M_TRIM:
					return same(heap, data.trim());
				case M_TOSTRING:
					// Returns this string's own ref.
					return id;
				case M_TOCHARARRAY: {
					// A new [C array the length of the text is filled with the code of each char.
					int ref = heap.newArray("[C", new int[] { data.length() });
					long[] a = ((ArrayInstance) heap.get(ref)).array;
					for (int i = 0; i < a.length; i++)
						a[i] = data.charAt(i);
					return ref;
				}
				case M_INTERN:
					return heap.getRefToConstString(data);
				case M_INIT_S:
					// The constructor fills this already allocated instance and returns no value,
					// so 0 is returned.
					data = text(heap, args[1]);
					return 0;
				case M_INIT_CA:
					data = ((ArrayInstance) heap.get(args[1])).arrayToString();
					return 0;
				case M_INIT_CAII:
					// args[2] is the offset and args[3] the count into the char array.
					data = ((ArrayInstance) heap.get(args[1])).arrayToString().substring(args[2], args[2] + args[3]);
					return 0;
				case M_INIT_BAIII:
					// This is String(byte[], hibyte, offset, count): args[2] becomes the high byte
					// of every char.
					data = new String(bytes(heap, args[1]), args[2], args[3], args[4]);
					return 0;
				case M_INIT_BAI:
					data = new String(bytes(heap, args[1]), args[2]);
					return 0;
				case M_INIT_BAIIS:
					// args[2] and args[3] are the offset and count, and args[4] names the charset.
					data = new String(bytes(heap, args[1]), args[2], args[3], text(heap, args[4]));
					return 0;
				case M_INIT_BAS:
					data = new String(bytes(heap, args[1]), text(heap, args[2]));
					return 0;
				case M_INIT_BAII:
					// args[2] and args[3] are the offset and count, and the default charset
					// decodes the bytes.
					data = new String(bytes(heap, args[1]), args[2], args[3]);
					return 0;
				case M_INIT_BA:
					data = new String(bytes(heap, args[1]));
					return 0;
				case M_INIT_SB: {
					ReferenceType sb = heap.get(args[1]);
					// Reads the buffer's value and count fields by name and keeps only the first
					// count chars. A value array of 16 with a count of 3 gives a three-char
					// string.
					data = ((ArrayInstance) heap.get((int) sb.getField("value"))).arrayToString().substring(0, (int) sb.getField("count"));
					return 0;
				}
				default:
					throw new InternalError("method dispatched but not handled in StringInstance");
			}
		} catch (IndexOutOfBoundsException e) {
			throw new ProgramException(heap.getRefToException("java/lang/StringIndexOutOfBoundsException", e.getMessage()));
		} catch (UnsupportedEncodingException e) {
			throw new ProgramException(heap.getRefToException("java/io/UnsupportedEncodingException", e.getMessage()));
		}
	}

	/**
	 * Never reached, since no case throws InvokeTrap.
	 */
	public long call(HeapManager heap, int methodId, int[] args, int[] budget, long ret, boolean hasRet) {
		throw new InternalError("StringInstance does not invoke any frames");
	}

	/**
	 * The text of the string ref; a null ref throws NullPointerException.
	 */
	static String text(HeapManager heap, int ref) throws ProgramException {
		return ((StringInstance) heap.get(ref)).data;
	}

	/**
	 * This string when s has the same text, else a new string.
	 */
	private int same(HeapManager heap, String s) {
		// trim of "abc" returns this ref, while trim of " abc" allocates "abc".
		return s.equals(data) ? id : heap.getRefToString(s);
	}

	private static byte[] bytes(HeapManager heap, int ref) throws ProgramException {
		long[] a = ((ArrayInstance) heap.get(ref)).array;
		byte[] b = new byte[a.length];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) a[i];
		return b;
	}

	private static int byteArray(HeapManager heap, byte[] b) throws ProgramException {
		int ref = heap.newArray("[B", new int[] { b.length });
		long[] a = ((ArrayInstance) heap.get(ref)).array;
		for (int i = 0; i < b.length; i++)
			a[i] = b[i];
		return ref;
	}

	public String toString() {
		return data;
	}

	public StringInstance(int id) {
		this.id = id;
	}
}
