/*
 * Abstract base of Byte, Short, Integer and Long: four conversions each defines.
 */
package java.lang;

public abstract class Number {
	public abstract int intValue();
	public abstract long longValue();
	public abstract float floatValue();
	public abstract double doubleValue();
}
