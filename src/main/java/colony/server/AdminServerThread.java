package colony.server;

import colony.engine.Constants;

import java.io.Serializable;
import java.net.Socket;
import java.util.Vector;

/**
 * The server's end of the admin client's connection: besides what a game client may ask, it
 * answers the lists and starts, stops, pauses and resumes tournaments.
 */
public class AdminServerThread extends GameServerThread
{
	protected Serializable[] reply(Object[] b, int length)
	{
		if (b[0].equals(Constants.TEAMS_LIST_REQ))
			return Server.teamsList();
		if (b[0].equals(Constants.TOURN_TYPES_LIST_REQ))
			return Server.tournTypesList();
		if (b[0].equals(Constants.MAPS_LIST_REQ))
			return Server.mapsList();
		if (b[0].equals(Constants.TRANSCRIPTS_LIST_REQ))
			return Server.transcriptsList();
		if (b[0].equals(Constants.START_TOURNAMENT_REQ)) {
			// {tag, type, count, team id x count, map}
			int count = ((Integer)b[2]).intValue();
			Vector teamIds = new Vector();
			for (int i = 0; i < count; i++)
				teamIds.add(b[i + 3]);
			return Server.startTournament((String)b[1], teamIds, (String)b[count + 3]);
		}
		if (b[0].equals(Constants.PLAY_TRANSCRIPT_REQ))
			return Server.playTranscript((String)b[1]);
		if (b[0].equals(Constants.STOP_ENGINE_REQ))
			return Server.stopEngine();
		if (b[0].equals(Constants.PAUSE_ENGINE_REQ))
			return Server.pauseEngine();
		if (b[0].equals(Constants.RESUME_ENGINE_REQ))
			return Server.resumeEngine();
		return super.reply(b, length);
	}

	public AdminServerThread(Socket socket)
	{
		super(socket, Constants.MAX_ADMIN_CLIENT_PACKET_LENGTH, Constants.ADMIN_TIMEOUT);
	}
}
