package commonThread;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * This is a class used to make clients more advanced but has nothing else.
 * This is abstract so descendants must still implement methods such as
 * print and error.
 */
public abstract class ClientThread extends CSThread 
{

	/**
	 * The host name that will be passed to new Socket().
	 */
	protected String hostname;
	
	/**
	 * The port number of where the server is running.
	 */
	protected int portNumber;
	
	
	////////////////////////////////////////////////////////////
	//
	// getConnection function
	//
	////////////////////////////////////////////////////////////
	
	/**
	 * Attempts to connect to <code>hostname</code> on port <code>portNumber</code>.
	 * This creates a new Socket and gets the input and output streams.
	 *
	 * @return true if the connection was successful and false if an error 
	 *   occured and a connection could not be made.
	 */ 
	protected boolean getConnection() {
		try {
			socket = new Socket(hostname, portNumber);
			inputStream = new DataInputStream(socket.getInputStream());
			outputStream = new DataOutputStream(socket.getOutputStream());
			return true;
		}
		catch (IOException e){
			error("ClientThread::getConnection(): " + e.toString());
			return false;
		}
	}
	
	
	////////////////////////////////////////////////////////////
	//
	// constructor
	//
	////////////////////////////////////////////////////////////
	
	/**
	 * Creates a new thread and sets the variables but does not create the connection.
	 *
	 * @param hostname the hostname that will be used when the new Socket() command is run.
	 * @param portNumber the port number of the server.
	 * @param maxRecvPacketLength the maximum number of items received in one packet.
	 */
	public ClientThread(String hostname, int portNumber, int maxRecvPacketLength) {
		super(maxRecvPacketLength);
		this.hostname = hostname;
		this.portNumber = portNumber;
	}
	
}
