package tournament;

import java.util.Vector;

/**
 * Reference tournament: the first team is the reference, and every other team plays one match
 * against it.
 */
public class ReferenceTournament extends Tournament {

  public TournamentFactory getTournamentFactory() {
    return new ReferenceTournamentFactory();
  }
  public ReferenceTournament(String name,
                          Engine engine,
                          Vector teams,
                          MatchFactory matchFactory) {
    super(name,engine,teams,matchFactory);
  }
  protected Vector assignTeams(Vector teams) {
    Vector matches = new Vector();
    for (int i=1;i<teams.size();i++) {
      Match match = matchFactory.createMatch("",i-1);
      match.addTeam((Team)teams.get(0));
      match.addTeam((Team)teams.get(i));
      matches.add(match);
      addToGridBag(match,0,i-1,1,1,0,0,0,0,2);
    }
    return matches;
  }

}
