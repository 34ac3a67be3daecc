/*
 * Entries sit in chains hanging off table, one chain per bucket chosen by the key's hash with the
 * sign bit cleared, modulo table.length. find, shared by get, containsKey and put, walks one
 * chain. put either overwrites an existing entry's value or prepends a new entry, first doubling
 * the table once count reaches three quarters of its length.
 */
package java.util;

/**
 * A hash table map: keys are found by hashCode and equals, chained per bucket. A null key or
 * value is allowed.
 */
public class HashMap implements Map {
	/**
	 * Bucket heads; each chain links through next, newest entry first.
	 */
	Entry[] table = new Entry[16];
	int count;

	static class Entry {
		Object key;
		Object value;
		int hash;
		Entry next;
	}

	public HashMap() {
	}

	/**
	 * A null key hashes to 0, so it always lands in bucket 0.
	 */
	static int hash(Object key) {
		return key == null ? 0 : key.hashCode();
	}

	private Entry find(Object key) {
		int h = hash(key);
		// Masking the sign bit keeps the index non-negative: hash -1 with 16 buckets gives
		// 0x7fffffff % 16 = 15.
		for (Entry e = table[(h & 0x7fffffff) % table.length]; e != null; e = e.next) {
			// Comparing cached hashes first skips equals when they differ; a null key matches only
			// a null key.
			if (e.hash == h && (key == null ? e.key == null : key.equals(e.key))) {
				return e;
			}
		}
		return null;
	}

	public int size() {
		return count;
	}

	public boolean containsKey(Object key) {
		return find(key) != null;
	}

	public Object get(Object key) {
		Entry e = find(key);
		return e == null ? null : e.value;
	}

	public Object put(Object key, Object value) {
		Entry e = find(key);
		if (e != null) {
			Object old = e.value;
			e.value = value;
			return old;
		}
		// Grows before inserting: with 16 buckets the 13th new key arrives at count 12 and doubles
		// the table to 32.
		if (count >= table.length * 3 / 4) {
			Entry[] old = table;
			table = new Entry[old.length * 2];
			for (int i = 0; i < old.length; i++) {
				// Each entry is unlinked and pushed onto its new bucket's head, which can reverse
				// order within a chain.
				while (old[i] != null) {
					Entry moved = old[i];
					old[i] = moved.next;
					int b = (moved.hash & 0x7fffffff) % table.length;
					moved.next = table[b];
					table[b] = moved;
				}
			}
		}
		e = new Entry();
		e.key = key;
		e.value = value;
		// Cached so resizing and later lookups need no new hashCode call for stored keys.
		e.hash = hash(key);
		int b = (e.hash & 0x7fffffff) % table.length;
		e.next = table[b];
		table[b] = e;
		count++;
		return null;
	}

	public Set keySet() {
		return new KeySet(this);
	}

	/**
	 * Equal to another map with the same keys, each mapped to an equal value.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof Map)) {
			return false;
		}
		Map m = (Map) o;
		// Equal sizes plus every key here being found in m means both hold the same keys.
		if (m.size() != count) {
			return false;
		}
		for (int i = 0; i < table.length; i++) {
			for (Entry e = table[i]; e != null; e = e.next) {
				if (!m.containsKey(e.key)) {
					return false;
				}
				Object v = m.get(e.key);
				// containsKey before get tells a missing key from one mapped to null; a null value
				// matches only null.
				if (e.value == null ? v != null : !e.value.equals(v)) {
					return false;
				}
			}
		}
		return true;
	}

	public int hashCode() {
		int h = 0;
		for (int i = 0; i < table.length; i++) {
			for (Entry e = table[i]; e != null; e = e.next) {
				// A sum of per-entry terms, so bucket order and resizing do not change the result.
				h += e.hash ^ (e.value == null ? 0 : e.value.hashCode());
			}
		}
		return h;
	}

	/**
	 * The keys, in table order.
	 */
	Object[] keys() {
		// Sized by count and filled bucket by bucket, so order follows the table, not insertion.
		Object[] a = new Object[count];
		int n = 0;
		for (int i = 0; i < table.length; i++) {
			for (Entry e = table[i]; e != null; e = e.next) {
				a[n++] = e.key;
			}
		}
		return a;
	}
}
