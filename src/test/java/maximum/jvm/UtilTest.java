/*
 * Runs guest.Util through Runner and compares the seven strings it reports, which cover the
 * runtime's collections, a tokenizer, Random and team00.PriorityQueue.
 */
package maximum.jvm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Random;

import org.junit.Test;

/**
 * The runtime's java.util and team00.PriorityQueue, run through Runner by guest.Util.
 */
public class UtilTest {
	@Test
	public void collectionsTokenizerRandomAndPriorityQueue() {
		RunnerTest.Recorder droid = new RunnerTest.Recorder();
		Runner runner = new Runner("guest.Util", droid, 1 << 24);
		int calls = 0;
		while (!runner.run(10000))
			assertTrue("program still running", ++calls < 1000);
		// the same seed gives the host's sequence
		Random r = new Random(42);
		assertEquals(Arrays.asList(new Object[] { "39 7 true null false 40 true", "false",
				"apple date lime fig kiwi pear true pear", "1.5|2|#|a|#|#|b|",
				r.nextInt(100) + " " + r.nextInt(100) + " " + r.nextInt(16), "2 1 0 true empty 2 1 0 ",
				"true false p0.5 p1.0 p1.5 p2.5 p4.0 p5.0 p6.0 p9.0" }), droid.seen);
	}
}
