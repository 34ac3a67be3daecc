package maximum.jvm;

import java.util.Vector;

/**
 * a stack frame interface.
 */

public interface Frame {
	/**
	 * return true iff this frame is unwinding an exception
	 */
	public boolean unhandledException();

	/**
	 * Get the long return value from this frame
	 */
	public long getRet();

	/**
	 * execute approximately "incr" number of instructions
	 * return the number still left
	 */
	public int call(int incr);

	/**
	 * give the return value to this stack frame
	 */
	public void giveRet(long ret);

	/**
	 * Receives a one-slot value.
	 */
	public void giveRet(int ret);

	/**
	 * Receives a reference id, so the collector can see it as a reference.
	 */
	public void giveRefRet(int ret);

	/**
	 * give an exception to this stack frame
	 */
	public void giveException(int refId);

	/**
	 * return the Types code of the value to pass to the frame below
	 */
	public int getRetType();

	/**
	 * Slots this frame contributes to the heap footprint.
	 */
	public int getFootprint();

	/**
	 * get the local refs in this frame
	 */
	public Vector getRefs();

	/**
	 * get a description of this stack frame
	 */
	public String getTrace();
}
