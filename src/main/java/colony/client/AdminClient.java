/*
 * Entry point of the admin client: main builds the frame, and createClientThread makes its network
 * thread an AdminClientThread. getThread casts the shared static thread, which is null until a
 * thread is started.
 */
package colony.client;

public class
AdminClient
	extends Client
{
	public ClientThread
	createClientThread(String serverName)
	{
		return new AdminClientThread(serverName, this, clientPanel);
	}

	public static AdminClientThread
	getThread()
	{
		return (AdminClientThread)clientThread;
	}

	public static void
	main(String args[])
	{
		new AdminClient();
	}

	public
	AdminClient()
	{
		super("Colony Admin Client", new AdminClientPanel());
	}
}
