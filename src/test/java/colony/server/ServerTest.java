package colony.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import colony.common.MapPoint;
import colony.common.Moniker;
import colony.engine.Constants;
import colony.engine.Map;

import commonThread.ListenerThread;
import commonThread.ServerThread;
import commonThread.StreamThread;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import tournament.Engine;
import tournament.Transcript;

/**
 * Runs the server in this JVM and talks to it through its real sockets on loopback, with the
 * framing the clients use: an Integer n, then n objects.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the transcripts kept by the last test stay
public class ServerTest
{
	private static final Object[] END = new Object[0];

	/** Connections a test leaves open, hung up after it so the admin's one slot is free. */
	private static final java.util.Vector open = new java.util.Vector();

	/** One client connection; a thread reads every message into a queue. */
	static class Peer extends Thread
	{
		private final Socket socket;
		private final ObjectOutputStream out;
		private final LinkedBlockingQueue messages = new LinkedBlockingQueue();

		Peer(int port) throws IOException
		{
			socket = new Socket(InetAddress.getLoopbackAddress(), port);
			out = new ObjectOutputStream(socket.getOutputStream());
			out.flush();
			open.add(this);
			setDaemon(true);
			start();
		}

		public void run()
		{
			try {
				ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
				while (true) {
					Object[] message = new Object[((Integer)in.readObject()).intValue()];
					for (int i = 0; i < message.length; i++)
						message[i] = in.readObject();
					messages.put(message);
				}
			}
			catch (Exception e) {
				open.remove(this);
				messages.add(END);
			}
		}

		void send(Serializable... objects) throws IOException
		{
			out.writeObject(new Integer(objects.length));
			for (int i = 0; i < objects.length; i++)
				out.writeObject(objects[i]);
			out.flush();
		}

		/** The next message with this tag, skipping others; END (tag null) when the server hangs up. */
		Object[] expect(Byte tag) throws InterruptedException
		{
			while (true) {
				Object[] message = (Object[])messages.poll(60, TimeUnit.SECONDS);
				if (message == null)
					fail("no message " + tag);
				if (message == END) {
					if (tag == null)
						return END;
					fail("connection closed while waiting for " + tag);
				}
				if (message[0].equals(tag))
					return message;
			}
		}

		Object[] ask(Byte request, Byte answer) throws Exception
		{
			send(request);
			return expect(answer);
		}
	}

	@BeforeClass
	public static void start()
	{
		Server.startServer();
	}

	@After
	public void hangUp() throws Exception
	{
		while (!open.isEmpty()) {
			Peer peer = (Peer)open.elementAt(0);
			peer.send(Constants.SERVER_DISCONNECT_REQ);
			peer.expect(null);
		}
	}

	@AfterClass
	public static void stop()
	{
		Server.shutDown();
	}

	@Test
	public void playsAndStopsATournamentForItsClients() throws Exception
	{
		Peer game = new Peer(Constants.GAME_SERVER_PORT_NUMBER);
		Peer admin = new Peer(Constants.ADMIN_SERVER_PORT_NUMBER);
		assertEquals(Constants.SERVER_IDLE, game.ask(Constants.SERVER_STATUS_REQ, Constants.SERVER_STATUS_ACK)[1]);
		assertEquals(Engine.IDLE, game.ask(Constants.ENGINE_STATUS_REQ, Constants.ENGINE_STATUS_ACK)[1]);

		Object[] teams = admin.ask(Constants.TEAMS_LIST_REQ, Constants.TEAMS_LIST_ACK);
		assertEquals(new Integer(2), teams[1]);
		Object[] types = admin.ask(Constants.TOURN_TYPES_LIST_REQ, Constants.TOURN_TYPES_LIST_ACK);
		assertEquals(new Integer(6), types[1]);
		assertEquals(new Integer(3), admin.ask(Constants.MAPS_LIST_REQ, Constants.MAPS_LIST_ACK)[1]);
		assertEquals(new Integer(0), admin.ask(Constants.TRANSCRIPTS_LIST_REQ, Constants.TRANSCRIPTS_LIST_ACK)[1]);

		admin.send(Constants.START_TOURNAMENT_REQ, "Single", new Integer(2), (Serializable)teams[2], (Serializable)teams[3], "statuary2.map");
		admin.expect(Constants.START_TOURNAMENT_ACK);
		Object[] dump = admin.ask(Constants.TOURNAMENT_DUMP_REQ, Constants.TOURNAMENT_DUMP_ACK);
		assertEquals(2, ((java.util.Vector)dump[2]).size());
		assertEquals(Constants.SERVER_PLAYING_TOURNAMENT, game.expect(Constants.SERVER_STATUS_ACK)[1]);

		// the engine dumps the match to the game clients as it starts, then its clock runs
		Map first = (Map)game.expect(Constants.GAME_DUMP_ACK)[1];
		game.expect(Constants.CREATE_PHYSICAL_OBJECT);
		long tick = ((Long)game.expect(Constants.CLOCK_TICK)[1]).longValue();
		assertTrue(((Long)game.expect(Constants.CLOCK_TICK)[1]).longValue() > tick);
		game.send(Constants.CLOCK_TICK_ACK);
		// each action comes after where its droid stands
		Object[] position = game.expect(Constants.UPDATE_PROPERTY);
		assertTrue(position[3] instanceof MapPoint);
		Object[] action = game.expect(Constants.USE_ABILITY);
		assertTrue(action[1] instanceof Moniker && action[2] instanceof Moniker);
		assertEquals(position[1], action[2]);
		// a second dump sends the map again: it must arrive as it is now, not as a back-reference
		Map second = (Map)game.ask(Constants.GAME_DUMP_REQ, Constants.GAME_DUMP_ACK)[1];
		assertNotSame(first, second);

		admin.ask(Constants.STOP_ENGINE_REQ, Constants.STOP_ENGINE_ACK);
		assertEquals(Constants.SERVER_IDLE, game.expect(Constants.SERVER_STATUS_ACK)[1]);
		assertEquals(Engine.IDLE, game.ask(Constants.ENGINE_STATUS_REQ, Constants.ENGINE_STATUS_ACK)[1]);

		// a disconnecting client is let go at once, and the admin's one slot is free again
		game.send(Constants.SERVER_DISCONNECT_REQ);
		assertEquals(END, game.expect(null));
		admin.send(Constants.SERVER_DISCONNECT_REQ);
		assertEquals(END, admin.expect(null));
		Peer again = new Peer(Constants.ADMIN_SERVER_PORT_NUMBER);
		again.ask(Constants.SERVER_STATUS_REQ, Constants.SERVER_STATUS_ACK);
	}

	@Test
	public void refusesWhatItCannotDo() throws Exception
	{
		Peer admin = new Peer(Constants.ADMIN_SERVER_PORT_NUMBER);
		// stop with no tournament: acknowledged, nothing breaks
		admin.send(Constants.STOP_ENGINE_REQ);
		assertEquals(Constants.SERVER_IDLE, admin.expect(Constants.SERVER_STATUS_ACK)[1]);
		admin.expect(Constants.STOP_ENGINE_ACK);

		// start on a map, a type or a team the server does not have: refused in the log
		Object[] teams = admin.ask(Constants.TEAMS_LIST_REQ, Constants.TEAMS_LIST_ACK);
		Object[] maps = admin.ask(Constants.MAPS_LIST_REQ, Constants.MAPS_LIST_ACK);
		admin.send(Constants.START_TOURNAMENT_REQ, "Single", new Integer(2), (Serializable)teams[2], (Serializable)teams[3], "no-such.map");
		assertTrue(((String)admin.expect(Constants.DEBUG_MESSAGE)[1]).indexOf("no-such.map") >= 0);
		admin.send(Constants.START_TOURNAMENT_REQ, "Knockout", new Integer(1), (Serializable)teams[2], (Serializable)maps[2]);
		assertTrue(((String)admin.expect(Constants.DEBUG_MESSAGE)[1]).indexOf("Knockout") >= 0);
		admin.send(Constants.START_TOURNAMENT_REQ, "Single", new Integer(1), new Integer(-7), (Serializable)maps[2]);
		assertTrue(((String)admin.expect(Constants.DEBUG_MESSAGE)[1]).indexOf("-7") >= 0);
		assertEquals(Constants.SERVER_IDLE, admin.ask(Constants.SERVER_STATUS_REQ, Constants.SERVER_STATUS_ACK)[1]);
	}

	@Test
	public void closesAConnectionThatSendsAnObjectOfNoMessage() throws Exception
	{
		Peer game = new Peer(Constants.GAME_SERVER_PORT_NUMBER);
		try {
			game.send(Constants.SERVER_STATUS_REQ, new StringBuffer("status"));
		}
		catch (IOException e) {
			// the server may hang up while the rest is still being written
		}
		assertEquals(END, game.expect(null));
		// the listener goes on: the next client is served
		Peer again = new Peer(Constants.GAME_SERVER_PORT_NUMBER);
		again.ask(Constants.SERVER_STATUS_REQ, Constants.SERVER_STATUS_ACK);
	}

	@Test
	public void listenerIsNotMadeOnAPortInUse() throws Exception
	{
		ServerSocket taken = new ServerSocket(0);
		try {
			new ListenerThread(taken.getLocalPort(), 1, null);
			fail("a listener without its socket");
		}
		catch (IllegalStateException e) {
		}
		finally {
			taken.close();
		}
	}

	/** Reads bytes with a buffer of 10 from a stream of 25; what it handles and its errors go to read. */
	static class ByteStream extends StreamThread
	{
		final StringBuffer read = new StringBuffer();
		ByteStream() { super(10); inputStream = new ByteArrayInputStream(new byte[25]); }
		protected boolean getConnection() { return true; }
		protected void print(String text) {}
		protected void error(String text) { read.append(text); }
		protected void handleBuffer(byte[] newBuffer, int bufLen)
		{
			read.append(bufLen).append(' ');
			if (bufLen < 10)
				terminate();
		}
	}

	/** The same, with the read loop of a server thread. */
	static class ByteServer extends ServerThread
	{
		final StringBuffer read = new StringBuffer();
		ByteServer() { super(null, 10, 60000); inputStream = new ByteArrayInputStream(new byte[25]); }
		protected void print(String text) {}
		protected void error(String text) { read.append(text); }
		protected void handleBuffer(byte[] newBuffer, int bufLen)
		{
			read.append(bufLen).append(' ');
			if (bufLen < 10)
				terminate();
		}
	}

	@Test
	public void byteThreadsReadMoreThanTheirBufferInPieces()
	{
		ByteStream stream = new ByteStream();
		stream.run();
		assertEquals("10 10 5 ", stream.read.toString());
		ByteServer server = new ByteServer();
		server.run();
		assertEquals("10 10 5 ", server.read.toString());
	}

	@Test
	public void transcriptsListKeepsTheNewest() throws Exception
	{
		tournament.Match match = new tournament.Match("match", 1);
		for (int i = 0; i < Constants.MAX_ADMIN_SERVER_PACKET_LENGTH; i++)
			Server.keepTranscript(match, new Transcript());
		Peer admin = new Peer(Constants.ADMIN_SERVER_PORT_NUMBER);
		Object[] list = admin.ask(Constants.TRANSCRIPTS_LIST_REQ, Constants.TRANSCRIPTS_LIST_ACK);
		assertEquals(Constants.MAX_ADMIN_SERVER_PACKET_LENGTH, list.length);
		// each name starts with its number in the order kept: the last kept is the last listed
		String first = (String)list[2], last = (String)list[list.length - 1];
		int newest = Integer.parseInt(last.substring(0, last.indexOf('.')));
		assertTrue(last, newest >= Constants.MAX_ADMIN_SERVER_PACKET_LENGTH);
		assertEquals(newest - list.length + 3, Integer.parseInt(first.substring(0, first.indexOf('.'))));
	}
}
