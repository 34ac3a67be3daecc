/*
 * A heap object standing for a java/lang/Runtime instance. It answers freeMemory and totalMemory
 * from the heap manager's own figures. On construction it allocates a java/lang/Object instance as
 * refSuper. Any method this class does not handle is forwarded to that object, and getRefs reports
 * its reference id. refCount starts at zero and changes only through addRef and release. The
 * object reports no footprint and has no fields of its own.
 */
package maximum.jvm.builtintypes;

import java.util.Hashtable;
import java.util.Vector;

import maximum.jvm.ClassDef;
import maximum.jvm.Frame;
import maximum.jvm.HeapManager;
import maximum.jvm.ProgramException;
import maximum.jvm.ReferenceType;
import maximum.jvm.Trap;
import maximum.utility.Integers;
import maximum.utility.Mutex;

public class RuntimeInstance extends Mutex implements ReferenceType, Dispatch {
	
	int refCount;
	int id;
	ClassDef refClass;
	ReferenceType refSuper;
	
	public int getFootprint() {
		return 0;
	}
	
	public Vector getRefs() {
		Vector ret = new Vector(1);
		// The only reference held is the Object part, given by its ref id, so the vector always
		// has exactly one entry.
		ret.add(Integers.getInt(refSuper.getRefId()));
		return ret;
	}

	public ReferenceType getSuper() {
		return refSuper;
	}
	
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
		return "java/lang/Runtime";
	}
	
	/**
	 * This returns 1 for Runtime or Object and 0 for any other name, interfaces included.
	 */
	public int instanceOf(String className) {
		if(className.equals("java/lang/Runtime"))
			return 1;
		if(className.equals("java/lang/Object"))
			return 1;
		return 0;
	}
	
	public long getField(String name) {
		throw new NoSuchFieldError("There are no fields in class Runtime");
	}
	
	public void setField(String name, long value) {
		throw new NoSuchFieldError("There are no fields in class Runtime");
	}
	
	private static final int M_FREEMEMORY		= 0;
	private static final int M_TOTALMEMORY	= 1;
	private static Hashtable methodMap = new Hashtable();
	static {
		// Both keys use the ()J descriptor, so each method takes no arguments and returns a long.
		methodMap.put("()JfreeMemory",	Integers.getInt(M_FREEMEMORY));
		methodMap.put("()JtotalMemory",	Integers.getInt(M_TOTALMEMORY));
	}

	public Frame callMethod(HeapManager manager, String name, int[] stack, int base, int count) {
		Integer methodID = (Integer)methodMap.get(name);
		// Names not handled here, for example methods that Object defines, are passed on to the
		// Object part rather than failing.
		if(methodID == null)
			return refSuper.callMethod(manager, name, stack, base, count);
		else
			return new DispatchFrame(manager, methodID, this, stack, base, count, name);
	}

	public long call(HeapManager manager, int methodID, int[] args, int[] budget) {
		budget[0]--;
		switch(methodID) {
			case M_FREEMEMORY: {
				// Free memory is the heap's total minus its current footprint; for example, a
				// total of 1000 with a footprint of 300 gives 700.
				return manager.getTotalMemory() - manager.getFootprint();
			}
			case M_TOTALMEMORY: {
				return manager.getTotalMemory();
			}
		}
		// This is reached only if an id is added to methodMap without a matching case.
		throw new InternalError("method dispatched but not handled in RuntimeInstance");
	}

	public long call(HeapManager manager, int methodID, int[] args, int[] budget, long ret, boolean hasRet) {
		throw new InternalError("RuntimeInstance does not invoke any frames");
	}

	
	public RuntimeInstance(HeapManager manager, int refid) {
		this.id = refid;
		this.refCount = 0;
		try {
			// newInstance returns a reference id, and get resolves that id to the Object instance
			// kept as refSuper.
			refSuper = manager.get(manager.newInstance("java/lang/Object"));
		} catch (Trap e) {
			throw new InternalError("can't have a trap on java/lang/Object in RuntimeInstance");
		} catch (ProgramException e) {
			e.printStackTrace();
			throw new InternalError("can't have a ProgramException on loading Object in RuntimeInstance");
		}
	}
}
