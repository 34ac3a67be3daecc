package tournament;

import java.util.Vector;

/**
 * Single elimination; assignTeams builds no matches yet.
 */
public class SingleElimTournament extends Tournament {

  // construction
  public TournamentFactory getTournamentFactory() {
    return new SingleElimTournamentFactory();
  }
  public SingleElimTournament(String name,
                          Engine engine,
                          Vector teams,
                          MatchFactory matchFactory) {
    super(name,engine,teams,matchFactory);
  }

  // team assignment
  protected Vector assignTeams(Vector teams) {
    Vector matches = new Vector();

    int part = 1;
    int partChar = 'A';
    // Rounded log2 of the team count, e.g. 16 teams gives 4.
    int numLosers = (int)Math.round(Math.log(teams.size())/Math.log(2));

    return matches;
  }

}
