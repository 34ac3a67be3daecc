/*
 * Runs a fixed set of static floating-point and bit-conversion routines for the interpreted
 * program, using the host's StrictMath, Double and Float helpers. callMethod maps a method
 * signature to an integer id through methodMap and wraps that id in a DispatchFrame, which later
 * calls call with the id and the argument words. Arguments arrive as 32-bit words starting at
 * stack[0], and each double takes two words, low word first. Every result goes back as a long that
 * holds the raw bit pattern.
 */
package maximum.jvm.builtintypes;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import maximum.jvm.ClassDef;
import maximum.jvm.Frame;
import maximum.jvm.HeapManager;
import maximum.jvm.ProgramException;
import maximum.jvm.ReferenceType;
import maximum.utility.Integers;

public class NativeClass implements ClassDef, Dispatch {

    final static private int DOUBLETOLONGBITS = 0;
    final static private int LONGBITSTODOUBLE = 1;
    final static private int DOUBLETORAWLONGBITS = 2;
    final static private int FLOATTOINTBITS = 3;
    final static private int FLOATTORAWINTBITS = 4;
    final static private int INTBITSTOFLOAT = 5;
    final static private int SIN = 6;
    final static private int COS = 7;
    final static private int TAN = 8;
    final static private int ASIN = 9;
    final static private int ACOS = 10;
    final static private int ATAN = 11;
    final static private int EXP = 12;
    final static private int LOG = 13;
    final static private int SQRT = 14;
    final static private int IEEEREMAINDER = 15;
    final static private int CEIL = 16;
    final static private int FLOOR = 17;
    final static private int RINT = 18;
    final static private int ATAN2 = 19;
    final static private int POW = 20;
    final static private int PARSEDOUBLE = 21;
    final static private int PARSEFLOAT = 22;
    final static private int CURRENTTIMEMILLIS = 23;
    /**
     * Each key is a method descriptor followed directly by the method name, so sin(double) is
     * "(D)Dsin". Each value is the case label that call switches on, so every key must pair with
     * its matching constant above.
     */
    private static Hashtable methodMap = new Hashtable();
    static {
	methodMap.put("(D)JdoubleToLongBits", Integers.getInt(DOUBLETOLONGBITS));
	methodMap.put("(J)DlongBitsToDouble", Integers.getInt(LONGBITSTODOUBLE));
	methodMap.put("(D)JdoubleToRawLongBits", 
	    Integers.getInt(DOUBLETORAWLONGBITS));
	methodMap.put("(F)IfloatToIntBits",Integers.getInt(FLOATTOINTBITS));
	methodMap.put("(F)IfloatToRawIntBits",
	    Integers.getInt(FLOATTORAWINTBITS));
	methodMap.put("(I)FintBitsToFloat", Integers.getInt(INTBITSTOFLOAT));
	methodMap.put("(D)Dsin", Integers.getInt(SIN));
	methodMap.put("(D)Dcos", Integers.getInt(COS));
	methodMap.put("(D)Dtan", Integers.getInt(TAN));
	methodMap.put("(D)Dasin", Integers.getInt(ASIN));
	methodMap.put("(D)Dacos", Integers.getInt(ACOS));
	methodMap.put("(D)Datan", Integers.getInt(ATAN));
	methodMap.put("(D)Dexp", Integers.getInt(EXP));
	methodMap.put("(D)Dlog", Integers.getInt(LOG));
	methodMap.put("(D)Dsqrt", Integers.getInt(SQRT));
	methodMap.put("(DD)DIEEEremainder", Integers.getInt(IEEEREMAINDER));
	methodMap.put("(D)Dceil", Integers.getInt(CEIL));
	methodMap.put("(D)Dfloor", Integers.getInt(FLOOR));
	methodMap.put("(D)Drint", Integers.getInt(RINT));
	methodMap.put("(DD)Datan2", Integers.getInt(ATAN2));
	methodMap.put("(DD)Dpow", Integers.getInt(POW));
	methodMap.put("(Ljava/lang/String;)DparseDouble", Integers.getInt(PARSEDOUBLE));
	methodMap.put("(Ljava/lang/String;)FparseFloat", Integers.getInt(PARSEFLOAT));
	methodMap.put("()JcurrentTimeMillis", Integers.getInt(CURRENTTIMEMILLIS));
    }

    /**
     * Set only by the constructor and read back only through getSuperClass.
     */
    ClassDef superClass;

    public int getFootprint() { return 0; }

    public Vector getRefs() { return new Vector(0); }

    public boolean implementsInterface(String className) { return false; }

    public void reload(DataInputStream s) throws IOException { }

    public ClassDef getSuperClass() { return superClass; }
    public String getQName() { return "java/lang/Native"; }


    public long getConstant(int address,
			    HeapManager heap)
    {
	throw new InternalError("There are no constants in class RunTime");
    }

    public Frame callMethod(HeapManager heap,
			    String signature,
			    int[] stack,
			    int base,
			    int count)
    {
	// A signature must match a key exactly, descriptor first. An unknown one is treated as an
	// interpreter error, not as a program exception.
	Integer method = (Integer)methodMap.get(signature);
	if(method != null)
	    return new DispatchFrame(heap, method, this, stack, base, count, 
		signature);
	else
	    throw new InternalError("Native does not implmenet "+signature);
    }

    public long getField(String fieldName) {
	throw new InternalError("Native has no fields");
    }
    public void setField(String fieldName, long value) {
	throw new InternalError("cannot set any fields in class Native");
    }
    
    public int getStaticDataSize() { return 0; }

    public boolean initialize(HeapManager m) {
	return false;
    }
    
    public ReferenceType createInstance(int id, HeapManager heap) {
	throw new InternalError("cannot instantiate System");
    }

    /**
     * Runs the routine chosen by methodId on the argument words and returns the result as a 64-bit
     * pattern. The step budget is passed as a one-element array so the caller sees the decrement
     * below.
     */
    public long call(HeapManager heap,
		     int methodId,
		     int[] stack,
		     int[] budget) throws ProgramException {
	// Uses one step of the caller's budget before any case runs; the arguments are still
	// read from fixed indices starting at stack[0].
	budget[0]-=1;
	switch(methodId){
	case DOUBLETOLONGBITS:
	    // A double is carried as its bit pattern, low word first; every NaN gives the one
	    // canonical pattern. Example: stack[0]=0 and stack[1]=0x3FF00000 give
	    // 0x3FF0000000000000, the bits of 1.0.
	    return Double.doubleToLongBits(getDouble(stack[0], stack[1]));
	case LONGBITSTODOUBLE:
	    return (((long) stack[0]) & 0xFFFFFFFFl) | 
		((((long) stack[1]) & 0xFFFFFFFFl)<<32l);
	case DOUBLETORAWLONGBITS:
	    return Double.doubleToRawLongBits(getDouble(stack[0], stack[1]));
	case FLOATTOINTBITS:
	    // Floats travel as their int bit pattern, so the argument word is already the result, as
	    // it is for INTBITSTOFLOAT.
	    return stack[0];
	case FLOATTORAWINTBITS:
	    return Float.floatToRawIntBits(Float.intBitsToFloat(stack[0]));
	case INTBITSTOFLOAT:
	    return stack[0];
	case SIN:
	    // Each one-argument math case decodes stack[0..1] into a double, computes with StrictMath,
	    // and encodes the result back into bits.
	    return Double.doubleToLongBits(
		StrictMath.sin(getDouble(stack[0], stack[1])));
	case COS:
	    return Double.doubleToLongBits(
		StrictMath.cos(getDouble(stack[0], stack[1])));
	case TAN:
	    return Double.doubleToLongBits(
		StrictMath.tan(getDouble(stack[0], stack[1])));
	case ASIN:
	    return Double.doubleToLongBits(
		StrictMath.asin(getDouble(stack[0], stack[1])));
	case ACOS:
	    return Double.doubleToLongBits(
		StrictMath.acos(getDouble(stack[0], stack[1])));
	case ATAN:
	    return Double.doubleToLongBits(
		StrictMath.atan(getDouble(stack[0], stack[1])));
	case EXP:
	    return Double.doubleToLongBits(
		StrictMath.exp(getDouble(stack[0], stack[1])));
	case LOG:
	    return Double.doubleToLongBits(
		StrictMath.log(getDouble(stack[0], stack[1])));
	case SQRT:
	    return Double.doubleToLongBits(
		StrictMath.sqrt(getDouble(stack[0], stack[1])));
	case IEEEREMAINDER:
	    // Two-argument cases read the first operand from stack[0..1] and the second from
	    // stack[2..3]. The order matters for pow and atan2: pow with 2.0 then 3.0 gives 8.0.
	    return Double.doubleToLongBits(
		StrictMath.IEEEremainder(
		    getDouble(stack[0], stack[1]),
		    getDouble(stack[2], stack[3])));
	case CEIL:
	    return Double.doubleToLongBits(
		StrictMath.ceil(getDouble(stack[0], stack[1])));
	case FLOOR:
	    return Double.doubleToLongBits(
		StrictMath.floor(getDouble(stack[0], stack[1])));
	case RINT:
	    return Double.doubleToLongBits(
		StrictMath.rint(getDouble(stack[0], stack[1])));
	case ATAN2:
	    return Double.doubleToLongBits(
		StrictMath.atan2(
		    getDouble(stack[0], stack[1]),
		    getDouble(stack[2], stack[3])));
	case POW:
	    return Double.doubleToLongBits(
		StrictMath.pow(
		    getDouble(stack[0], stack[1]),
		    getDouble(stack[2], stack[3])));
	case PARSEDOUBLE:
	    try {
		return Double.doubleToLongBits(
		    Double.parseDouble(StringInstance.text(heap, stack[0])));
	    } catch (NumberFormatException e) {
		throw new ProgramException(heap.getRefToException("java/lang/NumberFormatException", e.getMessage()));
	    }
	case PARSEFLOAT:
	    try {
		return Float.floatToIntBits(
		    Float.parseFloat(StringInstance.text(heap, stack[0])));
	    } catch (NumberFormatException e) {
		throw new ProgramException(heap.getRefToException("java/lang/NumberFormatException", e.getMessage()));
	    }
	case CURRENTTIMEMILLIS:
	    return System.currentTimeMillis();
	default:
	    throw new InternalError("method dispatched but not handled in NativeClass");
	}
    }
    
    public long call(HeapManager heap,
		     int methodId,
		     int[] stack,
		     int[] budget, 
		     long ret,
		     boolean hasReturnValue) {
	// NativeClass never throws InvokeTrap, so no frame resumes here with a returned value.
	throw new InternalError("class Native does not invoke any frames");
    }
	    
    /**
     * Rebuilds a double from its two stack words. lo is masked so its sign bit cannot spread into
     * the high half. hi needs no mask because the shift by 32 pushes out its sign-extended bits.
     * Example: lo=-1 left unmasked would become all ones and wipe out hi.
     */
    static double getDouble(int lo, int hi) {
	return Double.longBitsToDouble(
	    (lo & 0xFFFFFFFFl) | (((long) hi)<<32l));
    }

    public NativeClass(ObjectClass superClass) {
	this.superClass = superClass;
    }
}
