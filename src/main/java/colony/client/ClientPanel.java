/*
 * Main client window: a tabbed pane with About, Connect and, while a tournament is known, a
 * Bracket tab, plus status labels and a match clock. ClientThread drives it: connection events
 * toggle the status and connect panel, status replies set labels, tournament dumps rebuild the
 * bracket, and each CLOCK_TICK restarts a Swing timer that steps clientEngine through
 * Constants.SUBTICK local ticks.
 */
package colony.client;

import colony.engine.Constants;

import syriZo.GridBagPanel;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.Timer;

import tournament.Match;
import tournament.MatchFactory;
import tournament.Team;
import tournament.Tournament;
import tournament.TournamentFactory;
import tournament.Transcript;

public class ClientPanel extends GridBagPanel implements ActionListener {
    protected static ConnectPanel connectPanel;
    private static HashMap teamsMap;
    protected JTabbedPane tabbedPane;
    protected JLabel connectionStatus, serverStatus, engineStatus;
    protected Tournament tournDisplay;
    private Match pendingMatch;
    protected boolean failed;
	public ClientEngine clientEngine;
	
	//clock tick idiom
	private Timer timer=new Timer(20, this);
	private long clockCycles;
	private int subticks;

	/**
	 * Each fire spends one subtick and advances the shown count and the engine by one. Example:
	 * after resetSubticks(100) the label reads 101, 102 and so on up to 100 plus SUBTICK, and the
	 * next fire finds none left and stops.
	 */
	public void actionPerformed(ActionEvent evt){
		if(subticks > 0){
			subticks--;
			clockCycles++;
			timeLabel.setText(clockCycles+"");
			clientEngine.doClockTick();
		}
		else{
			timer.stop();
		}
	}
	/**
	 * Resyncs to the server's tick number and acknowledges at once, before any subtick has played.
	 */
	public void resetSubticks(long clockTickNum){
		this.clockCycles = clockTickNum;
		subticks = Constants.SUBTICK;
		timer.start();
		Client.clientThread.sendClockTickAck();
	}
	public void stopTimer(){
		timer.stop();
		timeLabel.setText("");
	}
	//end clock-tick idiom
	
	public void setServerStatus(String s){
		serverStatus.setText(s);
	}
	public void setEngineStatus(String s){
		engineStatus.setText(s);
	}
	public void setTournMatches(TournamentFactory tf, Vector teamsVector,
					MatchFactory mf, Transcript t){		
		// Dropping the old bracket first keeps a single Bracket tab.
		removeTournDisplay();
		// only shown: the server plays the matches and reports them with MATCH_UPDATE
		tournDisplay = tf.createTournament("", clientEngine, teamsVector, mf);
		teamsMap = new HashMap();
		for(int i = 0; i < teamsVector.size(); i++){
			Team team = (Team)teamsVector.elementAt(i);
			teamsMap.put(new Integer(team.getTeamId()), team);
		}
		tabbedPane.add("Bracket", tournDisplay);
		if(t != null)
			tournDisplay.showResults(t);
		// A match saved by updateMatch before this dump arrived is applied to the new bracket,
		// then forgotten.
		if(pendingMatch != null){
			tournDisplay.updateMatch(pendingMatch);
			pendingMatch = null;
		}
	}
	public void updateMatch(Match match){
		// a match the bracket cannot show belongs to a tournament started since the last dump:
		// ask for that one, and show this match running on it
		if(tournDisplay == null || !tournDisplay.updateMatch(match)){
			// Only an unfinished match is kept; one with a result is dropped.
			pendingMatch = (match.getResult() == null) ? match : null;
			Client.clientThread.sendTournamentDumpReq();
		}
	}
	public void removeTournDisplay(){
		if(tournDisplay != null){
			tabbedPane.remove(tournDisplay);
			tournDisplay = null;
		}
	}
	public void setConnected(String s){
		connectionStatus.setText("Connected to " + s);
		connectPanel.setConnected();
		failed = false;
	}
	public void setFailedConnection(){
		failed = true;
	}
	public void setDisconnected(){
		// failed is set when an attempt fails and cleared on connect, so it picks the message.
		if(failed)
			connectionStatus.setText("Connection failed.");
		else
			connectionStatus.setText("Not connected.");
		connectPanel.setDisconnected();
		setServerStatus("No server");
		setEngineStatus("No engine");
		removeTournDisplay();
		stopTimer();
	}
	public static void printLog(String msg){
		connectPanel.printLog(msg);
	}
	public ClientPanel(AboutPanel aboutPanel, ConnectPanel connectPanel){
		tabbedPane=new JTabbedPane();
		addToGridBag(tabbedPane, 0, 0, 7, 1, 0, 0, 1, 1, 2);
		if (aboutPanel != null) tabbedPane.add("About", aboutPanel);
		if (connectPanel != null) {
			tabbedPane.add("Connect", connectPanel);
			// Assigns the static field, so every printLog call goes to the latest connect panel;
			// printLog dereferences it, so one must have been passed.
			this.connectPanel = connectPanel;
			tabbedPane.setSelectedComponent(connectPanel);
		}
		connectionStatus = new JLabel("Not connected.");
		serverStatus = new JLabel("No server");
		engineStatus = new JLabel("No engine");
		addToGridBag(connectionStatus, 0, 1, 1, 1, 0, 0, 0, 0, 5, GridBagConstraints.HORIZONTAL);
		addToGridBag(serverStatus, 1, 1, 1, 1, 0, 0, 0, 0, 5, GridBagConstraints.HORIZONTAL);
		addToGridBag(engineStatus, 2, 1, 1, 1, 0, 0, 0, 0, 5, GridBagConstraints.HORIZONTAL);
		
		addToGridBag(new JLabel("Match Time:"), 5, 1, 1, 1,
			0, 0, 0, 0, 5, GridBagConstraints.HORIZONTAL);
		timeLabel = new JLabel();
		addToGridBag(timeLabel, 6, 1, 1, 1,
			0, 0, 0, 0, 5, GridBagConstraints.HORIZONTAL);
		tournDisplay = null;
	}
	protected JLabel timeLabel;
}
