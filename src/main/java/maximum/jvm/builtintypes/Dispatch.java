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
	*  @param results receptacle for out values
	*  @return a return value which may be a primitive or a ref
	*/
	long call( HeapManager heap, int instanceId, int[] args, int[] results) throws ProgramException, InvokeTrap;
	
	/**
	 * A variant with an extra offset and flag for calls that need them.
	 */
	long call( HeapManager heap, int instanceId, int[] args, int[] results, long offset, boolean setTrue) throws ProgramException, InvokeTrap;

	/**
	 * Returns the qualified name of the built-in type this dispatcher serves.
	 */
	String getQName();
}
