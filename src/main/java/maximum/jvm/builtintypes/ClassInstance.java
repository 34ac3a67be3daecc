/*
 * Represents the guest java/lang/Class object of one ClassDef and answers getName and toString
 * from that class's slashed name, with the slashes turned to dots. callMethod looks the signature
 * up in methodMap. A hit becomes a DispatchFrame, which later runs call with the method id. Any
 * other signature goes to ObjectInstance.callObjectMethod, which throws NoSuchMethodError for a
 * signature that Object lacks too.
 */
package maximum.jvm.builtintypes;

import java.util.Hashtable;
import java.util.Vector;

import maximum.jvm.ClassDef;
import maximum.jvm.Frame;
import maximum.jvm.HeapManager;
import maximum.jvm.ReferenceType;
import maximum.utility.Integers;
import maximum.utility.Mutex;

/**
 * The java/lang/Class object of a loaded class. It holds no heap references; Object's methods are
 * served without an Object part.
 */
public class ClassInstance extends Mutex implements ReferenceType, Dispatch {
	/**
	 * The ids are the values of methodMap and the cases of call. A new method needs a key, an id
	 * and a case together.
	 */
	private static final int M_GETNAME = 0;
	private static final int M_TOSTRING = 1;

	private static final Hashtable methodMap = new Hashtable();
	static {
		// Keys are the descriptor followed by the method name, the form in which callMethod
		// receives its signature.
		methodMap.put("()Ljava/lang/String;getName", Integers.getInt(M_GETNAME));
		methodMap.put("()Ljava/lang/String;toString", Integers.getInt(M_TOSTRING));
	}

	int refCount, id;
	private ClassDef cdef;

	public void addRef() { refCount++; }
	public void release() { refCount--; }
	public int getRefCount() { return refCount; }
	public int getRefId() { return id; }
	public String getQName() { return "java/lang/Class"; }
	public ReferenceType getSuper() { return null; }
	public int getFootprint() { return 16; }
	public Vector getRefs() { return new Vector(0); }

	public int instanceOf(String qname) {
		return (qname.equals("java/lang/Class") || qname.equals("java/lang/Object")) ? 1 : 0;
	}

	public long getField(String name) {
		throw new NoSuchFieldError("Field " + name + " does not exist in class Class");
	}

	public void setField(String name, long value) {
		throw new NoSuchFieldError("Field " + name + " does not exist in class Class");
	}

	public Frame callMethod(HeapManager heap, String signature, int[] stack, int base, int count) {
		Integer method = (Integer) methodMap.get(signature);
		if (method == null)
			return ObjectInstance.callObjectMethod(heap, signature, stack, base, count);
		return new DispatchFrame(heap, method, this, stack, base, count, signature);
	}

	/**
	 * Each call spends one step of the budget and reads no arguments. For a class named a/b/C,
	 * getName returns a new string "a.b.C" and toString returns "class a.b.C".
	 */
	public long call(HeapManager heap, int methodId, int[] args, int[] budget) {
		budget[0]--;
		String name = cdef.getQName().replace('/', '.');
		switch (methodId) {
			case M_GETNAME:
				return heap.getRefToString(name);
			case M_TOSTRING:
				return heap.getRefToString("class " + name);
			default:
				throw new InternalError("method dispatched but not handled in ClassInstance");
		}
	}

	/**
	 * Never reached, since neither method throws InvokeTrap to have a toString frame run first.
	 */
	public long call(HeapManager heap, int methodId, int[] args, int[] budget, long ret, boolean hasRet) {
		throw new InternalError("ClassInstance does not invoke any frames");
	}

	public String toString() {
		return "class " + cdef.getQName().replace('/', '.');
	}

	/**
	 * The heap argument is not kept; only the id and the class are stored.
	 */
	public ClassInstance(HeapManager heap, int refId, ClassDef cdef) {
		this.id = refId;
		this.cdef = cdef;
	}
}
