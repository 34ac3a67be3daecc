/*
 * Reads the simulator's teams from conf/sim.conf into a Vector, in file order. Each line has the
 * same first six fields as a teams.conf entry, but member logins are not read and every team gets
 * an empty member array. readTeams resets the static Vector that executeCommand fills. Any
 * exception prints a stack trace and ends the process.
 */
package colony.simulator;

import colony.tourn.Member;
import colony.tourn.Team;

import file.FileParser;

import java.awt.Color;
import java.io.File;
import java.util.List;
import java.util.Vector;

public class SimReader extends FileParser {
  private static SimReader simReader = new SimReader();
  /**
   * Set by readTeams before parsing, so readTeams must run before executeCommand is used.
   */
  private static Vector teams;

  public static Vector readTeams() {
    teams = new Vector();
    
    try {
      simReader.parseFile(new File("conf/sim.conf"));
    } catch (Exception e) {
      System.err.println("SimReader.readTeams: " + e.toString());
      e.printStackTrace();
      System.exit(1);
    }

    return teams;
  }

  protected void executeCommand(String commandName, List line) {
    int id;
    String name, label;
    char division;
    Color majorColour, minorColour;
    Member[] members;
    Team team;

    // PARSE LINE
    id = Integer.parseInt(commandName);
    name = (String) line.get(0);
    label = (String) line.get(1);
    // Only the first character is kept, so "North" becomes 'N'. An empty field makes charAt throw.
    division = ((String) line.get(2)).charAt(0);
    majorColour = translateColour((String) line.get(3));
    minorColour = translateColour((String) line.get(4));
    // Always empty, so any fields after the minor colour are not used.
    members = new Member[0];

    // CREATE
    team = new Team(name, id, members, label, division, majorColour, minorColour);
    // A Vector keeps every line, so two lines with the same id both become teams.
    teams.add(team);
  }
  
  /**
   * Exact, case-sensitive match; an unrecognised name falls through to PURPLE.
   */
  private final Color translateColour(String colourName) {
    if (colourName.equals("White")) {
      return Team.WHITE;
    } else if (colourName.equals("Black")) {
      return Team.BLACK;
    } else if (colourName.equals("Orange")) {
      return Team.ORANGE;
    } else if (colourName.equals("Red")) {
      return Team.RED;
    } else if (colourName.equals("Green")) {
      return Team.GREEN;
    } else if (colourName.equals("Gold")) {
      return Team.GOLD;
    } else if (colourName.equals("Silver")) {
      return Team.SILVER;
    } else if (colourName.equals("Light Blue")) {
      return Team.LIGHT_BLUE;
    } else if (colourName.equals("Dark Blue")) {
      return Team.DARK_BLUE;
    } else {
      return Team.PURPLE;
    }
  }

  public SimReader() {
    super("Sim Team Reader", ",");
  }
}
