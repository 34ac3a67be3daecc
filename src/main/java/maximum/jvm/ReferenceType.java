package maximum.jvm;

import java.util.Vector;

public interface ReferenceType
{

/** increments the reference count of the object */
public void addRef();
	
/** decrements reference counts of the object */
public void release();

/** @return reference count */
public int getRefCount();

/** @return unique reference ID */
public int getRefId();

/** @return the class' QName e.g. java/lang/Thread */
public String getQName();
/**
 * Returns the superclass reference type.
 */
public ReferenceType getSuper();

/** finds the method by examining the classes queried, the methodName & calls it.
 *  @return Frame 
 */
public Frame callMethod(HeapManager heap, String methodName, int[] stack, int base, int count) ;

/**
 * lock may throw, so callers must be ready for failure before they touch shared state.
 */
public void lock() throws Exception;
public void unlock();
/** @return get current size (e.g. number of static/instance fields/elements) in qwords */
public int getFootprint();
public long getField( String signature );
public void setField( String signature, long fieldValue ) ;

/**
 * Returns an int rather than a boolean; the meaning of its values is left to implementations.
 */
public int instanceOf( String qname ) ;
public Vector getRefs();

}
