/*
 * Builds one match for each group of teams the caller gives, with a null entry in the list ending
 * a group. Each match takes the next id from zero and the next row in column zero of the panel. No
 * match is linked to another, so results never move teams on.
 */
package tournament;

import java.util.Vector;

public class ManualTournament extends Tournament {

  // construction
  public TournamentFactory getTournamentFactory() {
    return new ManualTournamentFactory();
  }
  public ManualTournament(String name,
                          Engine engine,
                          Vector teams,
                          MatchFactory matchFactory) {
    super(name,engine,teams,matchFactory);
  }

  // team assignment
  protected Vector assignTeams(Vector teams) {
    Vector matches = new Vector();

    // For example, [A, B, null, C] gives match 0 with A and B, and match 1 with C.
    int matchId = 0;
    Vector matchTeams = new Vector();
    // The end of the list closes the last group as a separator does; an empty group makes no match.
    for (int i=0;i<=teams.size();i++) {
      if (i==teams.size() || teams.get(i)==null) {
        if (matchTeams.size()==0) {
          continue;
        }
        Match match = matchFactory.createMatch("",matchId);
        for (int j=0;j<matchTeams.size();j++) {
          match.addTeam((Team)matchTeams.elementAt(j));
        }
        matches.add(match);
        addToGridBag(match,0,matchId,1,1,0,0,0,0,2);
        matchId++;
        matchTeams.clear();
      } else {
        matchTeams.add(teams.get(i));
      }
    }

    return matches;
  }

}
