package maximum.jvm;

import colony.common.DroidHandle;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import maximum.jvm.builtintypes.ArrayInstance;
import maximum.jvm.builtintypes.ClassInstance;
import maximum.jvm.builtintypes.DroidHandleInstance;
import maximum.jvm.builtintypes.StringInstance;
import maximum.jvm.builtintypes.ThrowableInstance;
import maximum.jvm.loader.FrameStack;
import maximum.utility.ASSERT;
import maximum.utility.Integers;

/**
 * Class that represents the JVMs heap.
 * This implements all necessary storage for objects, including a garbage collector.
 * Classes, strings and all objects that can be referenced from Java code are stored
 * here.
 */

public class HeapManager {
	/**
	 * Marks a slot as reserved but not yet filled, so allocation never hands it out twice and the
	 * collector keeps it.
	 */
	private static final BrokenHeart BROKEN_HEART = new BrokenHeart();

	/** table for loader implementation */
	private ClassFileDb classDb;

	/** hashtable of loaded classes */
	private Hashtable loadedClasses = new Hashtable();

	/** table of all objects */
	private Vector objs = new Vector();

	/** table of all string objects from class constant pool */
	private Hashtable strings = new Hashtable();

	/**
	 * The execution stack. Contains all executing and unwinding stack frames.
	 */
	private FrameStack stack;

	private int totalMemory;

	private int stackSize;

	private boolean expanding = false;

	/** the upper bound for automatic garbage colection */
	int high = 500000;

	/** temp objects used by the garbage collector */
	boolean[] marked;

	/** the heap footprint */
	private int footprint;

	private int lastobj;

	private int lastframe;

	private int lastclass;

	public void preLoad(String qName) {
		try {
			getClassDef(qName);
		} catch (Trap e) {
			// Initialization needs to run code, so the stack is driven until it reports it has
			// nothing more to run.
			while (stack.call(Integer.MAX_VALUE))
				;
		}
	}

	/**
	 * Apply a new frame to the execution stack.
	 */
	public void invokeFrame(Frame frame) throws ProgramException {
		// The check happens before pushing, so the stack can hold one frame more than stackSize.
		if (stack.stack.size() > stackSize) {
			throw new ProgramException(getRefToException(
					"java/lang/StackOverflowError",
					"DVM stack size has been exceeded"));
		}

		stack.invokeFrame(frame);
	}

	/**
	 * Return the top stack frame.
	 */
	public void returnFrame() {
		stack.returnFrame();
	}

	public void setTrap() {
		stack.setTrap();
	}

	public boolean call(int incr) {
		return stack.call(incr);
	}

	public Vector getTrace() {
		return stack.getTrace();
	}

	public int getRefToDroidHandle(DroidHandle droid) {
		int refId = getId();
		ReferenceType ref = new DroidHandleInstance(this, refId, droid);

		objs.setElementAt(ref, refId);
		footprint += ref.getFootprint();

		return refId;
	}

	/**
	 * get a class in the database. If initializing a newly loaded class requires
	 * running code, this throws a Trap. Otherwise, this returns the ClassDef interface.
	 */
	public ClassDef getClassDef(String className) throws Trap {
		try {
			ClassDef cdef = (ClassDef) classDb.loadedClasses.get(className);

			if (cdef == null) {
				cdef = classDb.get(className);

				// A true result means static initialization was queued as code to run, and the
				// caller must drive the stack before using the class.
				if (cdef.initialize(this)) {
					throw new Trap();
				}

				return cdef;
			}

			return cdef;
		} catch (IOException e) {
			// Failure to read the class file surfaces as an Error, not a checked exception.
			throw new NoClassDefFoundError(className);
		}
	}

	public int getRefToException(String className, String message) {
		try {
			int refId = newInstance(className);

			ReferenceType ref = get(refId);

			// Walks up the superclass chain to the Throwable part, where the message is stored;
			// every exception class must extend it.
			while (!ref.getQName().equals("java/lang/Throwable")) {
				ref = ref.getSuper();
			}

			((ThrowableInstance) ref).setMessage(message, this);

			return refId;
		} catch (Exception e) {
			throw new InternalError("Error loading " + className
					+ ". There should be no exceptions when the VM loads Exceptions");
		}
	}

	/**
	 * create a instance of java.lang.String with the given text
	 */
	public int getRefToConstString(String s) {
		// Constant-pool strings are interned, so equal literals share one reference and stay
		// rooted for the collector.
		StringInstance str = (StringInstance) strings.get(s);

		if (str == null) {
			try {
				str = (StringInstance) get(newInstance("java/lang/String"));
				str.set(s);

				strings.put(s, str);
			} catch (Exception e) {
				e.printStackTrace();
				ASSERT.fatal(false, "HeapManager", 109, "Can't happen");
			}
		}

		return str.getRefId();
	}

	public int getRefToString(String s) {
		StringInstance str = null;

		try {
			str = (StringInstance) get(newInstance("java/lang/String"));
			str.set(s);
		} catch (Exception e) {
			e.printStackTrace();
			ASSERT.fatal(false, "HeapManager", 109, "Can't happen");
		}

		return str.getRefId();
	}

	/**
	 * get a ClassInstance object, based on a ClassDef
	 */
	public synchronized ClassInstance forName(String s)
			throws ProgramException, Trap {
		// One ClassInstance per name is cached, so repeated lookups return the same reference.
		ClassInstance ci = (ClassInstance) loadedClasses.get(s);

		if (ci != null) {
			return ci;
		}

		int refId = getId();

		ci = new ClassInstance(this, refId, getClassDef(s));

		objs.setElementAt(ci, refId);
		footprint += ci.getFootprint();

		loadedClasses.put(s, ci);

		return ci;
	}

	public synchronized ReferenceType get(int i) throws ProgramException {
		try {
			// Id 0 is the null reference; dereferencing it raises a Java NullPointerException
			// inside the program.
			if (i == 0) {
				throw new ProgramException(newInstance("java/lang/NullPointerException"));

			}
		} catch (Trap t) {
			throw new InternalError("can't have a trap in java/lang/NullPointerException");
		}

		return (ReferenceType) objs.elementAt(i);
	}

	public synchronized int newInstance(String qName) throws ProgramException,
			Trap {
		int refId = getId();
		ReferenceType ref = null;

		try {
			ref = getClassDef(qName).createInstance(refId, this);
		} finally {
			// A class whose initialization is queued, or a failed creation, frees the slot.
			if (ref == null) {
				objs.setElementAt(null, refId);
			}
		}

		objs.setElementAt(ref, refId);
		footprint += ref.getFootprint();

		return refId;
	}

	public synchronized int newArray(String qName, int[] spaces) throws ProgramException {
		int refId = getId();
		ArrayInstance arr = new ArrayInstance(this, refId, qName, spaces);

		objs.setElementAt(arr, refId);
		footprint += arr.getFootprint();

		return refId;
	}

	/**
	 * allocate a new object Id from the heap.
	 */
	private final int getId() {
		// Reuses the lowest freed slot from index 1 on; slot 0 is never handed out.
		int refId = objs.indexOf(null, 1);

		if (refId == -1) {
			refId = objs.size();
			objs.addElement(BROKEN_HEART);

			// Growth of the table forces a collection at the next handleGC call.
			expanding = true;
		} else {
			objs.setElementAt(BROKEN_HEART, refId);
		}

		return refId;
	}

	/**
	 * GC the heap when it hits the automatic GC limit
	 */
	public void handleGC() throws ProgramException {
		int fp = getFootprint();

		if (expanding || fp > high) {
			garbageCollect();
			fp = getFootprint();

			// The next automatic limit is twice the live size, e.g. 120000 after collection gives
			// 240000.
			high = 2 * fp;
			expanding = false;
		}

		// Only the size after any collection is compared against the hard memory limit.
		if (fp > totalMemory) {
			throw new ProgramException(getRefToException(
					"java/lang/OutOfMemoryError",
					"The DVM has run out of memory"));
		}
	}

	/**
	 * Garbage collect the heap using a fairly standard mark and sweep algorithm
	 * This recalculates the footprint
	 */
	public void garbageCollect() {
		int i, j;

		marked = new boolean[objs.size()];

		// set the null reference to protected
		marked[0] = true;

		for (i = 0; i < objs.size(); i++) {
			// Reserved slots belong to objects still being built, so they are treated as live.
			if (objs.get(i) == BROKEN_HEART) {
				marked[i] = true;
			}
		}

		// mark predefined strings
		for (Iterator iter = strings.values().iterator(); iter.hasNext();) {
			mark(((ReferenceType) iter.next()).getRefId());
		}

		// mark loadedClass instances
		for (Iterator iter = loadedClasses.values().iterator(); iter.hasNext();) {
			mark(((ReferenceType) iter.next()).getRefId());
		}

		// mark references held by the static fields of loaded classes
		for (Iterator iter = classDb.loadedClasses.values().iterator(); iter.hasNext();) {
			ClassDef cdef = (ClassDef) iter.next();
			Vector refs = cdef.getRefs();

			for (j = 0; j < refs.size(); j++) {
				mark(((Integer) refs.get(j)).intValue());
			}
		}

		// mark java stack
		Vector stStack = stack.stack;
		for (j = 0; j < stStack.size(); j++) {
			Vector refs = ((Frame) stStack.get(j)).getRefs();

			for (int k = 0; k < refs.size(); k++) {
				mark(((Integer) refs.get(k)).intValue());
			}
		}

		// Unmarked slots become null and are reused by later allocations.
		sweep();

		footprint = 0;
		for (i = 0; i < objs.size(); i++) {
			Object o = objs.elementAt(i);

			if (o == BROKEN_HEART || o == null) {
				continue;
			}

			footprint += ((ReferenceType) o).getFootprint();
		}
	}

	/**
	 * this marks all objects reachable from the given one, keeping the ids still to visit in a
	 * list of its own, so a long chain of objects does not exhaust the host stack
	 */
	private final void mark(int i) {
		Vector pending = new Vector();
		pending.add(Integers.getInt(i));

		while (!pending.isEmpty()) {
			i = ((Integer) pending.remove(pending.size() - 1)).intValue();

			// Already-marked ids are skipped, which also handles reference cycles.
			if (marked[i]) {
				continue;
			}

			marked[i] = true;

			ReferenceType r = (ReferenceType) objs.get(i);

			pending.addAll(r.getRefs());
		}
	}

	private final void sweep() {
		for (int i = 0; i < marked.length; i++) {
			if (!marked[i]) {
				objs.setElementAt(null, i);
			}
		}

		marked = null;
	}

	public int getTotalMemory() {
		return totalMemory;
	}

	public int getFootprint() {
		// Stack frames and class static data count toward the footprint along with heap objects.
		return footprint + stack.getFootprint() + classDb.getFootprint();
	}

	public int getNumObjects() {
		int n = 0;

		for (int i = 0; i < objs.size(); i++) {
			Object o = objs.elementAt(i);

			if (o != null && o != BROKEN_HEART) {
				n++;
			}
		}

		return n;
	}

	HeapManager(ClassFileDb cd, int totalMemory, int stackSize) {
		// Slot 0 stays null for the object's whole life, so id 0 always means null.
		objs.addElement(null); // first entry is null reference
		stack = new FrameStack(this);

		this.classDb = cd;
		this.totalMemory = totalMemory;
		this.stackSize = stackSize;
	}
}
