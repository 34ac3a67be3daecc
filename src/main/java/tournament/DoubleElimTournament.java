package tournament;

import java.util.Vector;

/**
 * Double elimination: the single elimination bracket plus a losers' side, so that a team is out after
 * its second loss, with a final between the two sides' winners.
 */
public class DoubleElimTournament extends SingleElimTournament {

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
    // The losers' side is laid out below the winners' first round.
    int losersRow = teams.size()/2;
    Vector winners = new Vector(teams);
    Vector losers = new Vector();
    while (winners.size()>1 || losers.size()>1) {
      if (winners.size()>1) {
        int first = matches.size();
        winners = playRound(winners,matches,"Winners " + part,part-1,0);
        // The loser of each winners' match drops to the losers' side; a loss there is its second.
        for (int i=first;i<matches.size();i++) {
          losers.add(new Match[] {(Match)matches.get(i)});
        }
      }
      losers = playRound(losers,matches,"Losers " + part,part-1,losersRow);
      part++;
    }
    // The final, between the two sides' winners.
    if (losers.size()==1) {
      winners.addAll(losers);
      playRound(winners,matches,"Final",part-1,0);
    }

    return matches;
  }

}
