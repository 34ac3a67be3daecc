/*
 * Pairs each team with every later team, one match for each pair, and lays the matches out as a
 * table. Team names head column 0 and row 0, and the match of teams i and j sits at column j, row
 * i+1. The matches are not linked, so nothing advances.
 */
package tournament;

import java.util.Vector;

import javax.swing.JLabel;

public class RoundRobinTournament extends Tournament {

  // construction
  public TournamentFactory getTournamentFactory() {
    return new RoundRobinTournamentFactory();
  }
  public RoundRobinTournament(String name,
                          Engine engine,
                          Vector teams,
                          MatchFactory matchFactory) {
    super(name,engine,teams,matchFactory);
  }

  // team assignment
  protected Vector assignTeams(Vector teams) {
    Vector matches = new Vector();

    int matchId = 0;
    // With four teams, i runs from 0 to 2 and makes 3, 2 and 1 matches, ids 0 to 5; with fewer
    // than two teams it makes none.
    for (int i=0;i<teams.size()-1;i++) {
      Team team1 = (Team)teams.get(i);
      addToGridBag(new JLabel(team1.getTeamName()),
                   0,i+1,1,1,0,0,0,0,2);

      for (int j=i+1;j<teams.size();j++) {
        Team team2 = (Team)teams.get(j);
        if (i==0) {
          addToGridBag(new JLabel(team2.getTeamName()),
                       j,0,1,1,0,0,0,0,2);
        }
        if (i!=j) {
          Match match = matchFactory.createMatch("",matchId);
          match.addTeam(team1);
          match.addTeam(team2);
          matches.add(match);
          addToGridBag(match,j,i+1,1,1,0,0,0,0,2);
          matchId++;
        }
      }
    }

    return matches;
  }

}
