/*
 * Holds the tournament controls: lists of tournament types, teams and maps that the network
 * thread's replies fill, refresh buttons that request each list again, and Start/Stop and
 * Pause/Resume buttons whose current label decides what a click does. All fields are static, so
 * the static setters called by AdminClientThread and AdminClientPanel act on the most recently
 * built panel and throw NullPointerException if none has been built. setRunning, setPaused and
 * setIdle change the button labels and whether the lists can be used.
 */
package colony.client;

import syriZo.GridBagPanel;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

public class
AdminTournPanel
	extends GridBagPanel
{
	private static DefaultListModel
		tournTypes;
	private static JList
		tournTypesList;
	private static JButton
		tournTypesButton;
	private static DefaultListModel
		teams;
	private static JList
		teamsList;
	private static JButton
		teamsButton;
	private static DefaultListModel
		teams2;
	private static JList
		teams2List;
	private static JButton
		teams2Button;
	private static DefaultListModel
		matches;
	private static JList
		matchList;
	private static JButton
		addMatchButton,
		removeMatchButton;
	private static DefaultListModel
		maps;
	private static JList
		mapsList;
	private static JButton
		mapsButton,
	// This button toggles between "Start" and "Stop"
		startButton,
	// this button toggles between "Pause" and "Resume"
		pauseButton;
	/**
	 * Used by setIdle to stop the client panel's timer and by Stop to remove the tournament
	 * display.
	 */
	private static AdminClientPanel
		clientPanel;

	public static void setPaused()
	{
		// as soon as the pause has occurred, set the buttons
		pauseButton.setText("Resume");
		pauseButton.setEnabled(true);
		startButton.setText("Stop");
	}

	public static void setRunning()
	{
		// as soon as the start has occurred, we are running
		pauseButton.setText("Pause");
		pauseButton.setEnabled(true);
		startButton.setText("Stop");
		// disable user selection
		tournTypesList.setEnabled(false);
		teamsList.setEnabled(false);
		mapsList.setEnabled(false);
	}

	public static void setIdle()
	{
		// as soon as the stop has occurred
		clientPanel.stopTimer();
		pauseButton.setText("Pause");
		// Pause is disabled while idle, since no tournament is running that could be paused.
		pauseButton.setEnabled(false);
		startButton.setText("Start");
		tournTypesList.setEnabled(true);
		teamsList.setEnabled(true);
		mapsList.setEnabled(true);
	}

	public static void clearTeams()
	{
		// Both team models are cleared and filled together, so each always holds the same teams in
		// the same order.
		teams.clear();
		teams2.clear();
	}

	public static void addTeam(Integer t)
	{
		teams.addElement(t);
		teams2.addElement(t);
	}

	public static void clearTournTypes()
	{
		tournTypes.clear();
	}

	public static void addTournType(String tournType)
	{
		tournTypes.addElement(tournType);
	}

	public static void clearMaps()
	{
		maps.clear();
	}

	public static void addMap(String map)
	{
		maps.addElement(map);
	}

	public AdminTournPanel(AdminClientPanel clientPanel)
	{
		super();

		AdminTournPanel.clientPanel = clientPanel;

		addToGridBag(
			new JLabel("Tournament Types:"),
			0, 0, 1, 1, 0, 0, 0.0d, 0.0d, 5, GridBagConstraints.BOTH, GridBagConstraints.NORTHEAST);
		tournTypes = new DefaultListModel();
		tournTypesList = new JList(tournTypes);
		tournTypesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		addToGridBag(
			tournTypesList, 1, 0, 1, 2, 0, 0, 1.0d, 0.3d, 5);
		tournTypesButton = new JButton("Refresh Tourn Types");
		tournTypesButton.
			addActionListener(
				new ActionListener()
				{
					public final void actionPerformed(ActionEvent e)
						{ AdminClient.getThread().sendTournTypesListReq(); }
				});

		addToGridBag(
			tournTypesButton, 0, 1, 1, 1, 0, 0, 0.0d, 0.0d, 5, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST);
		addToGridBag(
			new JLabel("Teams:"),
			0, 2, 1, 1, 0, 0, 0.0d, 0.0d, 5, GridBagConstraints.BOTH, GridBagConstraints.NORTHEAST);
		teams = new DefaultListModel();
		teamsList = new JList(teams);
		teamsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		addToGridBag(
			teamsList, 1, 2, 1, 2, 0, 0, 1.0d, 0.3d, 5);
		teams2 = new DefaultListModel();
		teams2List = new JList(teams);
		teams2List.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		addToGridBag(
			teams2List, 2, 2, 1, 2, 0, 0, 1.0d, 0.3d, 5);
		teamsButton = new JButton("Refresh Teams");
		teamsButton.
			addActionListener(
				new ActionListener()
				{
					public final void actionPerformed(ActionEvent e)
						{ AdminClient.getThread().sendTeamsListReq(); }
				});
		addToGridBag(
			teamsButton, 0, 3, 1, 1, 0, 0, 0.3d, 1.0d, 5, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTH);
		addToGridBag(
			new JLabel("Maps:"),
			0, 4, 1, 1, 0, 0, 0.0d, 0.0d, 5, GridBagConstraints.BOTH, GridBagConstraints.NORTHEAST);
		maps = new DefaultListModel();
		mapsList = new JList(maps);
		mapsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		addToGridBag(
			mapsList, 1, 4, 1, 2, 0, 0, 1.0d, 0.3d, 5, GridBagConstraints.BOTH);
		mapsButton = new JButton("Refresh Maps");
		mapsButton.
			addActionListener(
				new ActionListener()
				{
					public final void actionPerformed(ActionEvent e)
						{ AdminClient.getThread().sendMapsListReq(); }
				});
		addToGridBag(
			mapsButton, 0, 5, 1, 1, 0, 0, 0.0d, 0.0d, 5, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTH);
		// the button toggles between start and stop
		startButton = new JButton("Start");
		startButton.
			addActionListener(
				new ActionListener()
				{
					public final void actionPerformed(ActionEvent e)
					{
						// The button's own label records the mode: "Start" means idle, and any
						// other label means a tournament is running or paused.
						if (AdminTournPanel.startButton.getText().equals("Start"))
						{
							// send selected teams, tournType, map to the server
							Object t[] = new Object[2];
							String tournType = (String)tournTypesList.getSelectedValue();
							// If any list has no selection the click does nothing and the button
							// stays "Start".
							if (tournType == null)
								return;
							String map = (String)mapsList.getSelectedValue();
							if (map == null)
								return;
							Integer team = (Integer)teamsList.getSelectedValue();
							Integer team2 = (Integer)teams2List.getSelectedValue();
							if (team == null)
								return;
							if (team2 == null)
								return;
							// The two chosen teams form a two-element array, so
							// sendStartTournament sends a team count of 2.
							t[0] = team;
							t[1] = team2;
							// OK, we've got some values -- send them off.
							AdminTournPanel.setRunning();
							AdminClient.getThread().sendStartTournament(tournType, t, map);
							// dump the starting state
							AdminClient.getThread().sendTournamentDumpReq();
	 					}
 						else
						{
							// stop the tournament and display
							AdminTournPanel.setIdle();
							AdminClient.getThread().sendStopEngine();
							AdminTournPanel.clientPanel.removeTournDisplay();
						}
					}
				});
		addToGridBag(startButton, 1, 6, 1, 1, 0, 0, 0.0d, 0.0d, 5, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTH);
		pauseButton = new JButton("Pause");
		// Pause stays disabled until setRunning or setPaused enables it.
		pauseButton.setEnabled(false);
		pauseButton.
			addActionListener(
				new ActionListener()
				{
					public final void actionPerformed(ActionEvent e)
					{
						// As with Start, the label decides the action. The labels change right
						// after the request is sent, without waiting for the server.
						if (AdminTournPanel.pauseButton.getText().equals("Pause"))
						{
							AdminClient.getThread().sendPauseEngine();
								setPaused();
	 					}
 						else
						{
							AdminClient.getThread().sendResumeEngine();
							setRunning();
						}
					}
				});
		addToGridBag(pauseButton, 1, 7, 1, 1, 0, 0, 0.0d, 0.0d, 5, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTH);
	}
}
