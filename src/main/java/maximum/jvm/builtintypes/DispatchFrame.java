package maximum.jvm.builtintypes;

import java.util.Vector;

import maximum.jvm.ClassDef;
import maximum.jvm.Frame;
import maximum.jvm.HeapManager;
import maximum.jvm.ProgramException;
import maximum.jvm.Types;
import maximum.utility.Integers;

/**
 * Stack frame for a call to a built-in method: it hands a copy of the argument words to its
 * Dispatch target and returns the result. When the target needs an object's text it throws
 * InvokeTrap; the frame then calls toString on the last argument and resumes the target with the
 * returned string.
 */
public class DispatchFrame implements Frame, Types {
	private HeapManager heap;
	private int methodId;
	private Dispatch target;
	private int[] args;
	private String descName;
	private long returnValue;
	private boolean inExcept;
	/** the words of args that hold references */
	private boolean[] refArgs;
	/** true once a toString frame has returned the string the target resumes with */
	private boolean resumed;
	private int retType;

	public boolean unhandledException() {
		return inExcept;
	}

	public long getRet() {
		return returnValue;
	}

	/**
	 * Runs the target; the budget array lets the target use up the rest of the caller's steps.
	 */
	public int call(int incr) {
		int[] budget = {incr};
		try {
			if (resumed) {
				resumed = false;
				returnValue = target.call(heap, methodId, args, budget, returnValue, true);
			} else
				returnValue = target.call(heap, methodId, args, budget);
		} catch (InvokeTrap t) {
			try {
				heap.invokeFrame(heap.get(args[args.length-1]).callMethod(heap, "()Ljava/lang/String;toString", args, args.length-1, 1));
				return budget[0];
			} catch (ProgramException e) {
				inExcept = true;
				returnValue = e.excptRefId;
			}
		} catch (ProgramException e) {
			inExcept = true;
			returnValue = e.excptRefId;
		}
		heap.returnFrame();
		return budget[0];
	}

	public void giveRet(long ret) {
	}

	public void giveRet(int ret) {
	}

	/**
	 * The string returned by the toString frame; the target resumes with it on the next call.
	 */
	public void giveRefRet(int ret) {
		resumed = true;
		returnValue = ret;
	}

	public void giveException(int refId) {
		inExcept = true;
		returnValue = refId;
		heap.returnFrame();
	}

	public int getRetType() {
		return retType;
	}

	public int getFootprint() {
		return args.length*32;
	}

	/**
	 * The reference arguments are reported, since the caller's stack no longer holds them.
	 */
	public Vector getRefs() {
		Vector ret = new Vector(args.length+1);
		for (int i = 0; i<args.length; i++) {
			if (refArgs[i])
				ret.add(Integers.getInt(args[i]));
		}
		if (resumed && returnValue > 0)
			ret.add(Integers.getInt((int) returnValue));
		return ret;
	}

	public String getTrace() {
		return "\tat " + target.getQName().replace('/', '.') + "." + descName.substring(skipType(descName, descName.indexOf(')')+1)) + "(Native Method)";
	}

	public DispatchFrame(HeapManager heap, Integer methodId, Dispatch target, int[] stack, int base, int count, String descName) {
		this.heap = heap;
		this.methodId = methodId.intValue();
		this.target = target;
		this.descName = descName;
		args = new int[count];
		System.arraycopy(stack, base, args, 0, count);
		refArgs = new boolean[count];
		// Static targets are the built-in classes; instance targets get the receiver in word 0.
		int slot = 0;
		if (!(target instanceof ClassDef))
			refArgs[slot++] = true;
		for (int i = 1; descName.charAt(i) != ')'; i = skipType(descName, i)) {
			char c = descName.charAt(i);
			if (slot < count)
				refArgs[slot] = c == 'L' || c == '[';
			slot += (c == 'J' || c == 'D') ? 2 : 1;
		}
		switch (descName.charAt(descName.indexOf(')')+1)) {
			case 'V': retType = TYPE_VOID; break;
			case 'L': case '[': retType = TYPE_REF; break;
			case 'J': retType = TYPE_LONG; break;
			case 'D': retType = TYPE_DOUBLE; break;
			case 'F': retType = TYPE_FLOAT; break;
			default: retType = TYPE_INT;
		}
	}

	/**
	 * Returns the index just past the field type that starts at i in desc.
	 */
	static int skipType(String desc, int i) {
		while (desc.charAt(i) == '[')
			i++;
		if (desc.charAt(i) == 'L')
			i = desc.indexOf(';', i);
		return i+1;
	}
}
