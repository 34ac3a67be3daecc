package guest;

import colony.common.DroidHandle;

/**
 * Guest program for RunnerTest whose own exception leaves main.
 */
public class Escape {
	static class Failure extends RuntimeException {
		Failure(String message) { super(message); }
	}

	static void fail(int depth) {
		if (depth == 0)
			throw new Failure("escaped");
		fail(depth - 1);
	}

	public static void main(DroidHandle h) {
		h.useAbility(null, null, "before");
		fail(3);
		h.useAbility(null, null, "after");
	}
}
