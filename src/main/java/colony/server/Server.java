package colony.server;

import colony.engine.Constants;
import colony.engine.Engine;
import colony.engine.MapFactory;

import commonThread.ListenerThread;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import tournament.Tournament;
import tournament.TournamentFactory;
import tournament.Transcript;

/**
 * The tournament server. It reads the members, teams, tournament types and maps from conf/,
 * creates one engine and listens for game clients (GameServer) and for the admin client
 * (AdminServer). The admin starts, pauses, resumes and stops tournaments; the engine's messages
 * and the status changes are pushed to the clients. All state is static: there is one server per
 * process, and the engine only needs an instance to tell a server-side engine from a client one.
 */
public class Server
{
	private static Server server;
	/** read by the broadcasting threads without the lock */
	private static volatile ListenerThread gameListener, adminListener;
	private static Engine engine;
	private static HashMap teams, tournamentFactories;
	/** map file name to its MapFactory, in name order */
	private static TreeMap maps;
	/** names of the stored transcripts, in the order kept, and each name's Transcript */
	private static Vector transcripts;
	private static HashMap transcriptsByName;
	private static Tournament tournament;
	/** the name of the last tournament started, which names its matches' transcripts */
	private static String tournamentName;
	private static volatile Byte status;

	public static void main(String[] args)
	{
		startServer();
		// Ctrl-C or a kill disconnects the clients and closes the engine log.
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run()
			{
				shutDown();
			}
		});
		System.out.println("Server: game clients on port " + Constants.GAME_SERVER_PORT_NUMBER
			+ ", admin client on port " + Constants.ADMIN_SERVER_PORT_NUMBER);
	}

	/**
	 * Reads the configuration (any error there ends the process), creates the engine and starts
	 * both listeners.
	 */
	public static synchronized void startServer()
	{
		teams = TeamReader.readTeams(MemberReader.readMembers());
		tournamentFactories = TournamentFactoryReader.readTournamentFactories();
		maps = MapReader.readMaps();
		transcripts = new Vector();
		transcriptsByName = new HashMap();
		tournament = null;
		status = Constants.SERVER_IDLE;
		server = new Server();
		engine = new Engine(server);

		gameListener = new ListenerThread(Constants.GAME_SERVER_PORT_NUMBER,
			Constants.MAX_GAME_CONNECTIONS, new GameServerThreadFactory());
		adminListener = new ListenerThread(Constants.ADMIN_SERVER_PORT_NUMBER,
			Constants.MAX_ADMIN_CONNECTIONS, new AdminServerThreadFactory());
		gameListener.start();
		adminListener.start();
	}

	/**
	 * Stops the tournament, tells every client to disconnect, shuts the engine down and closes
	 * the listeners with their connections.
	 */
	public static synchronized void shutDown()
	{
		if (server == null)
			return;
		if (tournament != null)
			tournament.stopTournament();
		tournament = null;
		status = Constants.SERVER_IDLE;
		Serializable[] bye = {Constants.CLIENT_DISCONNECT_REQ};
		gameBroadcast(bye);
		adminBroadcast(bye);
		engine.shutDownEngine();
		gameListener.terminate();
		adminListener.terminate();
		gameListener = null;
		adminListener = null;
		server = null;
	}

	/*************************
	 * Messages to clients   *
	 *************************/

	public static void gameBroadcast(Serializable[] message)
	{
		gameBroadcast(message, message.length);
	}

	public static void gameBroadcast(Serializable[] message, int length)
	{
		ListenerThread listener = gameListener;
		if (listener != null)
			listener.broadcast(message, length);
	}

	public static void adminBroadcast(Serializable[] message)
	{
		ListenerThread listener = adminListener;
		if (listener != null)
			listener.broadcast(message, message.length);
	}

	public static void sendServerStatus()
	{
		Serializable[] message = serverStatus();
		gameBroadcast(message);
		adminBroadcast(message);
	}

	public static void sendEngineStatus()
	{
		if (engine == null)
			return;
		Serializable[] message = engineStatus();
		gameBroadcast(message);
		adminBroadcast(message);
	}

	/*************************
	 * Request handling      *
	 *************************/

	static Serializable[] serverStatus()
	{
		return new Serializable[] {Constants.SERVER_STATUS_ACK, status};
	}

	static Serializable[] engineStatus()
	{
		return new Serializable[] {Constants.ENGINE_STATUS_ACK, engine.getStatus()};
	}

	/**
	 * The current tournament as a client rebuilds it, or null (no reply) when there is none.
	 */
	static synchronized Serializable[] tournamentDump()
	{
		if (tournament == null)
			return null;
		return new Serializable[] {Constants.TOURNAMENT_DUMP_ACK,
			tournament.getTournamentFactory(), tournament.getTeams(),
			tournament.getMatchFactory(), tournament.getTranscript()};
	}

	/**
	 * Broadcasts the map, clock and objects of the running match to the game clients.
	 */
	static void sendGameDump()
	{
		engine.sendGameDump();
	}

	static Serializable[] teamsList()
	{
		return list(Constants.TEAMS_LIST_ACK, new TreeSet(teams.keySet()).iterator());
	}

	static Serializable[] tournTypesList()
	{
		return list(Constants.TOURN_TYPES_LIST_ACK, new TreeSet(tournamentFactories.keySet()).iterator());
	}

	static Serializable[] mapsList()
	{
		return list(Constants.MAPS_LIST_ACK, maps.keySet().iterator());
	}

	static Serializable[] transcriptsList()
	{
		synchronized (transcripts) {
			// a list that has to be cut keeps the newest
			int from = Math.max(0, transcripts.size() - (Constants.MAX_ADMIN_SERVER_PACKET_LENGTH - 2));
			return list(Constants.TRANSCRIPTS_LIST_ACK, transcripts.subList(from, transcripts.size()).iterator());
		}
	}

	/**
	 * Keeps a played match's transcript under the tournament's and the match's names and sends
	 * the admin the new list. The engine calls it holding its own monitor, so it does not lock
	 * the server.
	 */
	public static void keepTranscript(tournament.Match match, Transcript transcript)
	{
		synchronized (transcripts) {
			String name = (transcripts.size() + 1) + ". " + tournamentName + ", match " + match.getMatchId();
			transcripts.add(name);
			transcriptsByName.put(name, transcript);
		}
		adminBroadcast(transcriptsList());
	}

	/**
	 * Plays the named transcript back to the game clients.
	 */
	static synchronized Serializable[] playTranscript(String name)
	{
		if (status != Constants.SERVER_IDLE)
			return refusal("the engine is busy");
		Transcript transcript;
		synchronized (transcripts) {
			transcript = (Transcript)transcriptsByName.get(name);
		}
		if (transcript == null)
			return refusal("unknown transcript " + name);
		status = Constants.SERVER_PLAYING_TRANSCRIPT;
		engine.playTranscript(transcript);
		sendServerStatus();
		sendEngineStatus();
		return new Serializable[] {Constants.PLAY_TRANSCRIPT_ACK};
	}

	/**
	 * The engine has played a transcript to its end.
	 */
	public static synchronized void transcriptEnded()
	{
		if (status == Constants.SERVER_PLAYING_TRANSCRIPT) {
			setStatus(Constants.SERVER_IDLE);
		}
	}

	/**
	 * {tag, Integer count, entries...}; a reply holds at most MAX_ADMIN_SERVER_PACKET_LENGTH
	 * objects, so a longer list is cut.
	 */
	private static Serializable[] list(Byte tag, Iterator entries)
	{
		Vector message = new Vector();
		message.add(tag);
		message.add(null);
		while (entries.hasNext() && message.size() < Constants.MAX_ADMIN_SERVER_PACKET_LENGTH)
			message.add(entries.next());
		message.set(1, new Integer(message.size() - 2));
		return (Serializable[])message.toArray(new Serializable[message.size()]);
	}

	/**
	 * Builds the tournament of the given type for the teams with the given ids on the given map,
	 * and starts it. A refusal is answered with a message for the admin's log.
	 */
	static synchronized Serializable[] startTournament(String type, Vector teamIds, String mapName)
	{
		if (status != Constants.SERVER_IDLE)
			return refusal("a tournament is already playing");
		TournamentFactory factory = (TournamentFactory)tournamentFactories.get(type);
		if (factory == null)
			return refusal("unknown tournament type " + type);
		Vector tournTeams = new Vector();
		for (int i = 0; i < teamIds.size(); i++) {
			Object team = teams.get(teamIds.elementAt(i));
			if (team == null)
				return refusal("unknown team " + teamIds.elementAt(i));
			tournTeams.add(team);
		}
		MapFactory mapFactory = (MapFactory)maps.get(mapName);
		if (mapFactory == null)
			return refusal("unknown map " + mapName);
		// each match reads its own copy of the map: check once that it reads
		if (mapFactory.createMap(mapName) == null)
			return refusal("map " + mapName + " could not be read");

		final Tournament started = factory.createTournament(type, engine, tournTeams,
			new colony.tourn.MatchFactory(mapFactory, mapName));
		tournament = started;
		tournamentName = type;
		status = Constants.SERVER_PLAYING_TOURNAMENT;
		started.startTournament();
		// Nothing calls back when the last match is over, so a thread waits for it.
		new Thread() {
			public void run()
			{
				try {
					started.waitForEnd();
				}
				catch (InterruptedException e) {
				}
				tournamentEnded(started);
			}
		}.start();
		sendServerStatus();
		sendEngineStatus();
		return new Serializable[] {Constants.START_TOURNAMENT_ACK};
	}

	private static synchronized void tournamentEnded(Tournament ended)
	{
		if (tournament == ended && status == Constants.SERVER_PLAYING_TOURNAMENT) {
			setStatus(Constants.SERVER_IDLE);
		}
	}

	/**
	 * Sets the server's status and pushes it and the engine's to every client.
	 */
	private static void setStatus(Byte newStatus)
	{
		status = newStatus;
		sendServerStatus();
		sendEngineStatus();
	}

	private static Serializable[] refusal(String reason)
	{
		return new Serializable[] {Constants.DEBUG_MESSAGE, "Server: " + reason + "\n"};
	}

	static synchronized Serializable[] stopEngine()
	{
		if (tournament != null)
			tournament.stopTournament();
		else
			engine.stopEngine();
		tournament = null;
		setStatus(Constants.SERVER_IDLE);
		return new Serializable[] {Constants.STOP_ENGINE_ACK};
	}

	/**
	 * The engine pushes its paused status itself.
	 */
	static synchronized Serializable[] pauseEngine()
	{
		if (tournament != null)
			tournament.pauseTournament();
		else
			engine.pauseEngine();
		return new Serializable[] {Constants.PAUSE_ENGINE_ACK};
	}

	static synchronized Serializable[] resumeEngine()
	{
		if (tournament != null)
			tournament.resumeTournament();
		else
			engine.resumeEngine();
		sendEngineStatus();
		return new Serializable[] {Constants.RESUME_ENGINE_ACK};
	}

	private Server()
	{
	}
}
