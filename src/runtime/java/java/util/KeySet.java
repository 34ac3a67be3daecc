package java.util;

/**
 * The set of a HashMap's keys, read through to the map.
 */
class KeySet implements Set {
	private HashMap map;

	KeySet(HashMap map) {
		this.map = map;
	}

	public int size() {
		return map.size();
	}

	public boolean contains(Object o) {
		return map.containsKey(o);
	}

	public Iterator iterator() {
		return new ArrayIterator(map.keys());
	}

	public Object[] toArray() {
		return map.keys();
	}
}
