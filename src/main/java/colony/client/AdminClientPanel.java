/*
 * Adds Tournament and Transcript tabs to the client panel and shows or hides them as the server
 * reports the engine's status. setEngineStatus maps each status string to the tabs that should be
 * visible, and for the idle, playing and paused tournament states it also sets the tournament
 * buttons. Unknown strings leave the tabs unchanged. The two added flags make every add and remove
 * idempotent, so repeated status reports never add a tab twice or remove one that is absent.
 */
package colony.client;

public class
AdminClientPanel
	extends ClientPanel
{
	// this holds the controls which allow scheduling of tournaments.
	private static AdminTournPanel
		tournPanel;
	// this holds the transcript controls.
	private static TranscriptPanel
		transcriptPanel;
	// is the tournPanel currently in the window?
	private boolean
		tournPanelAdded;
	// is the transcriptPanel currently in the window?
	private boolean
		transcriptPanelAdded;

	public void
	setDisconnected()
	{
		// The base panel's disconnect handling runs first, then both admin tabs are taken out.
		super.setDisconnected();
		removeTournPanel();
		removeTranscriptPanel();
	}

	private final void
	removeTournPanel()
	{
		if(tournPanelAdded)
		{
			tabbedPane.remove(tournPanel);
			tournPanelAdded = false;
		}
	}

	private final void
	removeTranscriptPanel()
	{
		if(transcriptPanelAdded)
		{
			tabbedPane.remove(transcriptPanel);
			transcriptPanelAdded = false;
		}
	}

	private final void
	addTournPanel()
	{
		if(!tournPanelAdded)
		{
			tabbedPane.add("Tournament", tournPanel);
			tournPanelAdded = true;
		}
	}

	private final void
	addTranscriptPanel()
	{
		if(!transcriptPanelAdded)
		{
			tabbedPane.add("Transcript", transcriptPanel);
			transcriptPanelAdded = true;
		}
	}

	public void
	setEngineStatus(String status)
	{
		super.setEngineStatus(status);
		// Status strings must match the server's text exactly. "No engine" hides both tabs.
		if(status.equals("No engine"))
		{
			removeTournPanel();
			removeTranscriptPanel();
		}
		else if(status.equals("Idle"))
		{
			addTournPanel();
			addTranscriptPanel();
			// Idle stops the panel's timer, resets the Pause and Start buttons and enables the
			// selection lists again.
			AdminTournPanel.setIdle();
			TranscriptPanel.setIdle();
		}
		else if(status.equals("Playing tournament"))
		{
			addTournPanel();
			removeTranscriptPanel();
			AdminTournPanel.setRunning();
		}
		else if(status.equals("Playing transcript"))
		{
			removeTournPanel();
			addTranscriptPanel();
		}
		else if(status.equals("Paused tournament"))
		{
			addTournPanel();
			removeTranscriptPanel();
			AdminTournPanel.setPaused();
		}
		else if(status.equals("Paused transcript"))
		{
			removeTournPanel();
			addTranscriptPanel();
		}
	}

	public
	AdminClientPanel()
	{
		super(new AboutPanel("Colony Admin Client"), new AdminConnectPanel());
		
		// The panels are kept in static fields, so the static setters on AdminTournPanel and
		// TranscriptPanel act on these instances, and a later AdminClientPanel would replace them.
		tournPanel = new AdminTournPanel(this);
		tournPanelAdded = false;
		transcriptPanel = new TranscriptPanel();
		transcriptPanelAdded = false;
		// Because this engine has no UI panel, its create and destroy calls do nothing, and the
		// admin window mirrors no game objects.
		clientEngine = new ClientEngine(null/*no UI panel*/);
	}
}
