/*
 * Builds StatuaryMap instances and reads an extra AllowedDistance command from the map
 * description, alongside the commands MapFactory handles.
 */
package colony.engine;

import colony.common.Goal;
import colony.common.MapPoint;

import java.util.HashMap;
import java.util.List;

public class StatuaryMapFactory extends MapFactory {

  // 1.0 where the map has no AllowedDistance command
  protected double allowedDistance = 1.0;

  protected void executeCommand(String command, List param) throws Exception
  {
    if (command.equals("AllowedDistance"))
    {
      // The first parameter is parsed as a double; a non-numeric string throws
      // NumberFormatException to the caller. Any other command falls through to MapFactory.
      allowedDistance = Double.parseDouble((String)(param.get(0)));
    }
    else
    {
      super.executeCommand(command, param);
    }
  }

  public Map createMapSubclass(String name, HashMap terrains, long maxTime,
      Goal goal, List sideNames, List monikers, List positions,
      List hitPoints, MapPoint mapBounds)
  {
    try
    {
      return new StatuaryMap(name, terrains, maxTime, goal, sideNames, monikers,
        positions, hitPoints, mapBounds, allowedDistance);
    } catch (Exception e) {
      // A map that fails to build ends the process with exit status 1.
      System.err.println(
          new StringBuffer("StatuaryMapFactory.createMap: ")
          .append(e.toString()).toString());
      System.exit(1);
      return null;
    }
  }

  public StatuaryMapFactory()
  {
    super("Statuary Map Factory");
  }

}
