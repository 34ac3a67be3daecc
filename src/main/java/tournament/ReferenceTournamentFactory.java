/*
 * Builds a reference tournament from a name, an engine, the teams and a match factory, so callers
 * pick the format by picking the factory.
 */
package tournament;

import java.util.Vector;

public class ReferenceTournamentFactory extends TournamentFactory {
  public Tournament createTournament(String name,
                                     Engine engine,
                                     Vector teams,
                                     MatchFactory matchFactory) {
    return new ReferenceTournament(name,engine,teams,matchFactory);
  }
}
