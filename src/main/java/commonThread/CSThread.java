package commonThread;

import java.io.IOException;
import java.net.Socket;

/**
 * This is a general thread class that holds the socket connection
 * shared by the client and server threads.
 */
public abstract class CSThread extends StreamThread 
{

	/**
	 * The socket connection with the server or client.
	 */
	protected Socket socket;
	
	
	////////////////////////////////////////////////////////////
	//
	// closeConnection function
	//
	////////////////////////////////////////////////////////////
	
	/**
	 * Notifies the thread listeners and closes the socket connection.
	 *
	 * @return true if the connection was closed fine and false if an error occured.
	 */
	protected boolean closeConnection() {
		super.closeConnection();
		if (socket != null) {
			try {
				socket.close();
				return true;
			}
			catch (IOException e)	{
				error("CSThread::closeConnection: " + e.toString());
				return false;
			}
		}
		return true;
	}
	
	
	////////////////////////////////////////////////////////////
	//
	// getters
	//
	////////////////////////////////////////////////////////////
	
	/**
	 * Returns the IP address of the computer the socket is connected to.
	 */
	protected String getIPAddress() {
		if (socket == null) 
			return "Not connected.";
		return socket.getInetAddress().getHostAddress();
	}
	
	
	/**
	 * Returns the number of the port that this is working on.
	 */
	protected int getPortNumber()	{
		if (socket == null) 
			return -1;
		return socket.getLocalPort();
	}
	
	public CSThread(int maxRecvPacketLength) {
		super(maxRecvPacketLength);
	}
	
}
