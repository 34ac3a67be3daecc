/*
 * Puts all the given teams, in list order, into one match with id 0 at the panel's top-left cell;
 * with no teams, the match is still made, but empty.
 */
package tournament;

import java.util.Vector;

/**
 * One match holding every team.
 */
public class SingleTournament extends Tournament {

  // construction
  public TournamentFactory getTournamentFactory() {
    return new SingleTournamentFactory();
  }
  public SingleTournament(String name,
                          Engine engine,
                          Vector teams,
                          MatchFactory matchFactory) {
    super(name,engine,teams,matchFactory);
  }

  // team assignment
  protected Vector assignTeams(Vector teams) {
    Vector matches = new Vector();
    Match match = matchFactory.createMatch("The One and Only",0);
    for (int i=0;i<teams.size();i++) {
      // Every element is cast to Team, so unlike the manual format this list has no separators.
      match.addTeam((Team)teams.elementAt(i));
    }
    matches.add(match);
    addToGridBag(match,0,0,1,1,0,0,0,0,2);
    return matches;
  }

}
