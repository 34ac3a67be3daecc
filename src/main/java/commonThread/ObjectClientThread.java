package commonThread;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.Socket;

/**
 * This extends ClientThread and allows for an array of 
 * any serializable objects to be passed and received as sockets.
 * All data IO is done with object streams instead of the
 * DataInputStream/OutputStream functions.
 */
public abstract class ObjectClientThread extends ClientThread 
{

	////////////////////////////////////////////////////////////
	//
	// getConnection, run, and handleBuffer functions
	//
	////////////////////////////////////////////////////////////

	/**
	 * Attempts to connect to <code>hostname</code> on port <code>portNumber</code>.
	 * This creates a new Socket and grabs the input and output streams.
	 * The ObjectOutputStream is created here while the ObjectInputStream 
	 * is created in the run function.
	 *
	 * @return true if the connection was successful and false if an error 
	 *   occured and a connection could not be made.
	 */
	protected boolean getConnection() {
		try {
			socket = new Socket(hostname, portNumber);
			inputStream = socket.getInputStream();
			outputStream = new ObjectOutputStream(socket.getOutputStream());
			return true;
		}
		catch(IOException e) {
			error("ObjectClientThread.getConnection: " + e.toString());
			return false;
		}
	}
	
	// handles an array of objects received from the server.
	protected abstract void handleBuffer(Object[] objectArray, int arrayLength) ;

	
	public void run() {
		ObjectInputStream inStream = null;
		Object[] objectArray = new Object[maxRecvPacketLength];
		int returnCount;

		// Create the ObjectInputStream instance.
		try	{
			inStream = new MessageInputStream(inputStream);
		}
		catch(IOException e) {
			error("ObjectServerThread.run: " + e.toString());
			closeConnection();
			return;
		}

		while (!terminate)	{
			// Read the object count, then the objects, and handle the buffers.
			try {
				if (inputStream.available() != 0) {
					returnCount = ((Integer)inStream.readObject()).intValue();
					
					for (int i = 0; i < returnCount; i++) {
						objectArray[i] = inStream.readObject();
					}
					
					handleBuffer(objectArray, returnCount);
				}
				else
					Thread.sleep(1);
			}
			catch (ClassCastException e){
				error("ObjectClientThread.run:1: " + e.toString());
				e.printStackTrace();
			}
			catch (Exception e) {
				error("ObjectClientThread.run: " + e.toString());
				e.printStackTrace();
				// the stream is no longer at a message's start
				terminate();
			}
		}
		closeConnection();
	}

	
	////////////////////////////////////////////////////////////
	//
	// output function
	//
	////////////////////////////////////////////////////////////
	
	/**
	 * Sends the count followed by the first <code>writeLength</code> objects
	 * of the array through the socket's OutputStream.  
	 * The stream is flushed afterwards.
	 */
	protected synchronized void output(Serializable[] objectArray, int writeLength) {
		ObjectOutputStream outStream;
	
		outStream = (ObjectOutputStream)outputStream;
	
		if (outStream != null && !terminate) {
			try {
				// forget the objects sent before, so an object sent again goes with its current state
				outStream.reset();
				// Create a new integer and write it to the object outstream.
				outStream.writeObject(new Integer(writeLength));
				
				for (int i = 0; i < writeLength; i++) {
					outStream.writeObject(objectArray[i]);
				}
				// flush the output stream so the new object will be written.
				outStream.flush();
			}
			catch(IOException e) {
				error("ObjectServerThread.output: " + e.toString());
				terminate = true;
			}
		}
	}

	
	////////////////////////////////////////////////////////////
	//
	// constructor
	//
	////////////////////////////////////////////////////////////
	
	/**
	 * Sets the variables but does not connect to the server so start must 
	 * be called.  This function calls ClientThread's constructor.
	 *
	 * @param hostName the host name that will be passed to new Socket().
	 * @param portNumber the port that the server is running from.
	 * @param maxRecvPacketLength the maximum number of objects received in one packet.
	 */
	public ObjectClientThread(String hostName, int portNumber, int maxRecvPacketLength) {
		super(hostName, portNumber, maxRecvPacketLength);
	}

}
