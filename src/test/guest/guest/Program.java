package guest;

import colony.common.DroidHandle;

/**
 * Guest program for RunnerTest: objects, inheritance, an interface, a static initializer, arrays,
 * strings, longs, doubles and caught exceptions, one from a static initializer. Each result goes to
 * the handle as useAbility's third argument.
 */
public class Program {
	static int[] squares = new int[6];
	static {
		for (int i = 0; i < squares.length; i++)
			squares[i] = i * i;
	}

	interface Shape {
		long area();
	}

	static class Rect implements Shape {
		long w, h;
		String name = "rect";
		Rect(long w, long h) { this.w = w; this.h = h; }
		public long area() { return w * h; }
		long grow() { return w++; }
		public String toString() { return name; }
	}

	static class Square extends Rect {
		Square(long s) { super(s, s); }
		public String toString() { return "square of " + super.toString(); }
	}

	static class Cube extends Square {
		String name = "cube";
		Cube(long s) { super(s); }
		public String toString() { return name + " of " + super.toString(); }
	}

	static void fail(String message) {
		throw new IllegalArgumentException(message);
	}

	/** The first call's exception belongs to the outer handler, not to the try that follows it. */
	static String handler() {
		try {
			fail("outer");
			try {
				fail("inner");
			} catch (IllegalArgumentException e) {
				return "wrong";
			}
		} catch (IllegalArgumentException e) {
			return e.getMessage();
		}
		return "none";
	}

	/** Its initializer throws when the first instruction of a try uses the class. */
	static class Bad {
		static int v = 1 / zero();
		static int zero() { return 0; }
		static int get() { return v; }
	}

	static int check(int[] a, int i) {
		if (i >= a.length)
			throw new IllegalArgumentException("index " + i);
		return a[i];
	}

	public static void main(DroidHandle h) {
		Shape[] shapes = { new Rect(3, 4000000000L), new Square(5) };
		long total = 0;
		for (int i = 0; i < shapes.length; i++)
			total += shapes[i].area();
		h.useAbility(null, null, new Long(total));
		Rect r = (Rect) shapes[0];
		h.useAbility(null, null, new Long(r.grow() * 100 + r.w));
		h.useAbility(null, null, new Cube(2).toString());
		h.useAbility(null, null, new Double(Math.sqrt(2.25) * squares[5] / 2));
		String s = "";
		try {
			check(squares, 9);
		} catch (IllegalArgumentException e) {
			s = e.getMessage();
		}
		try {
			total += squares[9];
		} catch (ArrayIndexOutOfBoundsException e) {
			s = s + " caught";
		}
		try {
			total /= squares[0];
		} catch (RuntimeException e) {
			s = s + (e instanceof ArithmeticException ? " arithmetic" : " other");
		}
		try {
			Bad.get();
			s = s + " none";
		} catch (Throwable e) {
			s = s + " init";
		}
		h.useAbility(null, null, s + " " + handler());
	}
}
