/*
 * Provides the StrictMath API by sending the trigonometric, exponential, root, ceil, floor, rint
 * and power functions straight to the VM's Native stubs, while round, abs, min, max and the degree
 * conversions are computed here in Java. The float and double min and max compare raw bit patterns
 * with cached negative-zero bits, because -0.0 and 0.0 compare equal. random() builds one shared
 * Random on its first call.
 */
package java.lang;

import java.util.Random;

public final class StrictMath {

	public static final double E = 2.718281828459045;
	public static final double PI = 3.141592653589793;

	public static final double sin(double value) {
		return Native.sin(value);
	}

	public static final double cos(double value) {
		return Native.cos(value);
	}

	public static final double tan(double value) {
		return Native.tan(value);
	}

	public static final double asin(double value) {
		return Native.asin(value);
	}

	public static final double acos(double value) {
		return Native.acos(value);
	}

	public static final double atan(double value) {
		return Native.atan(value);
	}

	/**
	 * Divides before multiplying by PI; for 90.0 this gives 0.5 * PI.
	 */
	public static final double toRadians(double value) {
		return value / 180.0 * PI;
	}

	public static final double toDegrees(double value) {
		return value * 180.0 / PI;
	}

	public static final double exp(double value) {
		return Native.exp(value);
	}

	public static final double log(double value) {
		return Native.log(value);
	}

	public static final double sqrt(double value) {
		return Native.sqrt(value);
	}

	public static final double IEEEremainder(double f1, double f2) {
		return Native.IEEEremainder(f1, f2);
	}

	public static final double ceil(double value) {
		return Native.ceil(value);
	}

	public static final double floor(double value) {
		return Native.floor(value);
	}

	public static final double rint(double value) {
		return Native.rint(value);
	}

	public static final double atan2(double y, double x) {
		return Native.atan2(y, x);
	}

	public static final double pow(double a, double b) {
		return Native.pow(a, b);
	}

	/**
	 * Adds one half and takes the floor, so ties go toward positive infinity: round(2.5F) is 3 and
	 * round(-2.5F) is -2.
	 */
	public static final int round(float value) {
		return (int) floor(value + 0.5F);
	}

	public static final long round(double value) {
		return (long) floor(value + 0.5);
	}

	private static Random randomNumberGenerator;
	/**
	 * Rechecks null under the lock, so callers that race on the first random() construct a single
	 * Random.
	 */
	private static synchronized final void initRNG () {
		if (randomNumberGenerator == null) {
			randomNumberGenerator = new Random();
		}
	}

	public static final double random() {
		if (randomNumberGenerator == null) {
			initRNG();
		}
		return randomNumberGenerator.nextDouble();
	}

	/**
	 * For Integer.MIN_VALUE the negation overflows and the result stays Integer.MIN_VALUE.
	 */
	public static final int abs(int value) {
		return value < 0 ? -value : value;
	}

	public static final long abs(long value) {
		return value < 0L ? -value : value;
	}

	/**
	 * Uses <= and subtraction from zero, so -0.0F becomes 0.0F (0.0F - -0.0F is 0.0F); NaN fails
	 * the test and comes back unchanged.
	 */
	public static final float abs(float value) {
		return value <= 0.0F ? 0.0F - value : value;
	}

	public static final double abs(double value) {
		return value <= 0.0D ? 0.0D - value : value;
	}

	public static final int max(int a, int b) {
		return a >= b ? a : b;
	}

	public static final long max(long a, long b) {
		return a >= b ? a : b;
	}

	/**
	 * A NaN in b makes a >= b false, so b is returned and NaN still wins; when a is -0.0F and b is
	 * a zero, b is returned, so max(-0.0F, 0.0F) is 0.0F.
	 */
	public static final float max(float a, float b) {
		if (a != a) {
			return a;   // NaN
		}
		if (a == 0.0F && b == 0.0F
				&& (Float.floatToIntBits(a) == negativeZeroFloatBits)) {
			return b;   // handle -0.0
		}
		return a >= b ? a : b;
	}

	public static final double max(double a, double b) {
		if (a != a) {
			return a;   // NaN
		}
		if (a == 0.0D && b == 0.0D
				&& (Double.doubleToLongBits(a) == negativeZeroDoubleBits)) {
			return b;   // handle -0.0
		}
		return a >= b ? a : b;
	}

	public static final int min(int a, int b) {
		return a <= b ? a : b;
	}

	public static final long min(long a, long b) {
		return a <= b ? a : b;
	}

	/**
	 * When both are zero and b is -0.0F, b is returned, and a -0.0F in a already passes a <= b, so
	 * the min of the two zeros is -0.0F.
	 */
	public static final float min(float a, float b) {
		if (a != a) {
			return a;   // NaN
		}
		if (a == 0.0F && b == 0.0F
				&& (Float.floatToIntBits(b) == negativeZeroFloatBits)) {
			return b;  // handle -0.0
		}
		return a <= b ? a : b;
	}

	public static final double min(double a, double b) {
		if (a != a) {
			return a;   // NaN
		}
		if (a == 0.0D && b == 0.0D
				&& (Double.doubleToLongBits(b) == negativeZeroDoubleBits)) {
			return b;   // handle -0.0
		}
		return a <= b ? a : b;
	}

	// prevent instantiation
	private StrictMath () {}

	/**
	 * The int from floatToIntBits widens to long both here and in the comparisons, so the bit
	 * patterns still match.
	 */
	private static long negativeZeroFloatBits = Float.floatToIntBits(-0.0F);
	private static long negativeZeroDoubleBits = Double.doubleToLongBits(-0.0D);
	
}
