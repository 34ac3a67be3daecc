/*
 * Serves the static side of the guest String class. callMethod maps a signature, made of the
 * descriptor followed by the name, to a method id and wraps it in a DispatchFrame; an unknown
 * signature throws NoSuchMethodError. The frame later calls call with copies of the argument
 * words, and most cases turn host text into a new guest string through heap.getRefToString. On a
 * non-string object, valueOf(Object) throws InvokeTrap; the frame then runs the object's toString,
 * and the six-argument call finishes with the string that comes back.
 */
package maximum.jvm.builtintypes;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import maximum.jvm.ClassDef;
import maximum.jvm.Frame;
import maximum.jvm.HeapManager;
import maximum.jvm.ProgramException;
import maximum.jvm.ReferenceType;
import maximum.utility.Integers;

/**
 * Built-in class for java/lang/String: it makes StringInstance objects and runs String's static
 * valueOf and copyValueOf natives. valueOf(Object) on an object that is no string asks for the
 * object's toString through InvokeTrap.
 */
public class StringClass implements ClassDef, Dispatch {
	private static final int M_VALUEOF_O = 0;
	private static final int M_VALUEOF_CA = 1;
	private static final int M_VALUEOF_CAII = 2;
	private static final int M_COPYVALUEOF_CAII = 3;
	private static final int M_COPYVALUEOF_CA = 4;
	private static final int M_VALUEOF_Z = 5;
	private static final int M_VALUEOF_C = 6;
	private static final int M_VALUEOF_I = 7;
	private static final int M_VALUEOF_J = 8;
	private static final int M_VALUEOF_F = 9;
	private static final int M_VALUEOF_D = 10;

	private static final Hashtable methodMap = new Hashtable();
	static {
		methodMap.put("(Ljava/lang/Object;)Ljava/lang/String;valueOf", Integers.getInt(M_VALUEOF_O));
		methodMap.put("([C)Ljava/lang/String;valueOf", Integers.getInt(M_VALUEOF_CA));
		methodMap.put("([CII)Ljava/lang/String;valueOf", Integers.getInt(M_VALUEOF_CAII));
		methodMap.put("([CII)Ljava/lang/String;copyValueOf", Integers.getInt(M_COPYVALUEOF_CAII));
		methodMap.put("([C)Ljava/lang/String;copyValueOf", Integers.getInt(M_COPYVALUEOF_CA));
		methodMap.put("(Z)Ljava/lang/String;valueOf", Integers.getInt(M_VALUEOF_Z));
		methodMap.put("(C)Ljava/lang/String;valueOf", Integers.getInt(M_VALUEOF_C));
		methodMap.put("(I)Ljava/lang/String;valueOf", Integers.getInt(M_VALUEOF_I));
		methodMap.put("(J)Ljava/lang/String;valueOf", Integers.getInt(M_VALUEOF_J));
		methodMap.put("(F)Ljava/lang/String;valueOf", Integers.getInt(M_VALUEOF_F));
		methodMap.put("(D)Ljava/lang/String;valueOf", Integers.getInt(M_VALUEOF_D));
	}

	/**
	 * Returned by getSuperClass. loadBuiltIns passes the built-in Object class here.
	 */
	ClassDef superClass;

	/**
	 * The text of the object ref when it has one without running guest code: "null" for the null
	 * ref and the data of a string; null for any other object, whose toString must run.
	 */
	public static String extractString(int ref, HeapManager heap) throws ProgramException {
		// The null ref is 0, so valueOf(null) and string concatenation of null read as the text
		// "null".
		if (ref == 0)
			return "null";
		ReferenceType r = heap.get(ref);
		return (r instanceof StringInstance) ? ((StringInstance) r).data : null;
	}

	/**
	 * The class has no static data and no class file: reload reads nothing from the stream, and
	 * the footprint is 0.
	 */
	public int getFootprint() { return 0; }
	public Vector getRefs() { return new Vector(0); }
	public void reload(DataInputStream s) throws IOException { }
	public boolean initialize(HeapManager heap) { return false; }
	public ClassDef getSuperClass() { return superClass; }
	public String getQName() { return "java/lang/String"; }
	public int getStaticDataSize() { return 0; }

	/**
	 * Only Comparable is reported. ArrayInstance.assignable asks this while walking the superclass
	 * chain, so a String[] can be assigned to a Comparable[].
	 */
	public boolean implementsInterface(String iface) {
		return iface.equals("java/lang/Comparable");
	}

	public long getConstant(int ref, HeapManager heap) {
		throw new InternalError("There are no constants in builtin class String");
	}

	public long getField(String name) {
		throw new NoSuchFieldError("Field " + name + " does not exist in class String");
	}

	public void setField(String name, long value) {
		throw new NoSuchFieldError("Field " + name + " does not exist in class String");
	}

	/**
	 * The new instance starts with empty text until one of the <init> cases in StringInstance sets
	 * it.
	 */
	public ReferenceType createInstance(int refId, HeapManager heap) {
		return new StringInstance(refId);
	}

	/**
	 * Unlike StringInstance, an unknown signature does not fall back to Object's methods; it fails
	 * at once.
	 */
	public Frame callMethod(HeapManager heap, String signature, int[] stack, int base, int count) {
		Integer method = (Integer) methodMap.get(signature);
		if (method == null)
			throw new NoSuchMethodError("Method " + signature + " does not exist in class String");
		return new DispatchFrame(heap, method, this, stack, base, count, signature);
	}

	/**
	 * Arguments start at args[0]; a long or double takes two words, low word first.
	 */
	public long call(HeapManager heap, int methodId, int[] args, int[] budget) throws ProgramException, InvokeTrap {
		// One step is charged for each native call, however much work the call does.
		budget[0]--;
		switch (methodId) {
			case M_VALUEOF_O: {
				String s = extractString(args[0], heap);
				if (s == null)
					throw new InvokeTrap();
				// A string argument is returned as the same ref; only the null ref needs a fresh
				// "null" string.
				return args[0] == 0 ? heap.getRefToString(s) : args[0];
			}
			case M_VALUEOF_CA:
			case M_COPYVALUEOF_CA:
				// arrayToString narrows each element to a char and converts the whole array.
				return heap.getRefToString(((ArrayInstance) heap.get(args[0])).arrayToString());
			case M_VALUEOF_CAII:
			case M_COPYVALUEOF_CAII:
				try {
					// args[1] is the offset and args[2] the count, so offset 2 and count 3 on
					// "abcdef" give "cde". A range outside the text makes substring throw, and
					// that becomes a guest StringIndexOutOfBoundsException.
					return heap.getRefToString(((ArrayInstance) heap.get(args[0])).arrayToString().substring(args[1], args[1] + args[2]));
				} catch (IndexOutOfBoundsException e) {
					throw new ProgramException(heap.getRefToException("java/lang/StringIndexOutOfBoundsException", e.getMessage()));
				}
			case M_VALUEOF_Z:
				// Any nonzero word reads as true.
				return heap.getRefToString(args[0] != 0 ? "true" : "false");
			case M_VALUEOF_C:
				return heap.getRefToString(String.valueOf((char) args[0]));
			case M_VALUEOF_I:
				return heap.getRefToString(String.valueOf(args[0]));
			case M_VALUEOF_J:
				// The long is rebuilt from two words, low word first. Masking args[0] stops its
				// sign from spreading into the high half, so the words 0xFFFFFFFF and 0 give
				// 4294967295, not -1.
				return heap.getRefToString(String.valueOf(((long) args[0] & 0xFFFFFFFFL) | ((long) args[1] << 32)));
			case M_VALUEOF_F:
				// A float travels as its raw bits in one word.
				return heap.getRefToString(String.valueOf(Float.intBitsToFloat(args[0])));
			case M_VALUEOF_D:
				// Both words of the double are handed to NativeClass.getDouble, in the same order
				// as for a long.
				return heap.getRefToString(String.valueOf(NativeClass.getDouble(args[0], args[1])));
			default:
				throw new InternalError("method dispatched but not handled in StringClass");
		}
	}

	/**
	 * Resumes valueOf(Object) with the string its toString returned; a null result reads "null".
	 */
	public long call(HeapManager heap, int methodId, int[] args, int[] budget, long ret, boolean hasRet) {
		// Only valueOf(Object) throws InvokeTrap, so methodId is not checked. A ret of 0 means
		// toString returned null, which prints as "null".
		return ret != 0 ? ret : heap.getRefToString("null");
	}

	public StringClass(HeapManager heap, ClassDef superClass) {
		this.superClass = superClass;
	}
}
