/*
 * Game client window: shows a Game tab holding the shared GamePanel, added and removed by the
 * engine status text ClientThread reports.
 */
package colony.client;

import colony.gui2d.GamePanel;

public class GameClientPanel extends ClientPanel {
	public static UserInterface uiPanel;
	private boolean gamePanelAdded;
	public GameClientPanel(){	
		super(new AboutPanel("Colony Game Client"), new GameConnectPanel());
		uiPanel = new GamePanel();
		// Set after the super constructor runs, so clientEngine is null during it.
		clientEngine = new ClientEngine(uiPanel);
		gamePanelAdded = false;
	}
	public void setEngineStatus(String s){
		super.setEngineStatus(s);
		if (s.equals("No engine"))
			removeGamePanel();
		else if (s.equals("Idle")){
			removeGamePanel();
			clientEngine.stopEngine();
		}
		else if (s.equals("Playing tournament")){
			addGamePanel();
		}
		else if (s.equals("Playing transcript")){
			addGamePanel();
		}
		else if (s.equals("Paused tournament")){
		}
		else if (s.equals("Paused transcript")){
		}		
	}
	
	public void removeGamePanel(){
		if (gamePanelAdded){
			tabbedPane.remove(uiPanel);
			gamePanelAdded = false;
		}
	}
	public void addGamePanel(){
		if (!gamePanelAdded){
			tabbedPane.add("Game", uiPanel);
			gamePanelAdded = true;
		}
	}	
}
