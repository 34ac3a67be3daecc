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
				if (playButton.getText().equals("Play"))
					playButton.setText("Stop");
				else
					playButton.setText("Play");
			}
		});
		addToGridBag(playButton, 1, 3, 1, 1,
			0, 0, 0.5, 0.1, 5);
		pauseButton = new JButton("Pause");
		pauseButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				if (pauseButton.getText().equals("Pause"))
					pauseButton.setText("Resume");
				else
					pauseButton.setText("Pause");
			}
		});
		addToGridBag(pauseButton, 1, 4, 1, 1, 
			0, 0, 0.5, 0.1, 5);
	}
}
