package commonThread;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.Socket;

/**
 * This extends ServerThread and allows for an array of 
 * any serializable objects to be passed and received as sockets and 
 * gives a way to make sure that an idle thread will be automatically 
 * closed.  All data IO is done with object streams instead of 
 * the {@link java.io.DataInputStream} class.
 */
public abstract class ObjectServerThread extends ServerThread 
{

	////////////////////////////////////////////////////////////
	//
	// getConnection, output, and run functions
	//
	////////////////////////////////////////////////////////////
	
	/**
	* Grabs the input and output streams of the accepted socket.
	*
	* @return true if the streams were obtained and false if there is no 
	*   socket or an error occured.
	*/
	protected boolean getConnection() {
		if (socket != null) {	
			try	{
				inputStream = socket.getInputStream();
				outputStream = new ObjectOutputStream(socket.getOutputStream());	
				return true;
			}
			catch(IOException e) {
				error("ObjectServerThread.getConnection: " + e.toString());
			}
		}
		return false;
	}
	
	/**
	 * Sends the count followed by the first <code>writeLength</code> objects
	 * of the array through the socket's OutputStream.  
	 * The stream is flushed afterwards.
	 */
	protected synchronized void output(Serializable[] objectArray, int writeLength) 
												throws IOException {
		ObjectOutputStream outStream;

		outStream = (ObjectOutputStream)outputStream;

		if (outStream != null && !terminate) {
			// forget the objects sent before, so an object sent again goes with its current state
			outStream.reset();
			// Create a new integer and write it to the object outstream.
			outStream.writeObject(new Integer(writeLength));
			
			for (int i = 0; i < writeLength; i++)	{
				outStream.writeObject(objectArray[i]);
			}
			
			// flush the output stream so the new object will be written.
			outStream.flush();
		}
	}
	
	// handles an array of objects received from the client.
	protected abstract void handleBuffer(Object[] objectArray, int arrayLength) throws IOException;
	
	public void run(){
		ObjectInputStream inStream = null;
		Object[] objectArray = new Object[maxRecvPacketLength];
		int returnCount;
		long startTime = System.currentTimeMillis();

		// Create the ObjectInputStream instance.
		try	{
			inStream = new MessageInputStream(inputStream);
		}
		catch(IOException e) {
			error("ObjectServerThread.run: " + e.toString());
			closeConnection();
			return;
		}
		
		// loop until terminated or idle for longer than the timeout
		while (!terminate && System.currentTimeMillis() - startTime <= timeout)	{
			// Read the object count, then the objects, and handle the buffers.
			try	{
				if (inputStream.available() != 0) {
					returnCount = ((Integer)inStream.readObject()).intValue();
					
					for (int i = 0; i < returnCount; i++) {
						objectArray[i] = inStream.readObject();
					}
					handleBuffer(objectArray, returnCount);
					startTime = System.currentTimeMillis();
				}
				else
					Thread.sleep(1);
			}
			catch (Exception e) {
				error("ObjectServerThread.run: " + e.toString());
				e.printStackTrace();
				terminate();
			}
		}
		closeConnection();
	}
	
	protected ObjectServerThread(Socket newSocket, int maxRecvPacketLength, long timeout) {
		super(newSocket, maxRecvPacketLength, timeout);
	}
	
}
