package colony.simulator;

import colony.client.ClientEngine;
import colony.engine.MapFactory;
import colony.engine.StatuaryMap;
import colony.engine.StatuaryMapFactory;

import syriZo.CommonFrame;

import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.Vector;

import tournament.Match;
import tournament.Team;

public class SimClient extends CommonFrame implements Runnable {
  private ClientEngine engine;
  private Match match;
  private SimClientPanel clientPanel;

  /**
   * This runs on its own thread so the engine loop does not block the constructor or the event
   * thread. The match summary is printed only after startEngine returns.
   */
  public void run() {
    engine.startEngine(match);
    System.out.println(match.toString());
  }

  public void windowClosing(WindowEvent e) {
    engine.stopEngine();
    // The cast assumes match is always the colony.tourn.Match built in the constructor.
    System.out.println(((colony.tourn.Match) match).getMap().toString());
    super.windowClosing(e);
  }
  
  public static void main(String[] arguments) {
    new SimClient();
  }

  public SimClient() {
    super("6.370 Simulator", 0, 0, 1024, 750);
    center();

    clientPanel = new SimClientPanel();
    setContentPane(clientPanel);
    // The engine is created by the panel, so the panel has to exist before the engine is used.
    engine = clientPanel.clientEngine;

    show();

    // READ TEAMS FROM SIM FILE, READ MAP AND BUILD THE MATCH

   Vector teams = SimReader.readTeams();
   // A match needs two or more teams; with fewer, the simulator exits before the map loads.
   if (teams.size() < 2) {
     System.err.println("You must enter at least two teams into conf/sim.conf");
     System.exit(1);
   }
   
   MapFactory mapFactory = new StatuaryMapFactory();
   StatuaryMap map = null;
    try {
      map = (StatuaryMap) mapFactory.createMap("statuary2.map");
      if (map == null) throw new Exception("no map maps/statuary2.map");
    } catch (Exception e) {
      System.err.println("Error creating map: " + e.toString());
      System.exit(1);
    }

   // The map is read from a fixed file name; createMap returns null when it fails, and the process
   // has then already exited, so map is never null here.
   match = new colony.tourn.Match("Single Match", 0, map);

   Iterator teamIt = teams.iterator();
   while (teamIt.hasNext()) {
      match.addTeam((Team) teamIt.next());
   }

    // The thread starts only after every team is added, so startEngine sees the complete match.
    new Thread(this).start();
  }
}
