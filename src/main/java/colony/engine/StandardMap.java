/*
 * Plays a map with no extra goal: created objects need no handling and there is no goal status.
 * The match ends once destroying a droid leaves a single side in play.
 */
package colony.engine;

import colony.common.Goal;
import colony.common.MapPoint;
import colony.common.Moniker;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class StandardMap extends Map {

  public void destroyDroid(Moniker m, Moniker destroyer, Engine engine)
  {
    super.destroyDroid(m, destroyer, engine);
    // When the base handling leaves exactly one side in the sides map, that side's tallies go to
    // its team and its team is reported as the result.
    if (sides.size() == 1)
    {
      Side s = (Side)(sides.values().iterator().next());
      s.resolveTeamStats();
      engine.signalResult(s.getTeam());
    }
  }

  public void installMap(Engine engine, Vector p)
  {
    super.installMap(engine, p);
  }

  public void handleCreatedObject(PhysicalObject po) {}

  public String getGoalStatus()
  {
    return null;
  }

  public StandardMap(String name, HashMap terrains, long maxTime, Goal goal,
      List sideNames, List monikers, List positions, List hitPoints,
      MapPoint mapBounds) throws Exception
  {
    super(name, terrains, maxTime, goal, sideNames, monikers, positions, hitPoints, mapBounds);
  }

}
