package maximum.utility;

/**
 * Monitor of a heap object. The interpreter runs one thread and takes no locks, so both calls do
 * nothing.
 */
public class Mutex {
	public void lock() throws Exception {
	}

	public void unlock() {
	}
}
