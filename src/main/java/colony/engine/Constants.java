/*
 * Holds values shared across the engine and servers. These are connection limits, timeouts and
 * refresh intervals in milliseconds, packet size caps in bytes, clock settings, distance
 * tolerances, and the one-byte tags that label protocol messages. Primitive and String finals are
 * compile-time constants copied into the classes that use them, so changing one means recompiling
 * those classes too. Tags are boxed Byte objects so they can sit directly in Serializable message
 * arrays, as Action.createMessage does with USE_ABILITY. The verbose flag is the only non-final
 * member, and the private constructor prevents instantiation.
 */
package colony.engine;

/**
 * Miscellaneous constants and static values useful for the whole project
 */
public class Constants
{
	/**
	 * Abbreviation used whenever a null byte is wanted
	 */
	public static final byte NULLBYTE = 0;

	/**
	 * Maximum total number of game connections permitted
	 */
	public static final int MAX_GAME_CONNECTIONS = 100;

	/**
	 * Maximum total number of admin connections permitted
	 */
	public final static int MAX_ADMIN_CONNECTIONS = 1;

	/**
	 * Milliseconds after which to drop one of the server sockets due to lethargy (10 minutes)
	 */
	public final static long GAME_TIMEOUT = 600000;

	/**
	 * Milliseconds between keep-alive ACKs
	 */
	public final static long GAME_REFRESH_INTERVAL = 10000;

	/**
	 * Milliseconds between admin keep-alive ACKs
	 */
	public final static long ADMIN_REFRESH_INTERVAL = 10000;

	/**
	 * Milliseconds to wait before disconnecting non-active
	 * administrative sessions
	 */
	public final static long ADMIN_TIMEOUT = 600000;

	/**
	 * Port number for GameServer to open socket on
	 */
	public static final int GAME_SERVER_PORT_NUMBER = 2222;

	/**
	 * Port number for AdminServer to open socket on
	 */
	public static final int ADMIN_SERVER_PORT_NUMBER = 2223;

	/**
	 * Maximum size of packet (in bytes) sent to game client by a game server
	 */
	public static final int MAX_GAME_SERVER_PACKET_LENGTH = 100;

	/**
	 * Maximum size of packet (in bytes) sent to admin client by an admin server
	 */
	public static final int MAX_ADMIN_SERVER_PACKET_LENGTH = 100;

	/**
	 * Maximum size of packet (in bytes) sent to game server by a game client
	 */
	public static final int MAX_GAME_CLIENT_PACKET_LENGTH = 100;

	/**
	 * Maximum size of packet (in bytes) sent to admin server by an admin client
	 */
	public static final int MAX_ADMIN_CLIENT_PACKET_LENGTH = 100;

	/**
	 * Maximum number of instructions per cycle
	 */
	public static final int INSTRUCTIONS_PER_CYCLE = 1000;

	/**
	 * Division of the game clock cycle
	 */
	public static final int SUBTICK = 10;

	/**
	 * For testing whether droid location distance is within map boundary (since
	 * this conjecture is not really reliably boolean when involving floats).
	 */
	public static final double MAP_BOUNDARY_TOLERANCE = 0.5;

	/**
	 * Distance within which a droid counts as being at its destination (a bit more
	 * than boundary tolerance)
	 */
	public static final double MAP_DEST_TOLERANCE = MAP_BOUNDARY_TOLERANCE + 0.01;

	/**
	 * For testing whether two doubles (such as weights) are "equal" when you
	 * allow implementation-dependent vagaries
	 */
	public static final double TEST_DOUBLE_TOLERANCE = 0.0001;

	/**
	 * Default droid size for Replicate ability
	 */
	public static final double REPLICANT_SIZE = 0.10d;

	/**
	 * Distance used for storing objects
	 */
	public static final double STORE_DISTANCE = 1;

	/**
	 * Must be at least this close to other droid to replicate to it
	 */
	public static final double REPLICATION_DISTANCE = 2;

	/**
	 * Maximum number of droids permitted at one time
	 */
	public static final int POPULATION_LIMIT = 100;

	/**
	 * Server or engine successfully starting to execute a request
	 */
	public static final Byte SERVER_STATUS_ACK = new Byte((byte)0x01);
	/**
	 * Acknowledgment paired by name with ENGINE_STATUS_REQ. Like every tag here it is a separate
	 * Byte made with new, so tags read back from a message match these fields only through equals,
	 * which compares by value, not through ==.
	 */
	public static final Byte ENGINE_STATUS_ACK = new Byte((byte)0x02);
	/**
	 * Acknowledgment paired by name with TOURNAMENT_DUMP_REQ. For the first three pairs the
	 * request sits 0x27 above its acknowledgment: 0x01 and 0x28, 0x02 and 0x29, 0x03 and 0x2A.
	 */
	public static final Byte TOURNAMENT_DUMP_ACK = new Byte((byte)0x03);
	/**
	 * Value 0x04 continues the low sequence started by SERVER_STATUS_ACK at 0x01, and is separate
	 * from SERVER_DISCONNECT_REQ at 0x2C.
	 */
	public static final Byte CLIENT_DISCONNECT_REQ = new Byte((byte)0x04);

	/**
	 * Server is still alive
	 */
	public static final Byte PONG = new Byte((byte)0x05);

	/**
	 * Match update message
	 */
	public static final Byte MATCH_UPDATE = new Byte((byte)0x06);

	/**
	 * Is the server able to process main commands?
	 */
	public static final Byte SERVER_STATUS_REQ = new Byte((byte)0x28);

	/**
	 * Is the engine able to service requests?
	 */
	public static final Byte ENGINE_STATUS_REQ = new Byte((byte)0x29);

	/**
	 * Are we able to dump data?
	 */
	public static final Byte TOURNAMENT_DUMP_REQ = new Byte((byte)0x2A);

	/**
	 * Magic byte to check for liveness
	 */
	public static final Byte PING = new Byte((byte)0x2B);

	/**
	 * Is the admin client able to disconnect?
	 */
	public static final Byte SERVER_DISCONNECT_REQ = new Byte((byte)0x2C);

	/**
	 * Are clock ticks allowed?
	 */
	public static final Byte CLOCK_TICK_ACK = new Byte((byte)0x2D);

	/**
	 * Can the server get the teams list
	 */
	public static final Byte TEAMS_LIST_ACK = new Byte((byte)0x50);

	/**
	 * Can the server get the tournament types list?
	 */
	public static final Byte TOURN_TYPES_LIST_ACK = new Byte((byte)0x51);

	/**
	 * Can the server get the maps list?
	 */
	public static final Byte MAPS_LIST_ACK = new Byte((byte)0x52);

	/**
	 * Can the server get the replays list?
	 */
	public static final Byte TRANSCRIPTS_LIST_ACK = new Byte((byte) 0x58);

	/**
	 * Can the server start the tournament?
	 */
	public static final Byte START_TOURNAMENT_ACK = new Byte((byte) 0x53);

	/**
	 * Can the server start the replay?
	 */
	public static final Byte PLAY_TRANSCRIPT_ACK = new Byte((byte) 0x54);

	/**
	 * Can the server stop the tournament?
	 */
	public static final Byte STOP_ENGINE_ACK = new Byte((byte) 0x55);

	/**
	 * Can the server pause the tournament?
	 */
	public static final Byte PAUSE_ENGINE_ACK = new Byte((byte) 0x56);

	/**
	 * Can the server resume the tournament?
	 */
	public static final Byte RESUME_ENGINE_ACK = new Byte((byte) 0x57);

	/**
	 * Can the server shutdown this engine?
	 */
	public static final Byte SHUTDOWN_ENGINE_ACK = new Byte((byte) 0x59);

	/**
	 * Get the teams list from the server
	 */
	public static final Byte TEAMS_LIST_REQ = new Byte((byte) 0x78);

	/**
	 * Get the tournament types list from the server
	 */
	public static final Byte TOURN_TYPES_LIST_REQ = new Byte((byte) 0x79);

	/**
	 * Get the maps list from the server
	 */
	public static final Byte MAPS_LIST_REQ = new Byte((byte) 0x7A);

	/**
	 * Get the replay names list from the server
	 */
	public static final Byte TRANSCRIPTS_LIST_REQ = new Byte((byte) 0x81);

	/**
	 * Start a tournament
	 */
	public static final Byte START_TOURNAMENT_REQ = new Byte((byte) 0x7B);

	/**
	 * Have the engine run in replay mode
	 */
	public static final Byte PLAY_TRANSCRIPT_REQ = new Byte((byte) 0x7C);

	/**
	 * Have the engine stop
	 */
	public static final Byte STOP_ENGINE_REQ = new Byte((byte) 0x7D);

	/**
	 * Have the engine pause
	 */
	public static final Byte PAUSE_ENGINE_REQ = new Byte((byte) 0x7E);

	/**
	 * Have the engine resume
	 */
	public static final Byte RESUME_ENGINE_REQ = new Byte((byte) 0x7F);

	/**
	 * Debug text message
	 */
	public static final Byte DEBUG_MESSAGE = new Byte((byte)0x80);

	/**
	 * Game is running in tourney mode or playing replay
	 */
	public static final Byte SERVER_PLAYING_TOURNAMENT = new Byte((byte)0xF0);
	/**
	 * Covered by the comment on SERVER_PLAYING_TOURNAMENT above. Java bytes are signed, so
	 * (byte)0xF1 holds -15, and printing the raw byte shows a negative number.
	 */
	public static final Byte SERVER_PLAYING_TRANSCRIPT = new Byte((byte)0xF1);

	/**
	 * Server is not running tournament nor playing replay
	 */
	public static final Byte SERVER_IDLE = new Byte((byte)0xF2);

	/**
	 * The moniker_type that all resources in colony belong to
	 */
	public static final String RESOURCE_MONIKER_TYPE = "Resource";

	/**
	 * The duration of the game clock cycle
	 */
	public static final int CYCLE_DURATION = 20;

	/**
	 * Clock tick message
	 */
	public static final Byte CLOCK_TICK = new Byte((byte)0xA1);

	/**
	 * Tag of an Action message: ability moniker, owner moniker,
	 * target moniker and parameter follow.
	 */
	public static final Byte USE_ABILITY = new Byte((byte)0xA2);

	/**
	 * Creation of a physical object
	 */
	public static final Byte CREATE_PHYSICAL_OBJECT = new Byte((byte)0xA3);

	/**
	 * Reverse of previous command
	 */
	public static final Byte DESTROY_PHYSICAL_OBJECT = new Byte((byte)0xA4);

	/**
	 * Tag for droid hit points. (byte)0xA5 stores -91 because bytes are signed, so code comparing
	 * byteValue() must use these constants, not the unsigned 165.
	 */
	public static final Byte DROID_HIT_POINTS = new Byte((byte)0xA5);
	/**
	 * Droid energy tag at 0xA6, which is -90 as a signed byte. It directly follows
	 * DROID_HIT_POINTS, and 0xA7 and 0xA8 are not assigned in this class.
	 */
	public static final Byte DROID_ENERGY = new Byte((byte)0xA6);
	/**
	 * Droid assembly tag at 0xA9, which is -87 as a signed byte.
	 */
	public static final Byte DROID_ASSEMBLED = new Byte((byte)0xA9);
	/**
	 * Droid acceleration tag at 0xAA (-86 signed), just before VELOCITY_PROPERTY at 0xAB.
	 */
	public static final Byte DROID_ACCELERATION = new Byte((byte)0xAA);

	/**
	 * Velocity property tag at 0xAB, which is -85 as a signed byte.
	 */
	public static final Byte VELOCITY_PROPERTY = new Byte((byte)0xAB);

	/**
	 * Update of a property
	 */
	public static final Byte UPDATE_PROPERTY = new Byte((byte)0xAC);
	/**
	 * Position property tag at 0xAD (-83 signed), directly after UPDATE_PROPERTY at 0xAC.
	 */
	public static final Byte POSITION_PROPERTY = new Byte((byte)0xAD);

	/**
	 * Ask the server to dump the game
	 */
	public static final Byte GAME_DUMP_REQ = new Byte((byte)0xC8);

	/**
	 * Server successfully dumped the game
	 */
	public static final Byte GAME_DUMP_ACK = new Byte((byte)0xA0);

	/**
	 * Turn debugging info on
	 */
	public static boolean verbose = false;

	/**
	 * This class will never be instantiated.
	 */
	private Constants()
	{
	}
}
