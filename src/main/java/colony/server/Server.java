package colony.server;

import java.io.Serializable;

/**
 * The tournament server. Skeleton with the members the engine calls; the server issue completes it.
 */
public class Server
{
	public static void gameBroadcast( Serializable[] message )
	{
	}

	public static void gameBroadcast( Serializable[] message, int length )
	{
	}

	public static void adminBroadcast( Serializable[] message )
	{
	}

	public static void sendServerStatus()
	{
	}

	public static void sendEngineStatus()
	{
	}
}
