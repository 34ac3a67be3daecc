/*
 * Base frame for the clients. It shows a ClientPanel, keeps the network thread in a static field,
 * and registers itself as the singleton that getClient returns. startClientThread creates the
 * thread through the subclass's createClientThread and starts it only when none exists.
 * stopClientThread terminates the thread and clears the field, and closing the window stops the
 * thread before the frame's own close handling.
 */
package colony.client;

import syriZo.CommonFrame;

import java.awt.event.WindowEvent;

public abstract class
Client
	extends CommonFrame
{
	protected ClientPanel	clientPanel;
	public static ClientThread
		clientThread;
	private static Client singleton;
	
	public static Client
	getClient()
		{ return singleton; }

	public void
	windowClosing(WindowEvent e)
	{
		stopClientThread();
		super.windowClosing(e);
	}

	public synchronized void
	startClientThread(String serverName)
	{
		if(clientThread == null)
		{
			clientThread = createClientThread(serverName);
			clientThread.start();
		}
	}

	public abstract ClientThread
	createClientThread(String serverName);

	public synchronized void
	stopClientThread()
	{
		if(clientThread != null)
		{
			clientThread.terminate();
			clientThread = null;
		}
	}

	public
	Client(String title, ClientPanel clientPanel)
	{
		super(title, 100, 100, 800, 600);

		this.clientPanel = clientPanel;
		setContentPane(clientPanel);
		center();
		clientThread = null;
		singleton = this;
	
		show();
	}
}
