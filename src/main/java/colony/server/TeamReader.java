/*
 * Loads team definitions from conf/teams.conf into a map keyed by team id, resolving each member
 * login against a login-to-Member map supplied by the caller. readTeams stores that map and a
 * fresh result map in static fields, then has the shared parser instance parse the file, and
 * executeCommand fills the result from each line. Any exception from parsing prints a stack trace
 * and ends the process.
 */
package colony.server;

import colony.tourn.Member;
import colony.tourn.Team;

import file.FileParser;

import java.awt.Color;
import java.io.File;
import java.util.HashMap;
import java.util.List;

public class TeamReader extends FileParser {
  private static TeamReader teamReader = new TeamReader();
  /**
   * Both maps are set by readTeams before parsing and read or filled by executeCommand, so
   * readTeams must run first; each call replaces them.
   */
  private static HashMap membersMap;
  private static HashMap teamsMap;

  public static HashMap readTeams(HashMap membersMap) {
    TeamReader.membersMap = membersMap;
    teamsMap = new HashMap();
    
    try {
      teamReader.parseFile(new File("conf/teams.conf"));
    } catch (Exception e) {
      System.err.println("TeamReader.readTeams: " + e.toString());
      e.printStackTrace();
      System.exit(1);
    }

    return teamsMap;
  }

  protected void executeCommand(String commandName, List line) {
    int id;
    String name, label, login;
    char division;
    Color majorColour, minorColour;
    Member[] members;
    Team team;

    // PARSE LINE
    id = Integer.parseInt(commandName);
    // Fields after the id are name, label, division, major colour, minor colour, then any number
    // of member logins.
    name = (String) line.get(0);
    label = (String) line.get(1);
    division = ((String) line.get(2)).charAt(0);
    majorColour = translateColour((String) line.get(3));
    minorColour = translateColour((String) line.get(4));
    // The logins start at index 5. For example, a line with 7 fields gives a two-member array
    // filled from indexes 5 and 6, and a line with 5 fields gives no members.
    members = new Member[line.size() - 5];
    for (int i = 5; i < line.size(); i++) {
      login = (String) line.get(i);
      members[i-5] = (Member) membersMap.get(login);
      // An unknown login ends the process instead of leaving a null member in the team.
      if (members[i-5] == null) {
        System.err.println("TeamReader.executeCommand: member login not found in conf/members.conf ["+login+"]");
        System.exit(1);
      }
    }

    // CREATE
    team = new Team(name, id, members, label, division, majorColour, minorColour);
    // A repeated id replaces the team stored earlier under that id.
    teamsMap.put(new Integer(id), team);
  }
  
  /**
   * Names must match exactly, including case and the space in the two-word names; anything else,
   * such as "white", becomes PURPLE.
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

  public TeamReader() {
    super("Team Reader", ",");
  }
}
