package colony.server;

import colony.tourn.Member;

import file.FileParser;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class MemberReader extends FileParser {
  private static MemberReader memberReader = new MemberReader();
  private static HashMap membersMap;

  /**
   * Parses conf/members.conf and returns members keyed by login, the map TeamReader looks team
   * logins up in. Any error ends the process with exit code 1.
   */
  public static HashMap readMembers() {
    membersMap = new HashMap();

    try {
      memberReader.parseFile(new File("conf/members.conf"));
    } catch (Exception e) {
      System.err.println("MemberReader.readMembers: " + e.toString());
      e.printStackTrace();
      System.exit(1);
    }

    return membersMap;
  }

  /**
   * Each line is "login,first name,last name,year": the command name is the login, and only the
   * first character of the year is kept.
   */
  protected void executeCommand(String login, List line) {
    String firstName = (String) line.get(0);
    String lastName = (String) line.get(1);
    char year = ((String) line.get(2)).charAt(0);

    membersMap.put(login, new Member(firstName, lastName, year, login));
  }

  public MemberReader() {
    super("Member Reader", ",");
  }
}
