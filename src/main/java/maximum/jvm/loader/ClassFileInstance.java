package maximum.jvm.loader;

import java.util.Vector;

import maximum.jvm.Frame;
import maximum.jvm.HeapManager;
import maximum.jvm.ProgramException;
import maximum.jvm.ReferenceType;
import maximum.jvm.Trap;
import maximum.utility.Integers;
import maximum.utility.Mutex;

/**
 * An object of a class loaded from a class file. It holds the fields its own class declares; the
 * superclass's part is a separate heap object, to which unknown fields and methods are passed.
 * The reference a program holds names the most derived part, so looking up methods here first
 * gives virtual dispatch.
 */
public class ClassFileInstance extends Mutex implements ReferenceType {
	private ClassFile cls;
	private int id, refCount;
	private long[] values;
	private ReferenceType mySuper;

	public void addRef() {
		refCount++;
	}

	public void release() {
		refCount--;
	}

	public int getRefCount() {
		return refCount;
	}

	public int getRefId() {
		return id;
	}

	public String getQName() {
		return cls.getQName();
	}

	public ReferenceType getSuper() {
		return mySuper;
	}

	/**
	 * Own instance methods first, then the superclass part.
	 */
	public Frame callMethod(HeapManager heap, String methodDesc, int[] stack, int base, int count) {
		Method_Info m = cls.getMethod(methodDesc);
		if (m != null && !m.isStatic() && m.code != null)
			return new DynaFrame(cls, heap, m, stack, base, count);
		return mySuper.callMethod(heap, methodDesc, stack, base, count);
	}

	public int getFootprint() {
		return 16+8*values.length;
	}

	public long getField(String fieldName) {
		Integer i = (Integer)cls.fieldIndex.get(fieldName);
		return (i == null) ? mySuper.getField(fieldName) : values[i.intValue()];
	}

	public void setField(String fieldName, long value) {
		Integer i = (Integer)cls.fieldIndex.get(fieldName);
		if (i == null)
			mySuper.setField(fieldName, value);
		else
			values[i.intValue()] = value;
	}

	/**
	 * 1 when qname is this class, one of its interfaces or anything the superclass part is.
	 */
	public int instanceOf(String qname) {
		if (qname.equals(cls.getQName()) || cls.implementsInterface(qname))
			return 1;
		return mySuper.instanceOf(qname);
	}

	/**
	 * The references in own fields, and the superclass part.
	 */
	public Vector getRefs() {
		Vector ret = new Vector();
		for (int i = 0; i<values.length; i++) {
			if (cls.fieldIsRef[i] && values[i] != 0)
				ret.add(Integers.getInt((int)values[i]));
		}
		ret.add(Integers.getInt(mySuper.getRefId()));
		return ret;
	}

	ClassFileInstance(ClassFile cls, int id, HeapManager heap) throws ProgramException {
		this.cls = cls;
		this.id = id;
		values = new long[cls.fieldIsRef.length];
		try {
			mySuper = heap.get(heap.newInstance(cls.getSuperClass().getQName()));
		} catch (Trap t) {
			// initializing this class has already initialized its superclass
			throw new InternalError("superclass of "+cls.getQName()+" not initialized");
		}
	}
}
