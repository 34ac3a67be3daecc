package commonThread;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * This class is used to establish the basic thread that is used to make server
 * and client code.
 */
public abstract class StreamThread extends Thread 
{

	/**
	 * The null byte.
	 */
	protected final static byte NULLBYTE = 0;
	
	/**
	 * The thread listeners that will be notified in the event that this thread dies.
	 */
	protected Vector threadListeners;
	
	/**
	 * The maximum length that this thread will accept in one shot.
	 */
	protected int maxRecvPacketLength = 22;
	
	/**
	 * An input stream instance to receive information from the socket.  This
	 * value is created by getConnection.
	 */
	protected InputStream inputStream;
	
	/**
	 * An output stream instance to transfer information to the socket.  This 
	 * value is created by getConnection.
	 */
	protected OutputStream outputStream;
	
	/**
	 * Whether the thread should stop running.
	 */
	protected volatile boolean terminate;
	
	
	////////////////////////////////////////////////////////////
	//
	// output function
	//
	////////////////////////////////////////////////////////////
	
	/**
	 * Sends the first <code>writeLength</code> bytes of the buffer 
	 * through the OutputStream and flushes it.  
	 */
	protected void output(byte[] outBuffer, int writeLength){
		if (outputStream != null && !terminate){
			try	{
				outputStream.write(outBuffer, 0, writeLength);
				outputStream.flush();
			}
			catch(IOException e) {
				error("SerialThread::output: " + e.toString());
				terminate = true;
			}
		}
	}

	
	////////////////////////////////////////////////////////////
	//
	// connection check functions
	//
	////////////////////////////////////////////////////////////
	
	/**
	 * Creates the Input and Output <code>socket</code> variables.  This function can be 
	 * any function and there is no obligation to have a socket created.
	 */
	protected abstract boolean getConnection();
	
	/**
	 * Notifies the thread listeners that the connection was closed.
	 *
	 * @return true if the connection was closed fine and false if an error occured.
	 */
	protected boolean closeConnection(){
		ThreadListener listener;

		// notify thread listeners that the thread is dying
		for (int i = 0; i < threadListeners.size(); i++)	{
			listener = (ThreadListener)threadListeners.elementAt(i);
			listener.threadClosing(this);
		}
		return true;
	}

	
	////////////////////////////////////////////////////////////
	//
	// debugging functions
	//
	////////////////////////////////////////////////////////////
	
	/**
	 * Prints the string to the user interface so meassages 
	 * can be seen.
	 */
	protected abstract void print(String text);

	/**
	 * Notifies the user that an error that can not be solved occured.
	 */
	protected abstract void error(String text);
	
	
	////////////////////////////////////////////////////////////
	//
	// buffer handling functions
	//
	////////////////////////////////////////////////////////////
	
	/**
	 * The run function will call this function once it receives a packet.  
	 * Within this function, one can filter the bytes and 
	 * determine how the thread responds given different packets.
	 *
	 * @param newBuffer the packet received from the input stream.
	 * @param bufLen the length that should be assumed from the byte array.
	 */
	protected void handleBuffer(byte[] newBuffer, int bufLen) {
	}
	

	////////////////////////////////////////////////////////////
	//
	// public interface functions
	//
	////////////////////////////////////////////////////////////
	
	/**
	 * Add an object to the threadListener array so it is notified when 
	 * the connection is closed.
	 */
	public void addThreadListener(ThreadListener listener) {
		threadListeners.add(listener);
	}

	/**
	 * Same as addThreadListener but remove removes the object instead.
	 */
	public void removeThreadListener(ThreadListener listener) {
		threadListeners.remove(listener);
	}

	/**
	 * Notifies the outside that this thread is not valid and will die at the 
	 * beginning of the next iteration.
	 */
	public void terminate() {
		terminate = true;
	}

	
	/**
	 * If the connection fails, closeConnection() is called.
	 */
	public void start() {
		if (getConnection())	{
			super.start();
		}
		else {
			closeConnection();
		}
	}

	////////////////////////////////////////////////////////////
	//
	// run and printBinary functions
	//
	////////////////////////////////////////////////////////////

	/**
	 * This is the primary function of this class to make a thread work.  
	 * The basic thread runs in a loop until it is terminated and continually reads
	 * buffers from inputStream and handles them.  Finally, closeConnection is called 
	 * if the loop dies.
	 */
	public void run() {
		byte[] newBuffer = new byte[maxRecvPacketLength];
		int count = 0;

		// loop until terminate is wanted
		while (!terminate) {
			count = 0;
			try {
				if (inputStream.available() != 0) {
					// reads all the bytes of the buffer up to the maximum length.
					while (inputStream.available() > 0 && count < maxRecvPacketLength)
						count += inputStream.read(newBuffer, count, Math.min(inputStream.available(), maxRecvPacketLength - count));

					handleBuffer(newBuffer, count);
				}
				else 
					// sleep for a little while.
					Thread.sleep(1);
			}
			catch(Exception e) {
				error("StreamThread::run: " + e.toString());
				terminate();
			}
		}
		closeConnection();
	}
	
	/**
	 * This function will print out an array of bytes in 
	 * binary form, one byte per call to print.
	 *
	 * @param outBuffer the byte array to print.
	 * @param writeLength the length of outBuffer to output
	 */
	public void printBinary(byte[] outBuffer, int writeLength) {
		byte i;
		String newStr;
		for (int pos = 0; pos<writeLength; pos++) {
			newStr = new String();
			i = outBuffer[pos];
			if ((i & (byte)128) == (byte)128)
				newStr += "1";
			else 
				newStr += "0";
			if ((i & (byte)64) == (byte)64)
				newStr += "1";
			else 
				newStr += "0";
			if ((i & (byte)32) == (byte)32)
				newStr += "1";
			else 
				newStr += "0";
			if ((i & (byte)16) == (byte)16)
				newStr += "1";
			else 
				newStr += "0";
			if ((i & (byte)8) == (byte)8)
				newStr += "1";
			else 
				newStr += "0";
			if ((i & (byte)4) == (byte)4)
				newStr += "1";
			else 
				newStr += "0";
			if ((i & (byte)2) == (byte)2)
				newStr += "1";
			else 
				newStr += "0";
			if ((i & (byte)1) == (byte)1)
				newStr += "1";
			else 
				newStr += "0";
			this.print(newStr);
		}
	}

	
	////////////////////////////////////////////////////////////
	//
	// constructor
	//
	////////////////////////////////////////////////////////////
	
	/**
	 * This passes the <code>maxRecvPacketLength</code> help in the class.
	 */
	protected StreamThread(int maxRecvPacketLength) {
		super();

		//set up the local variables
		this.maxRecvPacketLength = maxRecvPacketLength;
		terminate = false;
		//create the vector to hold the thread listeners
		threadListeners = new Vector();
	}

}
