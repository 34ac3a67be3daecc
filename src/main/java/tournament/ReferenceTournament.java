package tournament;

import java.util.Vector;

/**
 * Reference tournament; assignTeams always returns an empty schedule.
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
    return matches;
  }

}
