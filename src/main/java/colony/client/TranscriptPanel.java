/*
 * Transcript list with Play/Stop and Pause/Resume buttons that send engine commands through
 * AdminClient's thread. Every field is static, so the static methods act on the widgets of the
 * most recently built panel, and each button's label records which command its next press sends.
 */
package colony.client;

import syriZo.GridBagPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;

public class TranscriptPanel extends GridBagPanel {
	private static DefaultListModel transcripts;
	private static JList transcriptsList;
	private static JButton playButton, pauseButton;
	public static void addTranscript(String transcript){
		transcripts.addElement(transcript);
	}
	public static void clearTranscripts(){
		transcripts.clear();
	}	
	public static void setIdle(){
		// Returns both buttons to their first commands.
		playButton.setText("Play");
		pauseButton.setText("Pause");
	}
	public TranscriptPanel(){
		addToGridBag(new JLabel("Transcripts:"), 0, 0, 1, 1,
			0, 0, 1, 0.1, 5);
		transcripts = new DefaultListModel();
		transcriptsList = new JList(transcripts);
		addToGridBag(transcriptsList, 1, 0, 1, 1, 
			0, 0, 1, 0.1, 5);
		playButton = new JButton("Play");
		playButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				if (playButton.getText().equals("Play")){
					// nothing is sent while no transcript is selected
					if (transcriptsList.getSelectedValue() == null)
						return;
					AdminClient.getThread().sendPlayTranscript((String)transcriptsList.getSelectedValue());
					playButton.setText("Stop");
				}
				else{
					// Stop sends a stop, then resets both labels through setIdle.
					AdminClient.getThread().sendStopEngine();
					setIdle();
				}
			}
		});
		addToGridBag(playButton, 1, 3, 1, 1,
			0, 0, 0.5, 0.1, 5);
		pauseButton = new JButton("Pause");
		pauseButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				// Pause does not check Play's state: it sends even with nothing playing.
				if (pauseButton.getText().equals("Pause")){
					AdminClient.getThread().sendPauseEngine();
					pauseButton.setText("Resume");
				}
				else{
					AdminClient.getThread().sendResumeEngine();
					pauseButton.setText("Pause");
				}
			}
		});
		addToGridBag(pauseButton, 1, 4, 1, 1, 
			0, 0, 0.5, 0.1, 5);
	}
}
