/*
 * Wraps one double value; parsing and bit conversions are delegated to Native, while narrowing,
 * hashing, equality and ordering are computed here from the value or from its doubleToLongBits
 * pattern. Equality and hashing both use that pattern, so they stay consistent with each other.
 */
package java.lang;

public final class Double extends Number implements Comparable {
    /**
     * Floating-point division by zero yields an infinity or NaN instead of throwing, which is how
     * these three constants are formed.
     */
    public static final double POSITIVE_INFINITY  = 1.0d / 0.0d;
    public static final double NEGATIVE_INFINITY = -1.0d / 0.0d;
    public static final double NaN  = 0.0d / 0.0d;
    public static final double MAX_VALUE  = 1.7976931348623157e308d;
    /**
     * The bit pattern 1 is the smallest positive subnormal double, about 4.9e-324.
     */
    public static final double MIN_VALUE  = longBitsToDouble(1L);
    private static final long serialVersionUID = -9172774392245257468L;
    private double value;

    public static final String toString(double value) {
        return String.valueOf(value);
    }

    public static final Double valueOf(String doubleString)
        throws NumberFormatException
    {
        return new Double(parseDouble(doubleString));
    }

    public static final double parseDouble(String doubleString)
        throws NumberFormatException
    {
        return Native.parseDouble(doubleString);
    }

    public static final boolean isNaN(double d) {
        // NaN is the only double not equal to itself.
        return d != d;
    }

    public static final boolean isInfinite(double d) {
        return d == POSITIVE_INFINITY || d == NEGATIVE_INFINITY;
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
        // Truncates toward zero to int and then keeps the low 8 bits, so 300.7 becomes 300 and
        // then byte 44.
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
        return (float)value;
    }

    public final double doubleValue() {
        return value;
    }


    public final int hashCode() {
        long bits = doubleToLongBits(value);
        // Folds the 64-bit pattern by XORing its high and low halves and keeping the low 32 bits
        // of the result.
        return (int)(bits ^ bits >>> 32L);
    }

    public final boolean equals(Object obj) {
        return (obj instanceof Double) &&
            doubleToLongBits(((Double) obj).value) == doubleToLongBits(value);
    }

    public static final long doubleToLongBits(double d) {
        return Native.doubleToLongBits(d);
    }

    public static final long doubleToRawLongBits(double d) { 
        return Native.doubleToRawLongBits(d);
    }

    public static final double longBitsToDouble(long bits) {
        return Native.longBitsToDouble(bits);
    }

    public final int compareTo(Double other) {
        double thisVal = value;
        double anotherVal = other.value;
        if(thisVal < anotherVal)
            return -1;
        if(thisVal > anotherVal)
            return 1;
        // equal or unordered values: order by bit pattern (handles NaN and -0.0)
        long thisBits    = doubleToLongBits(thisVal);
        long anotherBits = doubleToLongBits(anotherVal);
        // For -0.0 against 0.0, neither < nor > holds, and the sign bit makes the pattern of -0.0
        // a negative long, so -0.0 orders first.
        return thisBits != anotherBits ? ((thisBits >= anotherBits) ? 1 : -1) : 0;
    }

    public final int compareTo(Object o) {
        return compareTo((Double)o);
    }

    public Double(double value) {
        this.value = value;
    }

    public Double(String s)
        throws NumberFormatException
    {
        this(valueOf(s).doubleValue());
    }
}
