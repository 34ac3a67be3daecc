/*
 * Builds StandardMap instances for the MapFactory machinery, passing every map setting straight
 * through to the constructor.
 */
package colony.engine;

import colony.common.Goal;
import colony.common.MapPoint;

import java.util.HashMap;
import java.util.List;

public class StandardMapFactory extends MapFactory {

  public Map createMapSubclass(String name, HashMap terrains, long maxTime,
      Goal goal, List sideNames, List monikers, List positions,
      List hitPoints, MapPoint mapBounds)
  {
    try
    {
      return new StandardMap(name, terrains, maxTime, goal, sideNames, monikers,
        positions, hitPoints, mapBounds);
    } catch (Exception e) {
      // A map that fails to build ends the whole process with exit status 1; the return after exit
      // only satisfies the compiler.
      System.err.println(
          new StringBuffer("StandardMapFactory.createMap: ")
          .append(e.toString()).toString());
      System.exit(1);
      return null;
    }
  }

  public StandardMapFactory()
  {
    super("Standard Map Factory");
  }

}
