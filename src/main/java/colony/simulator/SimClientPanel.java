/*
 * Panel for the simulator window. It adds a GamePanel as the "Game" tab and creates a SimEngine
 * that ticks both that view and this panel's time label.
 */
package colony.simulator;

import colony.client.ClientPanel;
import colony.client.UserInterface;
import colony.gui2d.GamePanel;

public class SimClientPanel extends ClientPanel{
  private UserInterface uiPanel = new GamePanel();


  public void doClockTick(long numcyc) // numcyc is the number of master clock cycles
    {
      timeLabel.setText (numcyc+"");  
    }

  public SimClientPanel() {
    super(null,null);
    tabbedPane.add("Game",uiPanel);

    clientEngine = new SimEngine(uiPanel, this);

  }

  
}
