/*
 * Drives the runtime's java.util classes and team00.PriorityQueue through fixed inputs and sends
 * each group of results to the handle as one string, built with join and string concatenation. The
 * sections share only the scratch string s and run top to bottom, each on new objects: hashed
 * maps, a sorted Vector, two tokenizers, a seeded Random, a Stack with a LinkedList, and the
 * priority queue.
 */
package guest;

import java.util.Arrays;
import java.util.Collections;
import java.util.EmptyStackException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

import colony.common.DroidHandle;
import team00.PriorityQueue;

/**
 * Guest program for UtilTest: the runtime's java.util and team00.PriorityQueue. Each result goes
 * to the handle as useAbility's third argument.
 */
public class Util {
	/**
	 * Appends each element followed by one space, so a non-empty result ends in a space and the
	 * caller can concatenate the next value directly; an empty iterator gives "".
	 */
	static String join(Iterator i) {
		String s = "";
		while (i.hasNext())
			s = s + i.next() + " ";
		return s;
	}

	public static void main(DroidHandle h) {
		// keys found by equals and hashCode, across the table's growth
		HashMap m = new HashMap();
		HashMap n = new HashMap();
		// m receives keys k0 to k39 in ascending order and n the same 40 keys in descending order,
		// so the two maps hold equal entries inserted in opposite orders.
		for (int i = 0; i < 40; i++) {
			m.put("k" + i, new Integer(i));
			n.put("k" + (39 - i), new Integer(39 - i));
		}
		// put returns the replaced Integer 7 while keeping k7 mapped to null, so containsKey("k7")
		// is true even though get("k7") is null.
		Object old = m.put("k" + 7, null);
		n.put("k7", null);
		h.useAbility(null, null, m.get("k" + 39) + " " + old + " " + m.containsKey("k7") + " " + m.get("k7") + " "
				+ m.containsKey("k40") + " " + m.keySet().toArray().length + " " + m.equals(n));
		n.put("k7", "x");
		h.useAbility(null, null, String.valueOf(m.equals(n)));

		Object[] a = { "pear", "fig", "apple", "kiwi", "date", "fig" };
		// Sorted gives apple date fig fig kiwi pear; lime inserted at index 2 gives apple date
		// lime fig fig kiwi pear; remove drops only the first fig, so contains("fig") stays true
		// and elementAt(5) is pear.
		Arrays.sort(a);
		Vector v = new Vector();
		for (int i = 0; i < a.length; i++)
			v.add(a[i]);
		v.insertElementAt("lime", 2);
		v.remove("fig");
		h.useAbility(null, null, join(v.iterator()) + v.contains("fig") + " " + v.elementAt(5));

		// The delimiters are dropped here, giving 1.5 and 2; d returns them as tokens, giving #,
		// a, #, #, b.
		StringTokenizer t = new StringTokenizer("(1.5, 2) ", "(,) ");
		StringTokenizer d = new StringTokenizer("#a##b", "#", true);
		String s = "";
		while (t.hasMoreTokens())
			s = s + t.nextToken() + "|";
		while (d.hasMoreElements())
			s = s + d.nextElement() + "|";
		h.useAbility(null, null, s);

		Random r = new Random(42);
		h.useAbility(null, null, r.nextInt(100) + " " + r.nextInt(100) + " " + r.nextInt(16));

		Stack st = new Stack();
		LinkedList l = new LinkedList();
		for (int i = 0; i < 3; i++) {
			st.push(new Integer(i));
			l.addFirst(new Integer(i));
		}
		// Pushed 0, 1, 2 pop as 2, 1, 0, after which empty() is true and a fourth pop throws;
		// addFirst left l ordered 2, 1, 0 as well.
		s = st.pop() + " " + st.pop() + " " + st.pop() + " " + st.empty();
		try {
			st.pop();
		} catch (EmptyStackException e) {
			s = s + " empty";
		}
		h.useAbility(null, null, s + " " + join(Collections.unmodifiableList(l).iterator()));

		PriorityQueue q = new PriorityQueue();
		double[] p = { 5, 1, 4, 1.5, 9, 2.5, 6, 0.5 };
		for (int i = 0; i < p.length; i++)
			q.insert(p[i], "p" + p[i]);
		s = q.contains("p9.0") + " " + q.contains("p3.0");
		while (q.size() > 0)
			s = s + " " + q.extractMin();
		h.useAbility(null, null, s);
	}
}
