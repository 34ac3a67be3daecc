package maximum.jvm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import colony.common.Moniker;

/**
 * Runs the guest programs of src/test/guest through Runner; they report through useAbility.
 */
public class RunnerTest {
	/** The debug handle, keeping what the guest passes as useAbility's third argument. */
	static class Recorder extends Droid {
		Vector seen = new Vector();

		public Object[] useAbility(Moniker ability, Moniker target, Object param) {
			seen.add(param);
			return null;
		}
	}

	private Vector run(String program) {
		Recorder droid = new Recorder();
		Runner runner = new Runner(program, droid, 1 << 24);
		int calls = 0;
		while (!runner.run(10000))
			assertTrue("program still running", ++calls < 1000);
		return droid.seen;
	}

	@Test
	public void runsObjectsArraysStringsNumbersAndCaughtExceptions() {
		assertEquals(Arrays.asList(new Object[] { new Long(12000000025L), new Long(304), "cube of square of rect",
				new Double(18.75), "index 9 caught arithmetic init outer" }), run("guest.Program"));
	}

	@Test
	public void exceptionLeavingMainEndsTheProgram() {
		PrintStream err = System.err;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setErr(new PrintStream(bytes, true));
		Vector seen;
		try {
			seen = run("guest/Escape");
		} finally {
			System.setErr(err);
		}
		assertEquals(Arrays.asList(new Object[] { "before" }), seen);
		assertTrue(bytes.toString(), bytes.toString().contains("guest.Escape$Failure: escaped"));
	}
}
