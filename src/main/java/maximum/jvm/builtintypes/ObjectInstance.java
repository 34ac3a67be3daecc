package maximum.jvm.builtintypes;

import java.util.Hashtable;
import java.util.Vector;

import maximum.jvm.Frame;
import maximum.jvm.HeapManager;
import maximum.jvm.ProgramException;
import maximum.jvm.ReferenceType;
import maximum.jvm.Trap;
import maximum.utility.Integers;
import maximum.utility.Mutex;

/**
 * The java/lang/Object part at the bottom of every object chain. Its methods work on the receiver
 * in argument word 0, which names the most-derived object, so toString and getClass report the
 * receiver's class. The other built-in objects without an Object part reach these methods through
 * callObjectMethod.
 */
public class ObjectInstance extends Mutex implements ReferenceType, Dispatch {
	private static final int M_INIT = 0;
	private static final int M_EQUALS = 1;
	private static final int M_HASHCODE = 2;
	private static final int M_TOSTRING = 3;
	private static final int M_GETCLASS = 4;

	private static final Hashtable methodMap = new Hashtable();
	static {
		methodMap.put("()V<init>", Integers.getInt(M_INIT));
		methodMap.put("(Ljava/lang/Object;)Zequals", Integers.getInt(M_EQUALS));
		methodMap.put("()IhashCode", Integers.getInt(M_HASHCODE));
		methodMap.put("()Ljava/lang/String;toString", Integers.getInt(M_TOSTRING));
		methodMap.put("()Ljava/lang/Class;getClass", Integers.getInt(M_GETCLASS));
	}

	int refCount, id;

	public void addRef() { refCount++; }
	public void release() { refCount--; }
	public int getRefCount() { return refCount; }
	public int getRefId() { return id; }
	public String getQName() { return "java/lang/Object"; }
	public ReferenceType getSuper() { return null; }
	public int getFootprint() { return 16; }
	public Vector getRefs() { return new Vector(0); }

	public int instanceOf(String qname) {
		return qname.equals("java/lang/Object") ? 1 : 0;
	}

	public long getField(String name) {
		throw new NoSuchFieldError("Field " + name + " does not exist in class Object");
	}

	public void setField(String name, long value) {
		throw new NoSuchFieldError("Field " + name + " does not exist in class Object");
	}

	public Frame callMethod(HeapManager heap, String signature, int[] stack, int base, int count) {
		return callObjectMethod(heap, signature, stack, base, count);
	}

	/** runs Object's methods for the built-in objects that have no Object part */
	private static final ObjectInstance OBJECT = new ObjectInstance(0);

	/**
	 * Frame for one of Object's methods on the receiver in stack[base]; an unknown signature
	 * fails with NoSuchMethodError.
	 */
	static Frame callObjectMethod(HeapManager heap, String signature, int[] stack, int base, int count) {
		Integer method = (Integer) methodMap.get(signature);
		if (method == null)
			throw new NoSuchMethodError("Method " + signature + " does not exist");
		return new DispatchFrame(heap, method, OBJECT, stack, base, count, signature);
	}

	public long call(HeapManager heap, int methodId, int[] args, int[] budget) throws ProgramException {
		budget[0]--;
		switch (methodId) {
			case M_INIT:
				return 0;
			case M_EQUALS:
				return args[0] == args[1] ? 1 : 0;
			case M_HASHCODE:
				return args[0];
			case M_TOSTRING:
				return heap.getRefToString(heap.get(args[0]).getQName().replace('/', '.') + "@" + Integer.toHexString(args[0]));
			case M_GETCLASS:
				try {
					return heap.forName(heap.get(args[0]).getQName()).getRefId();
				} catch (Trap t) {
					throw new InternalError("the class of a live object is already initialized");
				}
			default:
				throw new InternalError("method dispatched but not handled in ObjectInstance");
		}
	}

	public long call(HeapManager heap, int methodId, int[] args, int[] budget, long ret, boolean hasRet) {
		throw new InternalError("ObjectInstance does not invoke any frames");
	}

	public String toString() {
		return getQName() + "@" + Integer.toHexString(id);
	}

	public ObjectInstance(int id) {
		this.id = id;
	}
}
