package maximum.jvm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/**
 * Runs guest.Strings: String natives, a built-in calling a guest toString, and the built-ins'
 * exceptions caught by the guest.
 */
public class BuiltinsTest {
	@Test
	public void stringNativesAndBuiltInExceptions() {
		RunnerTest.Recorder droid = new RunnerTest.Recorder();
		Runner runner = new Runner("guest.Strings", droid, 1 << 24);
		int calls = 0;
		while (!runner.run(10000))
			assertTrue("program still running", ++calls < 1000);
		assertEquals(Arrays.asList(new Object[] {
				"droidlol-1false" + "colony:droid".hashCode(),
				"Colonynamedcolony:droidnamednull2.5",
				"index number -1 null java.lang.IllegalArgumentException: bad" }), droid.seen);
	}
}
