/*
 * A built-in class definition for java/lang/Runtime, used in place of one read from a class file.
 * It has no constants, fields or static data, and it offers one static method, getRuntime.
 * callMethod looks up the requested key in methodMap and passes the method id, together with this
 * object as the Dispatch target, to a DispatchFrame. The matching call overload then runs
 * getRuntime, which allocates a Runtime through the heap manager; createInstance builds each such
 * object as a RuntimeInstance.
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
import maximum.jvm.Trap;
import maximum.utility.Integers;

public class RuntimeClass implements ClassDef, Dispatch {
	
	ClassDef superClass;
	int refid;
	
	public boolean implementsInterface(String iface) {
		return false;
	}

	public void reload(DataInputStream dis) throws IOException {
	}
	
	public ClassDef getSuperClass() {
		return superClass;
	}
	
	public String getQName() {
		return "java/lang/Runtime";
	}
	
	public long getConstant(int i, HeapManager manager) {
		throw new InternalError("class Runtime has no constants");
	}

	private static final int M_GETRUNTIME			= 0;
	private static Hashtable methodMap = new Hashtable();
	static {
		// Keys are the method descriptor followed directly by the method name, so callers must
		// pass names in exactly that form.
		methodMap.put("()Ljava/lang/Runtime;getRuntime",	Integers.getInt(M_GETRUNTIME));
	}
	
	/**
	 * A name not in methodMap throws InternalError; unlike RuntimeInstance, nothing is passed on
	 * to the superclass.
	 */
	public Frame callMethod(HeapManager manager, String name, int[] stack, int base, int count) {
		Integer methodID = (Integer)methodMap.get(name);
		if(methodID != null)
			return new DispatchFrame(manager, methodID, this, stack, base, count, name);
		else {
			throw new InternalError("Runtime does not implmenet "+name);
		}
	}
	
	public long getField(String name) {
		throw new InternalError("class Runtime has no fields");
	}

	public void setField(String name, long value) {
		throw new InternalError("cannot set any fields in class Runtime");
	}
	
	public boolean initialize(HeapManager manager) {
		return false;
	}
	
	public int getStaticDataSize() {
		return 0;
	}
	public int getFootprint() {
		return 0;
	}
	
	public Vector getRefs() {
		return new Vector(0);
	}
	
	public ReferenceType createInstance(int refid, HeapManager manager) {
		return new RuntimeInstance(manager, refid);
	}
	
	public long call(HeapManager manager, int methodID, int[] args, int[] budget) throws ProgramException {
		budget[0]--;
		try {
			switch(methodID) {
				case M_GETRUNTIME: {
					// Every getRuntime call allocates a new instance and returns its heap
					// reference as the long result; no single shared Runtime is kept.
					return manager.newInstance("java/lang/Runtime");
				}
				default:
					throw new InternalError("method dispatched but not handled in RuntimeClass");
			}
		} catch(Trap t) {
			throw new InternalError("can't throw trap in class Runtime. clas sis already loaded");
		}
	}

	public long call(HeapManager manager, int methodID, int[] args, int[] budget, long ret, boolean hasRet) {
		throw new InternalError("class Runtime does not invoke any frames");
	}
	
	/**
	 * The field is typed ClassDef, but the constructor accepts only an ObjectClass as the parent.
	 */
	public RuntimeClass(ObjectClass superClass) {
		this.superClass = superClass;
	}
}
