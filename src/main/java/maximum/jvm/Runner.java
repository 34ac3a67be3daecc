/*
 * Builds one interpreter for a droid and drives it in step slices. The constructor creates the
 * class database, then the heap over it, loads built-ins, preloads wrapper and colony classes, and
 * invokes the initial class's main frame with a ref to the droid handle.
 */
package maximum.jvm;

import colony.common.DroidHandle;

public class Runner 
{
/**
 * Static, so every Runner's class database shares this one factory.
 */
static ClassStreamFactory factory=new ClassStreamFactory();


HeapManager		heap;
ClassFileDb 	classDb;
DroidHandle droid;

public DroidHandle getDroidHandle()
{
	return droid;
}

/**
 * Returns what heap.call reports; any Throwable is printed and counted as finished by returning
 * true.
 */
public boolean run( int steps )
{	
	try 
	{
		return heap.call( steps ) ;
	}catch(Throwable e)
	{
		e.printStackTrace();
		return true;
	}
}
public Runner( String initialClass, DroidHandle droid, int heapLimit) 
{
	try
	{
		this.droid=droid;
		classDb =new ClassFileDb( factory );
		heap=new HeapManager( classDb, heapLimit, 128);
		classDb.loadBuiltIns( heap );
		heap.preLoad("java/lang/Integer");
		heap.preLoad("java/lang/Boolean");
		heap.preLoad("java/lang/Character");
		heap.preLoad("java/lang/Double");
		heap.preLoad("java/lang/Float");
		heap.preLoad("java/lang/Short");
		heap.preLoad("java/lang/Byte");
		heap.preLoad("java/lang/Long");

		heap.preLoad("colony/common/Goal");
		heap.preLoad("colony/common/Moniker");
		heap.preLoad("colony/common/PlayerConstants");
		heap.preLoad("colony/common/MapPoint");
		int refToDroidHandle = heap.getRefToDroidHandle( droid ) ;
		
		// The method key is the descriptor followed by the name, and the droid handle ref is its
		// one argument.
		InitialFrame f=new InitialFrame( heap, initialClass, "(Lcolony/common/DroidHandle;)Vmain", refToDroidHandle );
		heap.invokeFrame( f );

	}catch( Throwable t)
	{
		t.printStackTrace();
		// Any setup failure is printed and turned into an InternalError, so no half-built Runner
		// is returned.
		throw new InternalError( "error on intialization");
	}
	
	
}
}
