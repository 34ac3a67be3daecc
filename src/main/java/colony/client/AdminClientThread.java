/*
 * Sends the admin's requests to the server and handles the replies. Each request is an array whose
 * first element is a Constants tag, and output is given the number of elements to send. Requests
 * without arguments reuse static one-element arrays. At startup it asks for server and engine
 * status and for the lists of teams, tournament types, maps and transcripts. handleBuffer loads
 * those lists into AdminTournPanel and TranscriptPanel, and any tag it does not recognise goes to
 * the superclass handler.
 */
package colony.client;

import colony.engine.Constants;

import java.io.Serializable;

public class
AdminClientThread
	extends ClientThread
{
	private final static Serializable[]
		TEAMS_LIST_REQ = {Constants.TEAMS_LIST_REQ},
		TOURN_TYPES_LIST_REQ = {Constants.TOURN_TYPES_LIST_REQ},
		MAPS_LIST_REQ = {Constants.MAPS_LIST_REQ},
		TRANSCRIPTS_LIST_REQ = {Constants.TRANSCRIPTS_LIST_REQ},
		STOP_ENGINE_REQ = {Constants.STOP_ENGINE_REQ},
		PAUSE_ENGINE_REQ = {Constants.PAUSE_ENGINE_REQ},
		RESUME_ENGINE_REQ = {Constants.RESUME_ENGINE_REQ};

	/*************************
	 * Start up and shutdown *
	 *************************/

	protected void
	startupActivities()
	{
		// These requests go out one after another when the thread starts, so the admin lists fill
		// without any user action.
		sendServerStatusReq();
		sendEngineStatusReq();
		sendTeamsListReq();
		sendTournTypesListReq();
		sendMapsListReq();
		sendTranscriptsListReq();
	}

	protected void
	shutdownActivities()
	{
	}

	/*************************
	 * Client request sender *
	 *************************/

	public void
	sendTeamsListReq()
	{
		output(TEAMS_LIST_REQ, 1);
	}

	public void
	sendTournTypesListReq()
	{
		output(TOURN_TYPES_LIST_REQ, 1);
	}

	public void
	sendMapsListReq()
	{
		output(MAPS_LIST_REQ, 1);
	}

	public void
	sendTranscriptsListReq()
	{
		output(TRANSCRIPTS_LIST_REQ, 1);
	}

	public void
	sendStartTournament(String tournType, Object[] teams, String map)
	{
		int teamCount = teams.length;
		// The layout is tag, tournament type, team count, the teams, then the map. With two teams
		// that is 6 elements: b[3] and b[4] hold the teams and b[5] holds the map.
		Serializable [] b = new Serializable[teamCount + 4];
		b[0] = Constants.START_TOURNAMENT_REQ;
		b[1] = tournType;
		b[2] = new Integer(teamCount);
		for(int i = 0; i < teamCount; i++)
			b[i + 3] = (Serializable)teams[i];
		b[teamCount + 3] = map;
		output(b, teamCount + 4);
	}

	public void
	sendPlayTranscript(String transcriptName)
	{
		output(new Serializable[] {Constants.PLAY_TRANSCRIPT_REQ, transcriptName}, 2);
	}

	public void
	sendStopEngine()
	{
		output(STOP_ENGINE_REQ, 1);
	}

	public void
	sendResumeEngine()
	{
		output(RESUME_ENGINE_REQ, 1);
	}

	public void
	sendPauseEngine()
	{
		output(PAUSE_ENGINE_REQ, 1);
	}

	/******************************
	 * Server response dispatcher *
	 *****************************/

	protected void
	handleBuffer(Object[] b, int arrayLength)
	{
		/*** handle standard messages ***/
		
		if(b[0].equals(Constants.TEAMS_LIST_ACK))
		{
			// A list reply holds a count in b[1] and that many entries starting at b[2]. For a
			// count of 3 the loop reads b[2], b[3] and b[4]. The list is cleared first, so a
			// refresh replaces its entries instead of appending to them.
			int teamCount = ((Integer)b[1]).intValue();
			AdminTournPanel.clearTeams();
			for(int i = 0; i < teamCount; i++)
				AdminTournPanel.addTeam((Integer)b[i + 2]);
			return;
		}
		
		if(b[0].equals(Constants.TOURN_TYPES_LIST_ACK))
		{
			int tournTypeCount = ((Integer)b[1]).intValue();
			AdminTournPanel.clearTournTypes();
			for(int i = 0; i < tournTypeCount; i++)
				AdminTournPanel.addTournType((String)b[i + 2]);
			return;
		}
		
		if(b[0].equals(Constants.MAPS_LIST_ACK))
		{
			int mapCount = ((Integer)b[1]).intValue();
			AdminTournPanel.clearMaps();
			for(int i = 0; i < mapCount; i++)
				AdminTournPanel.addMap((String)b[i + 2]);
			return;
		}
		
		if(b[0].equals(Constants.TRANSCRIPTS_LIST_ACK))
		{
			int transcriptCount = ((Integer)b[1]).intValue();
			TranscriptPanel.clearTranscripts();
			for(int i = 0; i < transcriptCount; i++)
				TranscriptPanel.addTranscript((String)b[i + 2]);
			return;
		}
		
		// The acknowledgements return here so they are not passed on to the superclass handler.
		if(b[0].equals(Constants.START_TOURNAMENT_ACK))
		{
			//XXX Could do something here to acknowledge that StartTournament
			//was correctly processed.
			return;
		}
		
		if(b[0].equals(Constants.PLAY_TRANSCRIPT_ACK))
		{
			//XXX Could do something here to acknowledge that PlayTranscript
			//was correctly processed.
			return;
		}
		
		if(b[0].equals(Constants.STOP_ENGINE_ACK))
		{
			//XXX Could do something here to acknowledge that StopEngine
			//was correctly processed.
			return;
		}
		
		if(b[0].equals(Constants.PAUSE_ENGINE_ACK))
		{
			//XXX Could do something here to acknowledge that PauseEngine
			//was correctly processed.
			return;
		}
		
		if(b[0].equals(Constants.RESUME_ENGINE_ACK))
		{
			//XXX Could do something here to acknowledge that ResumeEngine
			//was correctly processed.
			return;
		}
		
		if(b[0].equals(Constants.DEBUG_MESSAGE))
		{
			// Debug messages go to the thread's print output, with b[1] as the text.
			print(b[1].toString());
			return;
		}
		
		/*** handle not-so-standard messages ***/
		
		super.handleBuffer(b, arrayLength);
	}

	public
	AdminClientThread(String serverName, Client client, ClientPanel clientPanel)
	{
		// The admin connection uses its own port, maximum packet length and refresh interval from
		// Constants.
		super(serverName, Constants.ADMIN_SERVER_PORT_NUMBER, Constants.MAX_ADMIN_SERVER_PACKET_LENGTH,
			Constants.ADMIN_REFRESH_INTERVAL, client, clientPanel);
	}
}
