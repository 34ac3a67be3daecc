package commonThread;

/**
 * Classes that implement this interface receive notification when the
 * thread closes.  This could be used as a callback mechanism.
 */
public interface ThreadListener 
{
	/**
	 * Notification that the thread is closing.
	 */
	public void threadClosing(StreamThread thread);
	
}
