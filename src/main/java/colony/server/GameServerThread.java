package colony.server;

import colony.engine.Constants;

import commonThread.ObjectServerThread;

import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;

/**
 * The server's end of a game client's connection: answers the status, tournament dump and game
 * dump requests. Broadcasts reach it through the game listener.
 */
public class GameServerThread extends ObjectServerThread
{
	protected void handleBuffer(Object[] b, int length) throws IOException
	{
		Serializable[] reply = reply(b, length);
		if (reply != null)
			output(reply, reply.length);
	}

	/**
	 * Handles one request and returns the reply to send back, or null for none.
	 */
	protected Serializable[] reply(Object[] b, int length)
	{
		if (b[0].equals(Constants.SERVER_STATUS_REQ))
			return Server.serverStatus();
		if (b[0].equals(Constants.ENGINE_STATUS_REQ))
			return Server.engineStatus();
		if (b[0].equals(Constants.TOURNAMENT_DUMP_REQ))
			return Server.tournamentDump();
		if (b[0].equals(Constants.GAME_DUMP_REQ)) {
			Server.sendGameDump();
			return null;
		}
		if (b[0].equals(Constants.CLOCK_TICK_ACK))
			return null;
		if (b[0].equals(Constants.PING))
			return new Serializable[] {Constants.PONG};
		if (b[0].equals(Constants.SERVER_DISCONNECT_REQ)) {
			terminate();
			return null;
		}
		error("unknown request " + b[0]);
		return null;
	}

	protected void print(String text)
	{
		System.out.println(getClass().getName() + " " + getIPAddress() + ": " + text);
	}

	protected void error(String text)
	{
		System.err.println(getClass().getName() + " " + getIPAddress() + ": " + text);
	}

	public GameServerThread(Socket socket)
	{
		super(socket, Constants.MAX_GAME_CLIENT_PACKET_LENGTH, Constants.GAME_TIMEOUT);
	}

	protected GameServerThread(Socket socket, int maxRecvPacketLength, long timeout)
	{
		super(socket, maxRecvPacketLength, timeout);
	}
}
