package tournament;

import java.util.Vector;

/**
 * Manual tournament: null entries in the team list separate the groups of teams for each match.
 */
public class ManualTournament extends Tournament {

  // construction
  public TournamentFactory getTournamentFactory() {
    return new ManualTournamentFactory();
  }
  public ManualTournament(String name,
                          Engine engine,
                          Vector teams,
                          MatchFactory matchFactory) {
    // Passes null as the stored team list, so getTeams returns null here.
    super(name,engine,null,matchFactory);
  }

  // team assignment
  protected Vector assignTeams(Vector teams) {
    Vector matches = new Vector();

    int matchId = 0;
    Vector matchTeams = new Vector();
    // Teams after the last null separator are never placed in a match.
    for (int i=0;i<teams.size();i++) {
      if (teams.get(i)==null) {
        // The match is filled but never added to matches, so the returned schedule stays empty.
        Match match = matchFactory.createMatch("",matchId);
        matchId++;
        for (int j=0;j<matchTeams.size();j++) {
          match.addTeam((Team)matchTeams.elementAt(j));
        }
        matchTeams.clear();
      } else {
        matchTeams.add(teams.get(i));
      }
    }

    return matches;
  }

}
