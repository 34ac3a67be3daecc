/*
 * Carries out print, println and flush calls that the interpreted program makes on a PrintStream
 * object, writing to a host PrintStream that is System.out unless setOut replaces it. callMethod
 * maps a signature to an id through methodMap and hands the id to a DispatchFrame, which calls
 * back into call. Signatures that are not in the map go to mySuper, the Object instance created by
 * the constructor. When an object cannot be turned into text directly, call throws InvokeTrap, and
 * the frame later resumes through the second call overload with a string; the println field
 * carries between those two calls whether a newline is still owed.
 */
package maximum.jvm.builtintypes;

import java.io.PrintStream;
import java.util.Hashtable;
import java.util.Vector;

import maximum.jvm.Frame;
import maximum.jvm.HeapManager;
import maximum.jvm.ProgramException;
import maximum.jvm.ReferenceType;
import maximum.utility.ASSERT;
import maximum.utility.Integers;
import maximum.utility.Mutex;

public class PrintStreamInstance 
    extends Mutex
    implements ReferenceType, Dispatch
{
    final static private int M_INIT = 0;
    final static private int M_INIT_PS = 1;
    final static private int M_INIT_PSZ = 2;
    final static private int M_INIT_W = 3;
    final static private int M_INIT_WZ = 4;
    final static private int M_CHECKERROR = 5;
    final static private int M_CLOSE = 6;
    final static private int M_FLUSH = 7;
    final static private int M_PRINT_Z = 8;
    final static private int M_PRINT_C = 9;
    final static private int M_PRINT_CA = 10;
    final static private int M_PRINT_D = 11;
    final static private int M_PRINT_F = 12;
    final static private int M_PRINT_I = 13;
    final static private int M_PRINT_J = 14;
    final static private int M_PRINT_O = 15;
    final static private int M_PRINT_S = 16;
    final static private int M_PRINTLN = 17;
    final static private int M_PRINTLN_Z = 18;
    final static private int M_PRINTLN_C = 19;
    final static private int M_PRINTLN_CA = 20;
    final static private int M_PRINTLN_D = 21;
    final static private int M_PRINTLN_F = 22;
    final static private int M_PRINTLN_I = 23;
    final static private int M_PRINTLN_J = 24;
    final static private int M_PRINTLN_O = 25;
    final static private int M_PRINTLN_S = 26;
    final static private int M_WRITE_CA = 28;
    final static private int M_WRITE_CAII = 29;
    final static private int M_WRITE_I = 30;
    final static private int M_WRITE_S = 31;
    final static private int M_WRITE_SII = 32;
    
    /**
     * Keys are the descriptor followed by the name, as in "(I)Vprintln". callMethod forwards any
     * signature not listed here to mySuper.
     */
    private final static Hashtable methodMap = new Hashtable();
    static {
	methodMap.put("()Vflush", Integers.getInt(M_FLUSH));
	methodMap.put("(Z)Vprint",Integers.getInt(M_PRINT_Z));
	methodMap.put("(C)Vprint",Integers.getInt(M_PRINT_C));
	methodMap.put("([C)Vprint",Integers.getInt(M_PRINT_CA));
	methodMap.put("(D)Vprint",Integers.getInt(M_PRINT_D));
	methodMap.put("(F)Vprint",Integers.getInt(M_PRINT_F));
	methodMap.put("(I)Vprint",Integers.getInt(M_PRINT_I));
	methodMap.put("(J)Vprint",Integers.getInt(M_PRINT_J));
	methodMap.put("(Ljava/lang/Object;)Vprint",
	    Integers.getInt(M_PRINT_O));
	methodMap.put("(Ljava/lang/String;)Vprint",
	    Integers.getInt(M_PRINT_S));
	methodMap.put("()Vprintln",Integers.getInt(M_PRINTLN));
	methodMap.put("(Z)Vprintln",Integers.getInt(M_PRINTLN_Z));
	methodMap.put("(C)Vprintln",Integers.getInt(M_PRINTLN_C));
	methodMap.put("([C)Vprintln",Integers.getInt(M_PRINTLN_CA));
	methodMap.put("(D)Vprintln",Integers.getInt(M_PRINTLN_D));
	methodMap.put("(F)Vprintln",Integers.getInt(M_PRINTLN_F));
	methodMap.put("(I)Vprintln",Integers.getInt(M_PRINTLN_I));
	methodMap.put("(J)Vprintln",Integers.getInt(M_PRINTLN_J));
	methodMap.put("(Ljava/lang/Object;)Vprintln",
	    Integers.getInt(M_PRINTLN_O));
	methodMap.put("(Ljava/lang/String;)Vprintln",
	    Integers.getInt(M_PRINTLN_S));
    }
    /**
     * Changed only by addRef and release. It starts at zero, and nothing in this class acts when
     * it reaches zero.
     */
    int refCount;
    int id;
    PrintStream out=System.out;
    void setOut(PrintStream out) {
	this.out = out;
    }

    ReferenceType mySuper;
    /**
     * Set just before an InvokeTrap so the resume call knows whether to end the line.
     */
    boolean println;


    public int getFootprint() { return 32; }
    /**
     * Reports the heap id of the Object instance, which is the only reference this object holds.
     */
    public Vector getRefs() { 
	Vector ret = new Vector(1);
	ret.add(Integers.getInt(mySuper.getRefId()));
	return ret;
    }
    public ReferenceType getSuper() { return mySuper; }

    public void addRef() { refCount++; }

    public void release() { refCount--; }

    public int getRefCount() { return refCount; }
    public int getRefId() { return id; }

    public String getQName() { return "java/io/PrintStream"; }
    /**
     * Returns 1 for the two slash-separated names in this object's chain and 0 for any other name.
     */
    public int instanceOf(String className)
    {
	if(className.equals("java/lang/Object") ||
	    className.equals("java/io/PrintStream"))
	    return 1;
	else
	    return 0;
    }
	
	
    /**
     * Every field name reads as 0 and every write is dropped, with no error raised.
     */
    public long getField(String fieldName) {
	return 0;
    }

    public void setField(String fieldName, long value) {
    }

    public Frame callMethod(HeapManager heap,
			    String signature,
			    int[] stack,
			    int base,
			    int count) {
	Integer method = (Integer)methodMap.get(signature);
	// On a hit the method runs here through a DispatchFrame. On a miss the call passes unchanged
	// to the Object instance, which decides whether the method exists.
	return method==null ?
	    mySuper.callMethod(heap, signature, stack, base, count) :
	    new DispatchFrame(heap, 
		method, 
		this, 
		stack, 
		base, 
		count, 
		signature); 
    }

    /**
     * Arguments start at stack[1], one word each. Doubles and longs are the exception: they use
     * stack[1] as the low word and stack[2] as the high word. stack[0] is never read, and every
     * case returns 0 because all these methods return void.
     */
    public long call(HeapManager heap,
		     int methodId,
		     int[] stack,
		     int[] budget
	) throws ProgramException, InvokeTrap
    {
	// Uses one step of the caller's budget through the shared array before anything is
	// printed.
	budget[0]-=1;
	switch(methodId) {
   	case M_FLUSH:
	    out.flush();
	    return 0;
	case M_PRINT_Z:
	    // A word of 0 prints false; any other value prints true.
	    out.print(stack[1]==0?"false":"true");
	    return 0;
	case M_PRINT_C:
	    out.print((char) stack[1]);
	    return 0;
	case M_PRINT_CA:
	    // The argument word is the heap id of a char array, which is printed through
	    // arrayToString.
	    out.print(((ArrayInstance) heap.get(stack[1]))
		.arrayToString());
	    return 0;
	case M_PRINT_D:
	    // The low word is masked so its sign cannot spread into the high half. Example: stack[1]=0
	    // and stack[2]=0x40000000 print 2.0.
	    out.print(Double.longBitsToDouble(
		(stack[1] & 0xFFFFFFFFl) | 
		((((long) stack[2]) & 0xFFFFFFFFl)<<32l)));
	    return 0;
	case M_PRINT_F:
	    out.print(Float.intBitsToFloat(stack[1]));
	    return 0;
	case M_PRINT_I:
	    out.print(stack[1]);
	    return 0;
	case M_PRINT_J:
	    // Only the low word needs a mask, because the shift by 32 drops the high word's
	    // sign-extended bits. Example: stack[1]=-1 and stack[2]=0 print 4294967295.
	    out.print(((long) stack[1] & 0xFFFFFFFFl)| 
		(((long) stack[2])<<32l));	
	    return 0;
	case M_PRINT_O:
	    // A null result means no text is available here. The InvokeTrap hands control back to the
	    // frame, which later resumes through the second call overload with a string to print.
	    String ret = 
		StringClass.extractString(stack[1], heap);
	    if(ret != null) {
		out.print(ret);
		return 0;
	    }
	    else {
		println = false;
		throw new InvokeTrap();
	    }
	case M_PRINT_S:
	    // Prints the text of the string at the given heap id, or "null" for the null reference.
	    out.print(StringClass.extractString(stack[1], heap));
	    return 0;
	case M_PRINTLN:
	    out.println();
	    return 0;
	case M_PRINTLN_Z:
	    out.println(stack[1]==0?"false":"true");
	    return 0;
	case M_PRINTLN_C:
	    out.println((char) stack[1]);
	    return 0;
	case M_PRINTLN_CA:
	    out.println(((ArrayInstance) heap.get(stack[1]))
		.arrayToString());
	    return 0;
	case M_PRINTLN_D:
	    out.println(Double.longBitsToDouble(
		(stack[1] & 0xFFFFFFFFl) | 
		((((long) stack[2]) & 0xFFFFFFFFl)<<32l)));
	    return 0;
	case M_PRINTLN_F:
	    out.println(Float.intBitsToFloat(stack[1]));
	    return 0;
	case M_PRINTLN_I:
	    out.println(stack[1]);
	    return 0;
	case M_PRINTLN_J:
	    out.println(((long) stack[1] & 0xFFFFFFFFl)| 
		(((long) stack[2])<<32l));	
	    return 0;
	case M_PRINTLN_O:
	    ret = 
		StringClass.extractString(stack[1], heap);
	    if(ret != null) {
		out.println(ret);
		return 0;
	    }
	    else {
		// Takes the same path as print(Object), but sets the flag so the resumed call ends the
		// line.
		println = true;
		throw new InvokeTrap();
	    }
	case M_PRINTLN_S:
	    out.println(StringClass.extractString(stack[1], heap));
	    return 0;
	default: 
	    throw new InternalError("method dispatched but not handled in PrintStreamInstance");
	}
    }

    // Resumes after an InvokeTrap: ret holds the string produced for the object.
    public long call(HeapManager heap,
		     int methodId,
		     int[] stack,
		     int[] budget, 
		     long ret,
		     boolean hasReturnValue) throws ProgramException {
	// ret is narrowed to the int heap id of the returned string, whose text is printed.
	out.print(StringClass.extractString((int) ret, heap));
	// The flag set before the trap shows whether this was println(Object), so the output matches
	// the direct path.
	if(println)
	    out.println();
	return 0;
    }

    public String toString() {
	// Example: id 255 gives "java/io/PrintStream@ff".
	return getQName()+"@"+Integer.toHexString(id);
    }

    PrintStreamInstance(int id, HeapManager heap) {
	this.id = id;
	this.refCount = 0;
	try {
	    // Allocates a new java/lang/Object instance on the heap and keeps it as mySuper, which
	    // serves forwarded calls and getRefs. A failure is printed and reported through
	    // ASSERT.fatal, and mySuper stays unset.
	    mySuper = 
		heap.get(heap.newInstance("java/lang/Object"));
	}
	catch(Exception e) {
	    e.printStackTrace();
	    ASSERT.fatal(false, "PrintStreamInstance", 103, "Can't happen");
	}
    }
}
