/*
 * Abstract factory for tournament formats; each subclass returns its own Tournament type, built
 * from a name, an engine, a team list and a match factory.
 */
package tournament;

import java.io.Serializable;
import java.util.Vector;

public abstract class TournamentFactory implements Serializable {
  public TournamentFactory() {
  }
  public abstract Tournament createTournament(String name,
                                              Engine engine,
                                              Vector teams,
                                              MatchFactory matchFactory);
}
