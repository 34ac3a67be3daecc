/*
 * Runs small guest programs through Runner and compares the values they pass to useAbility, which
 * a Recorder collects in order. Runner.run is called with a budget of 10000 until it returns true,
 * and the test fails after 1000 calls. Other tests build the heap and bottom frame by hand to see
 * an uncaught exception, give Runner a truncated class file, and check that a long object chain
 * survives collection.
 */
package maximum.jvm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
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

	/**
	 * A program that has not ended after 1000 calls of run fails the test instead of looping
	 * forever.
	 */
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
		// The escaping exception is expected on stderr, so stderr is captured; the finally block
		// restores it even if the run fails.
		System.setErr(new PrintStream(bytes, true));
		Vector seen;
		try {
			// The entry class is named with slashes here and with dots elsewhere; Runner must
			// accept both forms.
			seen = run("guest/Escape");
		} finally {
			System.setErr(err);
		}
		assertEquals(Arrays.asList(new Object[] { "before" }), seen);
		assertTrue(bytes.toString(), bytes.toString().contains("guest.Escape$Failure: escaped"));
	}

	@Test
	public void exceptionLeavingMainIsUnhandledAtTheBottomFrame() throws Exception {
		ClassFileDb classes = new ClassFileDb(Runner.factory);
		HeapManager heap = new HeapManager(classes, 1 << 24, 128);
		// Set up by hand instead of through Runner so the test keeps the bottom frame and can ask
		// it afterwards whether the exception went unhandled.
		classes.loadBuiltIns(heap);
		heap.preLoad("colony/common/Moniker");
		heap.preLoad("colony/common/Goal");
		InitialFrame bottom = new InitialFrame(heap, "guest/Escape", "(Lcolony/common/DroidHandle;)Vmain",
				heap.getRefToDroidHandle(new Recorder()));
		heap.invokeFrame(bottom);
		int calls = 0;
		while (!heap.call(10000))
			assertTrue("program still running", ++calls < 1000);
		assertTrue(bottom.unhandledException());
	}

	@Test
	public void entryClassThatCannotLoadEndsTheRun() throws Exception {
		// A pool whose one class entry names pool index 5, past its end.
		File file = new File(new File(RunnerTest.class.getResource("/guest/Program.class").toURI()).getParentFile(),
				"Malformed.class");
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[] { (byte) 0xca, (byte) 0xfe, (byte) 0xba, (byte) 0xbe, 0, 0, 0, 52, 0, 2, 7, 0, 5 });
		out.close();
		try {
			// run(10) must return true at once, ending the run instead of waiting on a class that
			// cannot load; the finally block deletes the file from the test classes directory.
			assertTrue(new Runner("guest/Malformed", new Recorder(), 1 << 24).run(10));
		} finally {
			file.delete();
		}
	}

	@Test
	public void longChainOfObjectsSurvivesCollection() {
		// The chain program reports one value, 30000, after collections have run.
		assertEquals(Arrays.asList(new Object[] { new Integer(30000) }), run("guest.Chain"));
	}
}
