/*
 * Hands a team's time and date straight to the base result.
 */
package colony.tourn;

import java.util.Date;

public class Result extends tournament.Result {
  public Result(Team team, long time, Date date) {
    super(team, time, date);
  }
}
