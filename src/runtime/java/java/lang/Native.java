package java.lang;

/*
 * The class contains native stubs to make life easier for
 * class implementors. The implementations are built into
 * the VM. Don't modify anything without also changing the
 * VM implementation.
 */
class Native {
	
	/*
	 * Native versions of floating point bit conversions and
	 * mathematical library functions.
	 */
	static native long doubleToLongBits(double x);
	/**
	 * Raw and non-raw conversions are separate stubs because the non-raw forms may fold every NaN
	 * to one canonical pattern while the raw forms keep the bits as stored.
	 */
	static native double longBitsToDouble(long x);
	static native long doubleToRawLongBits(double x);
	static native int floatToIntBits(float x);
	static native int floatToRawIntBits(float x);
	static native float intBitsToFloat(int x);
	
	static native double sin(double x);
	static native double cos(double x);
	static native double tan(double x);
	static native double asin(double x);
	static native double acos(double x);
	static native double atan(double x);
	static native double exp(double x);
	static native double log(double x);
	static native double sqrt(double x);
	/**
	 * Takes two operands and must keep this parameter order, since the VM binds each stub by name
	 * and signature.
	 */
	static native double IEEEremainder(double f1, double f2);
	static native double ceil(double x);
	static native double floor(double x);
	static native double rint(double x);
	static native double atan2(double y, double x);
	static native double pow(double x, double y);

	/**
	 * Decimal text to and from the host; a malformed string throws NumberFormatException.
	 */
	static native double parseDouble(String s);
	static native float parseFloat(String s);
	static native long currentTimeMillis();
	

}
