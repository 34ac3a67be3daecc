package commonThread;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * This is used for the daughter class to be able to distinguish from the 
 * client types.  This is a general server class that offers a timeout option so 
 * inactive threads will be closed with respect to the <code>timeout</code> variable.
 */
public abstract class ServerThread extends CSThread 
{

	/**
	 * The time in milliseconds that the thread is allowed to be inactive
	 * until its connection is closed.
	 */
	protected long timeout;
	
	
	////////////////////////////////////////////////////////////
	//
	// getConnection and run functions
	//
	////////////////////////////////////////////////////////////

	/**
	 * Creates the Input and Output <code>socket</code> variables.  
	 */
	protected boolean getConnection() {
		if (socket != null){	
			try {
				inputStream = new DataInputStream(socket.getInputStream());
				outputStream = new DataOutputStream(socket.getOutputStream());	
				return true;
			}
			catch(IOException e){
				error("ServerThread::getConnection: " + e.toString());
			}
		}
		return false;
	}

	/**
	 * Runs in a loop until the terminate variable is set and reads input
	 * from the input stream and handles the buffers in response.  If the time 
	 * of the last activity in the connection is over the limit, the connection 
	 * will be closed before the loop is run again. <p>
	 *
	 * The time of the last activity is updated upon new input.  
	 * Finally, closeConnection() is called.
	 */
	public void run() {
		long startTime;	// the time of the last activity.
		byte[] newBuffer = new byte[maxRecvPacketLength];
		int count = 0;

		startTime = System.currentTimeMillis();
		while (!terminate && System.currentTimeMillis() - startTime <= timeout) {
			count = 0;
			try {
				if (inputStream.available() != 0) {
					// Reads all the bytes of the buffer up to the maximume length.
					while (inputStream.available() > 0 && count < maxRecvPacketLength) {
						count += inputStream.read(newBuffer, count, Math.min(inputStream.available(), maxRecvPacketLength - count));
					}
					handleBuffer(newBuffer,count);
					startTime = System.currentTimeMillis();
				}
				else
					Thread.sleep(1);
			}
			catch(Exception e) {
				error("ServerThread.run: " + e.toString());
				terminate();
			}
		}
		closeConnection();
	}

	
	////////////////////////////////////////////////////////////
	//
	// constructor
	//
	////////////////////////////////////////////////////////////
	
	/**
	 * Sets the variables but does not create the streams.
	 *
	 * @param newSocket the new socket that was accepted from an instance of 
	 *    ServerSocket implemented in the listener thread.
	 * @param maxRecvPacketLength the maximum length received in one packet.
	 * @param timeout the limit length in milliseconds that the thread is allowed 
	 *    to be inactive before the thread dies.
	 */
	protected ServerThread(Socket newSocket, int maxRecvPacketLength, long timeout) {
		super(maxRecvPacketLength);
		socket = newSocket;
		this.timeout = timeout;
	}

}
