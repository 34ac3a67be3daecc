package tournament;

import java.util.Vector;

/**
 * Double elimination; assignTeams builds no matches yet, so the schedule is empty.
 */
public class DoubleElimTournament extends Tournament {

  // construction
  public TournamentFactory getTournamentFactory() {
    return new DoubleElimTournamentFactory();
  }
  public DoubleElimTournament(String name,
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
    // Rounded log2 of the team count, e.g. 8 teams gives 3; an empty list gives log(0), which is
    // negative infinity.
    int numLosers = (int)Math.round(Math.log(teams.size())/Math.log(2));

    return matches;
  }

}
