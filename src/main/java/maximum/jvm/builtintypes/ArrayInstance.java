package maximum.jvm.builtintypes;

import java.util.Vector;

import maximum.jvm.ClassDef;
import maximum.jvm.Frame;
import maximum.jvm.HeapManager;
import maximum.jvm.ProgramException;
import maximum.jvm.ReferenceType;
import maximum.jvm.Trap;
import maximum.utility.Integers;
import maximum.utility.Mutex;

/**
 * A guest array: one long per element, whatever the element type. desc is the array's type
 * descriptor, e.g. "[I" or "[[Ljava/lang/String;". A store narrows the value to the element type,
 * so a load gives back what the guest would read.
 */
public class ArrayInstance extends Mutex implements ReferenceType {
	public long[] array;
	int refCount, id;
	private String desc;
	private HeapManager heap;

	public void addRef() { refCount++; }
	public void release() { refCount--; }
	public int getRefCount() { return refCount; }
	public int getRefId() { return id; }
	public String getQName() { return desc; }
	public ReferenceType getSuper() { return null; }
	public int getFootprint() { return 16 + 8 * array.length; }

	public int getLength() {
		return array.length;
	}

	/**
	 * The elements of an array of references or arrays.
	 */
	public Vector getRefs() {
		char c = desc.charAt(1);
		if (c != 'L' && c != '[')
			return new Vector(0);
		Vector ret = new Vector(array.length);
		for (int i = 0; i < array.length; i++) {
			if (array[i] != 0)
				ret.add(Integers.getInt((int) array[i]));
		}
		return ret;
	}

	public long load(int index) throws ProgramException {
		check(index);
		return array[index];
	}

	public void store(int index, long value) throws ProgramException {
		check(index);
		switch (desc.charAt(1)) {
			case 'B': value = (byte) value; break;
			case 'Z': value = value & 1; break;
			case 'C': value = (char) value; break;
			case 'S': value = (short) value; break;
			case 'J': case 'D': break;
			default: value = (int) value;
		}
		array[index] = value;
	}

	void check(int index) throws ProgramException {
		if (index < 0 || index >= array.length)
			throw new ProgramException(heap.getRefToException("java/lang/ArrayIndexOutOfBoundsException", String.valueOf(index)));
	}

	/**
	 * The text of a char array.
	 */
	public String arrayToString() {
		char[] c = new char[array.length];
		for (int i = 0; i < c.length; i++)
			c[i] = (char) array[i];
		return new String(c);
	}

	/**
	 * 1 for the array's own type, Object, Cloneable and Serializable, and for array types whose
	 * element type the elements can be assigned to; 0 otherwise.
	 */
	public int instanceOf(String qname) {
		if (qname.equals("java/lang/Object") || qname.equals("java/lang/Cloneable") || qname.equals("java/io/Serializable"))
			return 1;
		return assignable(heap, desc, qname) ? 1 : 0;
	}

	/**
	 * Whether a value of array type from can be assigned to a variable of array type to.
	 */
	static boolean assignable(HeapManager heap, String from, String to) {
		if (from.equals(to))
			return true;
		if (from.charAt(0) != '[' || to.charAt(0) != '[')
			return false;
		String f = from.substring(1), t = to.substring(1);
		if (f.charAt(0) == '[')
			return t.equals("Ljava/lang/Object;") || t.equals("Ljava/lang/Cloneable;") || t.equals("Ljava/io/Serializable;") || assignable(heap, f, t);
		if (f.charAt(0) != 'L' || t.charAt(0) != 'L')
			return false;
		String tname = t.substring(1, t.length() - 1);
		try {
			for (ClassDef c = heap.getClassDef(f.substring(1, f.length() - 1)); c != null; c = c.getSuperClass()) {
				if (c.getQName().equals(tname) || c.implementsInterface(tname))
					return true;
			}
		} catch (Trap e) {
			throw new InternalError("the element class of a live array is already initialized");
		}
		return false;
	}

	public long getField(String name) {
		throw new NoSuchFieldError("Field " + name + " does not exist in arrays");
	}

	public void setField(String name, long value) {
		throw new NoSuchFieldError("Field " + name + " does not exist in arrays");
	}

	public Frame callMethod(HeapManager heap, String signature, int[] stack, int base, int count) {
		return ObjectInstance.callObjectMethod(heap, signature, stack, base, count);
	}

	public String toString() {
		return desc + "@" + Integer.toHexString(id);
	}

	/**
	 * dims holds one count per dimension, outermost first; the inner arrays are built through the
	 * heap. A negative count throws NegativeArraySizeException.
	 */
	public ArrayInstance(HeapManager heap, int refId, String desc, int[] dims) throws ProgramException {
		this.heap = heap;
		this.id = refId;
		this.desc = desc;
		for (int i = 0; i < dims.length; i++) {
			if (dims[i] < 0)
				throw new ProgramException(heap.getRefToException("java/lang/NegativeArraySizeException", String.valueOf(dims[i])));
		}
		array = new long[dims[0]];
		if (dims.length > 1) {
			int[] rest = new int[dims.length - 1];
			System.arraycopy(dims, 1, rest, 0, rest.length);
			for (int i = 0; i < array.length; i++)
				array[i] = heap.newArray(desc.substring(1), rest);
		}
	}
}
