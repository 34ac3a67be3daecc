package commonThread;

import java.net.Socket;

/**
 * This interface must be implemented by any class that will take the 
 * job of returning the ServerThread instance that will be running 
 * for the given <code>newSocket</code>.  
 */
public interface ServerThreadFactory 
{

	/**
	 * Creates the proper instance of the server threads to be used.
	 *
	 * @param newSocket the socket to pass to the returned ServerThread.
	 */
	public abstract ServerThread createServerThread(Socket newSocket);
	
}
