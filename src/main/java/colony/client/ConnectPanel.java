/*
 * Connect tab: a server address field, a Connect/Disconnect button and a scrolling log. The
 * button's label is its state: ClientPanel flips it through setConnected and setDisconnected, and
 * actionPerformed reads it to choose between starting and stopping the client thread on Client.
 * ClientPanel.printLog writes into the log here.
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
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ConnectPanel extends GridBagPanel implements ActionListener {
	private DefaultListModel connections;
	private JList connectionList;
	private JTextField serverAddress;
	private JButton connectButton;
	private JTextArea logArea;
	private JScrollPane logScrollPane;
	
	public void actionPerformed(ActionEvent evt){
		// Enter in the address field connects whatever the button says; the field is disabled
		// while connected, so that path fires only when disconnected.
		if(evt.getSource() == serverAddress || 
			(evt.getSource() == connectButton 
				&& connectButton.getText().equals("Connect"))){
			// Passes the field's text as typed.
			Client.getClient().startClientThread(serverAddress.getText());
		}
		else if(evt.getSource() == connectButton
			&& connectButton.getText().equals("Disconnect")){
			Client.getClient().stopClientThread();
		}
	}
	
	public void setConnected(){
		connectButton.setText("Disconnect");
		// Disabling the field also closes the Enter path to a second connect.
		serverAddress.setEnabled(false);
	}
	public void setDisconnected(){
		connectButton.setText("Connect");
		serverAddress.setEnabled(true);
	}
	public void clearLog(){
		logArea.setText("");
	}
	public void printLog(String message){
		// Each message gets its own line.
		logArea.append(message + "\n");
	}
	
	public ConnectPanel(){		
		addToGridBag(new JLabel("Connections:"), 0, 2, 1, 1,
			0, 0, 0, 0, 5, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHEAST);
		connections = new DefaultListModel();
		connectionList = new JList(connections);
		addToGridBag(connectionList, 1, 2, 1, 1, 
			0, 0, 1, 0.2, 5, GridBagConstraints.BOTH, 
			GridBagConstraints.SOUTH);
		addToGridBag(new JLabel("Server:"), 0, 0, 1, 1,
			0, 0, 0, 0, 5, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHEAST);
		serverAddress = new JTextField();
		serverAddress.addActionListener(this);
		addToGridBag(serverAddress, 1, 0, 1, 1, 
			0, 0, 1, 0, 5, GridBagConstraints.HORIZONTAL, 
			GridBagConstraints.NORTH);
		connectButton = new JButton("Connect");
		connectButton.addActionListener(this);
		addToGridBag(connectButton, 2, 0, 1, 1, 
			0, 0, 0, 0, 5, 
			GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST);
		addToGridBag(new JLabel("Log:"), 0, 4, 1, 1,
			0, 0, 0, 0, 5, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHEAST);
		
		logArea = new JTextArea();
		logScrollPane = new JScrollPane(logArea);
		addToGridBag(logScrollPane, 1, 4, 1, 1, 
				0, 0, 1, 0.8, 5);
		JButton clear = new JButton("Clear");
		// Empties the log the same way clearLog does.
		clear.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				logArea.setText("");
			}
		});
		addToGridBag(clear, 2, 4, 1, 1,
			0, 0, 0, 0, 5, GridBagConstraints.HORIZONTAL, 
			GridBagConstraints.NORTHWEST);
	}
}
