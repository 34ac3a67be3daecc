package guest;

import colony.common.DroidHandle;

/**
 * Guest program for RunnerTest: a long linked chain of objects, live while the heap is collected.
 */
public class Chain {
	Chain next;

	public static void main(DroidHandle h) {
		// Freed by the next collection, so the links fill these slots without a collection each.
		int[][] room = new int[60000][0];
		room = null;
		Chain c = null;
		for (int i = 0; i < 30000; i++) {
			Chain link = new Chain();
			link.next = c;
			c = link;
		}
		// This much memory at once makes the heap collect with the whole chain live.
		long[] big = new long[1 << 20];
		int n = 0;
		for (; c != null; c = c.next)
			n++;
		h.useAbility(null, null, new Integer(n));
	}
}
