package maximum.jvm;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The bookkeeping data for a loaded class. This class parses the class file representation, does any data
 * reprocessing necessary, and holds the constant pool along with the static field data. It also generates
 * instances of itself.
 */

public interface ClassDef {
	/**
	 * Reads the class file data from the given stream.
	 */
	public void reload(DataInputStream din) throws IOException;

	/**
	 * Returns true when initialization queued code to run before the class is usable.
	 */
	public boolean initialize(HeapManager heap);

	public ClassDef getSuperClass();

	public boolean implementsInterface(String iface);

	public String getQName();

	/**
	 * Resolves constant-pool entry ref into a slot value, using the heap for references.
	 */
	public long getConstant(int ref, HeapManager heap);

	/**
	 * get the value of a static field
	 */
	public long getField(String fieldName);

	/**
	 * set the value of a static field
	 */
	public void setField(String fieldName, long value);

	/**
	 * return the size of the static fields in slots
	 */
	public int getStaticDataSize();

	/**
	 * The new object takes refId, which the heap has already reserved.
	 */
	public ReferenceType createInstance(int refId, HeapManager heap)
			throws ProgramException;

	/**
	 * get a stackframe for a method
	 */
	public Frame callMethod(HeapManager heap, String methodDesc, int[] stack,
			int base, int count);

	/**
	 * Size counted toward the heap total when checking memory limits.
	 */
	public int getFootprint();

	/**
	 * Integer ids referenced by static fields; they act as roots for the collector.
	 */
	public Vector getRefs();
}
