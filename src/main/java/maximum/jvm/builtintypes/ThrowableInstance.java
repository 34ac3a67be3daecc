package maximum.jvm.builtintypes;

import java.util.Hashtable;
import java.util.Vector;

import maximum.jvm.Frame;
import maximum.jvm.HeapManager;
import maximum.jvm.ProgramException;
import maximum.jvm.ReferenceType;
import maximum.utility.Integers;
import maximum.utility.Mutex;

/**
 * The java/lang/Throwable part at the bottom of every exception chain. It keeps the message and
 * the stack trace, taken when the object is made, since the exceptions the VM throws itself never
 * run a constructor. Its methods work on the receiver in argument word 0 for the class name.
 */
public class ThrowableInstance extends Mutex implements ReferenceType, Dispatch {
	private static final int M_INIT = 0;
	private static final int M_INIT_S = 1;
	private static final int M_GETMESSAGE = 2;
	private static final int M_TOSTRING = 3;
	private static final int M_PRINTSTACKTRACE = 4;
	private static final int M_FILLINSTACKTRACE = 5;

	private static final Hashtable methodMap = new Hashtable();
	static {
		methodMap.put("()V<init>", Integers.getInt(M_INIT));
		methodMap.put("(Ljava/lang/String;)V<init>", Integers.getInt(M_INIT_S));
		methodMap.put("()Ljava/lang/String;getMessage", Integers.getInt(M_GETMESSAGE));
		methodMap.put("()Ljava/lang/String;toString", Integers.getInt(M_TOSTRING));
		methodMap.put("()VprintStackTrace", Integers.getInt(M_PRINTSTACKTRACE));
		methodMap.put("()Ljava/lang/Throwable;fillInStackTrace", Integers.getInt(M_FILLINSTACKTRACE));
	}

	int refCount, id;
	/** ref of the message string, 0 for none */
	private int message;
	private HeapManager heap;
	/** lines of the stack trace, innermost first */
	private Vector trace;

	public void addRef() { refCount++; }
	public void release() { refCount--; }
	public int getRefCount() { return refCount; }
	public int getRefId() { return id; }
	public String getQName() { return "java/lang/Throwable"; }
	public ReferenceType getSuper() { return null; }
	public int getFootprint() { return 16; }

	public Vector getRefs() {
		Vector v = new Vector(1);
		if (message != 0)
			v.add(Integers.getInt(message));
		return v;
	}

	public int instanceOf(String qname) {
		return (qname.equals("java/lang/Throwable") || qname.equals("java/lang/Object")) ? 1 : 0;
	}

	public void setMessage(String msg, HeapManager heap) {
		message = (msg == null) ? 0 : heap.getRefToString(msg);
	}

	public String getMessage() {
		try {
			return (message == 0) ? null : ((StringInstance) heap.get(message)).data;
		} catch (ProgramException e) {
			throw new InternalError("a message ref is never null");
		}
	}

	/**
	 * Prints the stack trace lines to the host's standard error.
	 */
	public void printTrace() {
		for (int i = 0; i < trace.size(); i++)
			System.err.println(trace.elementAt(i));
	}

	public long getField(String name) {
		throw new NoSuchFieldError("Field " + name + " does not exist in class Throwable");
	}

	public void setField(String name, long value) {
		throw new NoSuchFieldError("Field " + name + " does not exist in class Throwable");
	}

	public Frame callMethod(HeapManager heap, String signature, int[] stack, int base, int count) {
		Integer method = (Integer) methodMap.get(signature);
		if (method == null)
			return ObjectInstance.callObjectMethod(heap, signature, stack, base, count);
		return new DispatchFrame(heap, method, this, stack, base, count, signature);
	}

	/**
	 * "name: message" for the receiver, or the name alone when there is no message.
	 */
	private String text(HeapManager heap, int receiver) throws ProgramException {
		String name = heap.get(receiver).getQName().replace('/', '.');
		String msg = getMessage();
		return (msg == null) ? name : name + ": " + msg;
	}

	public long call(HeapManager heap, int methodId, int[] args, int[] budget) throws ProgramException {
		budget[0]--;
		switch (methodId) {
			case M_INIT:
				return 0;
			case M_INIT_S:
				message = args[1];
				return 0;
			case M_GETMESSAGE:
				return message;
			case M_TOSTRING:
				return heap.getRefToString(text(heap, args[0]));
			case M_PRINTSTACKTRACE:
				System.err.println(text(heap, args[0]));
				printTrace();
				return 0;
			case M_FILLINSTACKTRACE:
				trace = heap.getTrace();
				return args[0];
			default:
				throw new InternalError("method dispatched but not handled in ThrowableInstance");
		}
	}

	public long call(HeapManager heap, int methodId, int[] args, int[] budget, long ret, boolean hasRet) {
		throw new InternalError("ThrowableInstance does not invoke any frames");
	}

	public String toString() {
		return getQName() + "@" + Integer.toHexString(id);
	}

	public ThrowableInstance(HeapManager heap, int refId) {
		this.heap = heap;
		this.id = refId;
		trace = heap.getTrace();
	}
}
