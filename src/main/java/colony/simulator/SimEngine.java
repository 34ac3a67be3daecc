/*
 * Simulator engine. On each action event it ticks the game view, runs the base engine step, and
 * then passes clockCycles to the panel's time label.
 */
package colony.simulator;

import colony.client.ClientEngine;
import colony.client.UserInterface;

import java.awt.event.ActionEvent;

public class SimEngine extends ClientEngine {
  private SimClientPanel clientPanel;
  private int i;

  public synchronized void actionPerformed(ActionEvent e) {
    
    uiPanel.doClockTick();
    super.actionPerformed(e);
    clientPanel.doClockTick(clockCycles);

  
  }
  public SimEngine(UserInterface uiPanel, SimClientPanel client) {
    super(uiPanel);
    clientPanel =client;
    i=0;
  }
}
