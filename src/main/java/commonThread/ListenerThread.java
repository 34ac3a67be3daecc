package commonThread;

import java.io.IOException;
import java.io.Serializable;
import java.net.ServerSocket;
import java.util.Vector;

/**
 * This class implements the ThreadListener interface and calls ServerSocket.accept().
 * A server thread is created by the factory for each accepted connection and 
 * kept in a vector so data can be broadcast to all of them.  Each thread gets this
 * object as its thread listener so it is removed from the vector when it closes.
 * If the number of connections reaches <code>maxConnections</code>, the thread waits
 * until a connection is closed.
 */
public class ListenerThread extends Thread implements ThreadListener 
{

	/**
	 * A vector of server threads.
	 */
	private Vector threads = new Vector();
	
	/**
	 * This is the number of connections that the server will allow.
	 * The value of this should be at least 1.
	 */
	private int maxConnections;
	
	/**
	 * An implementation of the ServerThreadFactory interface called a
	 * factory.  This will produce the server threads when a new connection is made.
	 */
	private ServerThreadFactory factory;

	/** 
	 * If this object is not used anymore, this will be set to true and the run loop
	 * will end and on the next iteration, the loop will not execute and all threads will
	 * be closed.
	 */
	private volatile boolean terminate;
	
	/** 
	 * An instance of ServerSocket used to accept threads.
	 */
	private ServerSocket serverSocket;
	
	
	
	////////////////////////////////////////////////////////////
	//
	// threadClosing function
	//
	////////////////////////////////////////////////////////////
	
	/**
	 * Concurrently removes a server thread from the 
	 * vector if its connection was closed and wakes up run.
	 */
	public synchronized void threadClosing(StreamThread thread) {
		threads.remove(thread);
		notifyAll();
	}
	
	
	////////////////////////////////////////////////////////////
	//
	// run function
	//
	////////////////////////////////////////////////////////////

	/**
	 * Runs in a loop and creates threads for each connection and adds 
	 * them to the vector but makes sure the number of connections doesnt exceed
	 * <code>maxConnections</code>.  If the number of connections is >= 
	 * <code>maxConnections</code> then this function waits by itself for a 
	 * notifyAll command.  If this thread is terminated through terminate(),
	 * the connections of all threads will be closed.
	 */
	public void run() {
		StreamThread newThread;
		while (!terminate) {
			try {
				
				// wait for the thread count to not be maximized; the monitor is held only here,
				// not during accept, so closing threads can report in
				synchronized (this) {
				if (threads.size() >= maxConnections) {
					try {
						wait();
						if (terminate)
							break;
					}
					catch (InterruptedException e) {
					}
				}
				}
				
				// add the newly created thread to the vector and run it
				newThread = factory.createServerThread(serverSocket.accept());
				threads.addElement(newThread);
				newThread.addThreadListener(this);
				newThread.start();
			}
			catch (IOException e) {
				System.err.println(e.toString());
			}
		}

		// each closing thread removes itself from the vector, so close from a copy
		ServerThread[] closing = getThreads();
		for (int i = 0; i < closing.length; i++) {
			closing[i].closeConnection();
		}
		threads.clear();
	}

	
	////////////////////////////////////////////////////////////
	//
	// broadcast function
	//
	////////////////////////////////////////////////////////////
	
	/**
	 * Outputs data to all the threads with a call to 
	 * StreamThread.output.
	 *
	 * @param data the byte array to write to the output stream.
	 * @param writeLength the number of bytes to write.
	 */
	public void broadcast(byte[] data, int writeLength) {
		for (int i = 0; i < threads.size(); i++) {
			((ObjectServerThread)threads.elementAt(i)).output(data, writeLength);
		}
	}

	/**
	 * Same thing as the byte[] broadcast function but uses an array
	 * of serializable objects instead.  If the output to a thread fails,
	 * that thread is terminated and removed.
	 *
	 * @param objectArray the array of serializable objects to write to the output stream.
	 * @param writeLength the length of the array to write.
	 */
	public void broadcast(Serializable[] objectArray, int writeLength) {
		ObjectServerThread currentThread;
		
		for (int i = 0; i < threads.size(); i++) {
			// if the output fails (IOException), terminate the thread.
			currentThread = (ObjectServerThread)threads.elementAt(i);
			try {
				currentThread.output(objectArray, writeLength);
			}
			catch(IOException e) {
				currentThread.terminate();
				threads.remove(currentThread);
				i--;
			}
		}
	}
	
	
	////////////////////////////////////////////////////////////
	//
	// Getters and other function
	//
	////////////////////////////////////////////////////////////

	/**
	 * Returns the maximum number of connects allowed.
	 */
	public int getMaxConnections() {
		return maxConnections;
	}
	
	/**
	 * Returns an array of all the threads.
	 */
	public ServerThread[] getThreads() {
		ServerThread[] thds = new ServerThread[threads.size()];
		for (int i = 0; i < threads.size(); i++) {
			thds[i] = (ServerThread)threads.elementAt(i);
		}
		return thds;
	}

	/**
	 * Returns the number of threads running concurrently since the 
	 * vector size is the number of threads.
	 */
	public int getThreadCount() {
		return threads.size();
	}
	
	/**
	 * If this object is not used anymore, this will be set to true and the run loop
	 * will end and on the next iteration, the loop will not execute and all threads will
	 * be closed.  This also closes the server socket and wakes up a waiting run.
	 */
	public void terminate() {
		terminate = true;
		
		//cause the server socket to die so a blocked accept returns
		try {
			serverSocket.close();
		}
		catch(IOException e) {
			System.err.println(e.toString());
			System.exit(1);
		}
		synchronized (this) {
			notifyAll();
		}
	}
	
	////////////////////////////////////////////////////////////
	//
	// constructor
	//
	////////////////////////////////////////////////////////////
	
	/**
	 * Sets the values of the variables but does not start the thread so
	 * the start command must be given.  Also this will create the 
	 * <code>serverSocket</code>.
	 *
	 * @param portNumber the port the server socket listens on.
	 * @param maxConnections the number of connections the server 
	 *   will allow before it blocks.
	 * @param factory the object that will produce the 
	 *   threads when a new connection is made.
	 */
	public ListenerThread(int portNumber, int maxConnections, ServerThreadFactory factory) {
		this.maxConnections = maxConnections;
		this.factory = factory;
		terminate = false;

		//start the socket
		try	{
			serverSocket = new ServerSocket(portNumber);
		}
		catch(IOException e) {
			String err = "ListenerThread::ListenerThread: " + e.toString();
			System.err.println(err);
			// a listener without its socket cannot accept, so it is not made
			throw new IllegalStateException(err);
		}
	}
	
}
