/*
 * Abstract source of matches, so tournaments build whatever Match subclass is plugged in.
 */
package tournament;

import java.io.Serializable;

public abstract class MatchFactory implements Serializable {
  public MatchFactory() {
  }
  public abstract Match createMatch(String matchName, int matchId);
}
