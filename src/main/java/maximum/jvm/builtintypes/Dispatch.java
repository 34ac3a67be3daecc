package maximum.jvm.builtintypes;

import maximum.jvm.HeapManager;
import maximum.jvm.ProgramException;

/**
 * Dispatches instance and static method calls of built-in types.
 *
 */
interface Dispatch
{
	/** 
	*  @param budget the caller's remaining steps in element 0, which the call lowers
	*  @return a return value which may be a primitive or a ref
	*/
	long call( HeapManager heap, int methodId, int[] args, int[] budget) throws ProgramException, InvokeTrap;
	
	/**
	 * Resumes a call that threw InvokeTrap; ret is what the frame it asked for returned.
	 */
	long call( HeapManager heap, int methodId, int[] args, int[] budget, long ret, boolean hasRet) throws ProgramException, InvokeTrap;

	/**
	 * Returns the qualified name of the built-in type this dispatcher serves.
	 */
	String getQName();
}
