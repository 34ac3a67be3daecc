package java.util;

/**
 * A pseudo-random generator: a 48-bit linear congruential generator, so a seed gives a
 * repeatable sequence.
 */
public class Random {
	private long seed;

	public Random() {
		this(System.currentTimeMillis());
	}

	public Random(long seed) {
		this.seed = (seed ^ 0x5DEECE66DL) & ((1L << 48) - 1);
	}

	protected int next(int bits) {
		seed = (seed * 0x5DEECE66DL + 0xBL) & ((1L << 48) - 1);
		return (int) (seed >>> (48 - bits));
	}

	/**
	 * Uniform in [0, n).
	 */
	public int nextInt(int n) {
		if (n <= 0) {
			throw new IllegalArgumentException("n must be positive");
		}
		if ((n & -n) == n) {
			return (int) ((n * (long) next(31)) >> 31);
		}
		int bits;
		int val;
		// Draws that fall in the incomplete last block are rejected so every result is equally likely.
		do {
			bits = next(31);
			val = bits % n;
		} while (bits - val + (n - 1) < 0);
		return val;
	}

	/**
	 * Uniform in [0, 1).
	 */
	public double nextDouble() {
		return (((long) next(26) << 27) + next(27)) / (double) (1L << 53);
	}
}
