package maximum.utility;

public class ASSERT {
/***************************************************************************************************
 * fatal -
 *
 *  tests condition.  If true, returns.  If false, prints message and aborts.
 */
    public static final void fatal(boolean condition, String file, int line, String message) {
	    // Prints before throwing so the message still reaches standard output even if the error is
	    // caught and discarded by a caller.
	    if (!condition) {
		    System.out.println(message);
		    throw new AssertionFailure(file, line, message);
	    }
    }
}
