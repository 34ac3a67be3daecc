/*
 * Builds a GameServerThread for each socket it is given; Server.startServer hands this factory to
 * the game-port ListenerThread.
 */
package colony.server;

import commonThread.ServerThread;
import commonThread.ServerThreadFactory;

import java.net.Socket;

public class GameServerThreadFactory implements ServerThreadFactory
{
	public ServerThread createServerThread(Socket newSocket)
	{
		return new GameServerThread(newSocket);
	}
}
