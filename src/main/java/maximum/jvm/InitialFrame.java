/*
 * Bottom frame that starts a droid program: its first successful call loads the named class and
 * pushes a frame for the given method, passing the droid reference as the only argument. If class
 * initialization must run code first, the call returns unmarked and is retried on a later call.
 * Once the method has been pushed, any further call sets the heap trap, ending the run. An
 * exception reaching this frame is printed with its message and trace, then recorded.
 */
package maximum.jvm;

import java.util.Vector;

import maximum.jvm.builtintypes.ThrowableInstance;
import maximum.utility.Integers;

class InitialFrame implements Frame {
	private String className;

	private String methodDesc;

	private HeapManager heap;

	private int droid;

	boolean inExcept;

	int exceptionRef;

	boolean called = false;

	public int getFootprint() {
		return 0;
	}

	/**
	 * Keeps the droid object reachable, since the garbage collector marks the refs of every frame
	 * on the stack.
	 */
	public Vector getRefs() {
		Vector v = new Vector(1);
		v.add(Integers.getInt(droid));
		return v;
	}

	public boolean unhandledException() {
		return inExcept;
	}

	public long getRet() {
		return 0;
	}

	public int call(int incr) {
		if (called) {
			heap.setTrap();
			return 0;
		}

		ClassDef cdef;

		try {
			cdef = heap.getClassDef(className);
		} catch (Trap t) {
			// Initialization code has been queued above this frame; one instruction is charged and
			// loading is tried again on the next call.
			return incr - 1;
		} catch (Exception e) {
			// The class cannot be loaded, so the failure is reported and the run ends.
			e.printStackTrace();
			heap.setTrap();
			return 0;
		}

		int[] param = {droid};

		Frame frame = cdef.callMethod(heap, methodDesc, param, 0, 1);

		try {
			heap.invokeFrame(frame);
		} catch (ProgramException e) {
			throw new InternalError("StackOverflow should not be possible on initial frame");
		}

		// Set only after the push succeeds, so a pending load is retried.
		called = true;

		return incr - 1;
	}

	public void giveRet(int i) {
	}

	public void giveRet(long l) {
	}

	public void giveRefRet(int i) {
	}

	/**
	 * Void, since no frame below takes a returned value.
	 */
	public int getRetType() {
		return Types.TYPE_VOID;
	}

	public void giveException(int r) {
		System.err.println("Droid program ended in exception:");

		try {
			ReferenceType ref = heap.get(r);
			System.err.print(ref.getQName().replace('/', '.'));

			// The message is held by the Throwable part, so the chain of super parts is walked up
			// to it.
			while (!ref.getQName().equals("java/lang/Throwable")) {
				ref = ref.getSuper();
			}

			ThrowableInstance throwInst = (ThrowableInstance) ref;

			String message = throwInst.getMessage();

			if (message != null) {
				System.err.println(new StringBuffer(": ").append(message).toString());
			} else {
				System.err.println();
			}

			throwInst.printTrace();
		} catch (Exception e) {
			System.err.println("Exception processing exception");
			e.printStackTrace();
		}

		this.exceptionRef = r;
		this.inExcept = true;
	}

	public String getTrace() {
		return null;
	}

	public InitialFrame(HeapManager hman, String className,
			String methodDesc, int droid) {
		this.className = className;
		this.methodDesc = methodDesc;
		this.heap = hman;
		this.droid = droid;
	}
}
