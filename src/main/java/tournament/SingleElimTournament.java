package tournament;

import java.util.Vector;

/**
 * Single elimination: the teams are paired round by round, each match's winner going on to the next
 * round, until one final.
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
    Vector slots = new Vector(teams);
    while (slots.size()>1) {
      slots = playRound(slots,matches,"Round " + part,part-1,0);
      part++;
    }

    return matches;
  }

  /**
   * Pairs the slots in order into the matches of one round, laid out in grid column column from
   * row firstRow, and returns the next round's slots: with an odd count the last slot gets a bye
   * and comes first, then each new match, whose winner fills its slot. A slot is a Team, a Match
   * whose winner fills it, or a one-element Match array whose match's loser fills it.
   */
  protected Vector playRound(Vector slots, Vector matches, String roundName, int column, int firstRow) {
    Vector next = new Vector();
    if (slots.size()%2==1) {
      next.add(slots.lastElement());
    }
    int partChar = 'A';
    for (int i=0;i+1<slots.size();i+=2) {
      Match match = matchFactory.createMatch(roundName + " " + (char)partChar,matches.size());
      fill(slots.get(i),match);
      fill(slots.get(i+1),match);
      matches.add(match);
      addToGridBag(match,column,firstRow+i/2,1,1,0,0,0,0,2);
      next.add(match);
      partChar++;
    }
    return next;
  }
  private static void fill(Object slot, Match match) {
    if (slot instanceof Team) {
      match.addTeam((Team)slot);
    } else if (slot instanceof Match) {
      ((Match)slot).setOutputMatch(match);
    } else {
      ((Match[])slot)[0].setLoserMatch(match);
    }
  }

}
