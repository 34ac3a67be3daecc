/*
 * Reads a map description file through FileParser, which passes each command to executeCommand,
 * and hands the collected settings to a subclass that builds the concrete Map. createMap resets
 * every field to defaults, parses maps/<fileName>, then calls createMapSubclass with the results.
 * The fields are shared by all calls, so each call starts from fresh defaults.
 */
package colony.engine;

import colony.common.Goal;
import colony.common.MapPoint;
import colony.common.Moniker;

import file.FileParser;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * A factory for generating maps.  Maps can take many forms but if
 * you derive from this class, you will only have to override methods
 * if the defaults don't work for you.
 *
 * The onus of config files is on you.
 *
 * RELATIONS: instantiates Map
 *            inherits FileParser
 *
 */
public abstract class MapFactory extends FileParser
{
  private String name;
  private HashMap terrains;

  private long maxTime;
  private Goal goal;

  private List sideNames;

  private List monikers;
  private List positions;
  private List hitPoints;

  private MapPoint mapBounds;

  /**
   * Unrecognised commands are ignored. Name is tested in its own if, before the Terrain chain.
   */
  protected void executeCommand(String command, List params)
    throws Exception
  {
    if (command.equals("Name"))
    {
      name = (String)params.get(0);
    }

    // Terrain, moniker, file, ...
    if (command.equals("Terrain"))
    {
      Moniker terrainId = new Moniker((String)params.get(0));
      String fileName = (String)params.get(1);

      Terrain terrain = null;

      try
      {
        // Terrain files are read from the maps directory. A load failure is logged and rethrown,
        // which makes createMap return null.
        terrain = new Terrain(terrainId,
            "maps"+File.separator+fileName);

        terrains.put(terrainId, terrain);
      }
      catch(Exception e)
      {
        System.err.println("MapFactory.executeCommand:Land "+e.toString());
        throw e;
      }

      // A third parameter marks the terrain whose size sets the map bounds.
      if (params.size() > 2)
      {
        // If several Terrain lines carry a third parameter, the last one sets the bounds.
        mapBounds = new MapPoint(terrain.getXSize(), terrain.getYSize());
      }
    }
    else if (command.equals("Side"))
    {
      sideNames.add((String)params.get(0));
    }
    else if (command.equals("MaxTime"))
    {
      maxTime  = Long.parseLong((String)params.get(0));
    }
    // Object, moniker, position, hitPoints
    else if (command.equals("Object"))
    {
      // An Object line needs all three parameters. A malformed hit-point string throws
      // NumberFormatException and aborts the whole map.
      Moniker moniker =
        new Moniker((String)params.get(0));

      MapPoint mapPoint = MapPoint.parse((String)params.get(1));

      Integer newHitPoints = new Integer((String)params.get(2));

      // All three lists are appended together so they stay parallel for Map.installMap.
      monikers.add(moniker);
      positions.add(mapPoint);
      hitPoints.add(newHitPoints);
    }
    else if (command.equals("Goal"))
    {
      goal = Goal.parse((String)params.get(0));
    }
  }

  /**
   * Defaults: empty name, maxTime 0, a standard goal and 0x0 bounds unless a Terrain line sets
   * them.
   */
  public Map createMap(String fileName)
  {
    name = "";
    terrains = new HashMap();

    maxTime = 0;
    goal = new Goal(Goal.STANDARD, null);

    sideNames = new Vector();

    monikers = new Vector();
    positions = new Vector();
    hitPoints = new Vector();

    mapBounds = new MapPoint(0.0, 0.0);

    try
    {
      parseFile(new File("maps"+
                         File.separator+
                         fileName));
    }
    catch(Exception e)
    {
      System.err.println("MapFactory.createMap: "+e.toString());
      e.printStackTrace();

      // Any parse error gives null, not a partly built map.
      return null;
    }

    return createMapSubclass(name,
                             terrains,
                             maxTime,
                             goal,
                             sideNames,
                             monikers,
                             positions,
                             hitPoints,
                             mapBounds);
  }

  public abstract Map createMapSubclass(String name,
      HashMap terrains,
      long maxTime,
      Goal goal,
      List sideNames,
      List monikers,
      List positions,
      List hitPoints,
      MapPoint mapBounds);

  protected MapFactory(String label)
  {
    super(label);
  }
}
