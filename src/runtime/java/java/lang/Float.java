/*
 * Wraps one float value; parsing goes to Native, and equality, hashing and the tie-breaking step
 * of compareTo all use floatToIntBits, so two Floats that compare as equal also hash equally.
 */
package java.lang;

/**
 * Float wrapper; the bit conversions are done by native methods.
 */
public final class Float extends Number implements Comparable {
    public static final float POSITIVE_INFINITY = 1.0f / 0.0f;
    public static final float NEGATIVE_INFINITY = -1.0f / 0.0f;
    public static final float NaN = 0.0f / 0.0f;
    public static final float MAX_VALUE = 3.4028235e+38f;
    /**
     * The literal 1e-45f rounds to the smallest positive subnormal float, about 1.4e-45.
     */
    public static final float MIN_VALUE = 1e-45f;
    private static final long serialVersionUID = -2671257302660747028L;
    private float value;

    public static final String toString(float value) {
        return String.valueOf(value);
    }

    public static final Float valueOf(String floatString)
        throws NumberFormatException
    {
        return new Float(parseFloat(floatString));
    }

    public static final float parseFloat(String floatString)
        throws NumberFormatException
    {
        return Native.parseFloat(floatString);
    }

    public static final boolean isNaN(float v) {
        // NaN is the only float not equal to itself.
        return v != v;
    }

    public static final boolean isInfinite(float v) {
        return v == POSITIVE_INFINITY || v == NEGATIVE_INFINITY;
    }

    public final boolean isNaN() {
        return isNaN(value);
    }

    public final boolean isInfinite() {
        return isInfinite(value);
    }

    public final String toString() {
        return String.valueOf(value);
    }

    public final byte byteValue() {
        // Truncates to int and keeps the low 8 bits, so 200.5f becomes 200 and then byte -56.
        return (byte)(int)value;
    }

    public final short shortValue() {
        return (short)(int)value;
    }

    public final int intValue() {
        return (int)value;
    }

    public final long longValue() {
        return (long)value;
    }

    public final float floatValue() {
        return value;
    }

    public final double doubleValue() {
        return (double)value;
    }


    public final int hashCode() {
        // The 32-bit pattern already fits an int, so it serves directly as the hash with no
        // folding.
        return floatToIntBits(value);
    }

    public final boolean equals(Object obj) {
        return (obj instanceof Float) &&
            floatToIntBits(((Float)obj).value) == floatToIntBits(value);
    }

    public static final int floatToIntBits(float value) {
        return Native.floatToIntBits(value);
    }

    public static final int floatToRawIntBits(float value) {
        return Native.floatToRawIntBits(value);
    }

    public static final float intBitsToFloat(int bits) {
        return Native.intBitsToFloat(bits);
    }

    public final int compareTo(Float anotherFloat) {
        float thisVal = value;
        float anotherVal = anotherFloat.value;
        if(thisVal < anotherVal)
            return -1;
        if(thisVal > anotherVal)
            return 1;
        // equal or unordered values: order by bit pattern (handles NaN and -0.0f)
        int thisBits    = Float.floatToIntBits(thisVal);
        int anotherBits = Float.floatToIntBits(anotherVal);
        // Reached only for equal values or a NaN; for NaN against 1.0f, the pattern of NaN is the
        // larger positive int, so the result is 1.
        return thisBits != anotherBits ? ((thisBits >= anotherBits) ? 1 : -1) : 0;
    }

    public final int compareTo(Object o) {
        // A non-Float argument fails the cast with ClassCastException.
        return compareTo((Float)o);
    }

    public Float(float value) {
        this.value = value;
    }

    public Float(double value) {
        // Narrowing rounds to the nearest float; doubles beyond the float range, such as 1e40,
        // become infinity.
        this.value = (float)value;
    }

    public Float(String s)
        throws NumberFormatException
    {
        // Parses through valueOf, building a temporary Float only to unwrap its value.
        this(valueOf(s).floatValue());
    }
}
