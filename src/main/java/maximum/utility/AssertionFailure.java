/*
 * Error thrown by ASSERT.fatal, its text joining file, line and message.
 */
package maximum.utility;

public class AssertionFailure extends Error {
    public AssertionFailure(String file, int line, String message) {
	super("ASSERTion failure!\nFile:" + file + "\nLine: " + Integer.toString(line) + "\n" + message);
    }
}
