package colony.engine;

import colony.common.Goal;
import colony.common.MapPoint;
import colony.common.Moniker;
import colony.tourn.Team;

import java.awt.Color;
import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * A map holding the terrains, the sides and the objects placed at
 * the start of a game.
 *
 * RELATIONS: iterates Terrain
 *            iterates Side
 *            uses MapPoint
 *            uses Team
 *            uses Engine
 *            uses PhysicalObject
 *            uses Goal
 *
 */
public abstract class Map implements Serializable
{
  private String name;
  /**
   * Keyed by terrain Moniker.
   */
  protected HashMap terrains;

  protected long maxTime;
  protected Goal goal;

  /**
   * Order matters: installMap pairs each name with the team at the same position.
   */
  protected List sideNames;
  protected HashMap sides; // side name->Side

  /**
   * monikers, positions and hitPoints are parallel lists; entry i of each describes one starting
   * object, so they must stay the same length.
   */
  protected List monikers;
  protected List positions;
  protected List hitPoints;

  protected MapPoint mapBounds; // size

  public String getName()
  {
    return name;
  }

  public HashMap getTerrains()
  {
    return terrains;
  }

  public HashMap getSides()
  {
    return sides;
  }

  public Goal getGoal()
  {
    return goal;
  }

  public long getMaxTime()
  {
    return maxTime;
  }

  public MapPoint getBounds()
  {
    return mapBounds;
  }

  public double getZValue(Moniker terrainId, MapPoint mp)
  {
    Terrain terrain = (Terrain)terrains.get(terrainId);

    if (terrain != null)
    {
      return terrain.getZValue(mp);
    }
    else
    {
      // An unknown terrain reads as height zero.
      return 0.0;
    }
  }

  public double getZValueFlat(Moniker terrainId, MapPoint mp)
  {
    Terrain terrain = (Terrain)terrains.get(terrainId);

    if (terrain != null)
    {
      return terrain.getZValueFlat(mp);
    }
    else
    {
      return 0.0;
    }
  }

  /**
   * Returns null when no terrain has a floor strictly above zero; ties keep the first terrain met
   * in map iteration order.
   */
  public Moniker getHighestFloorTerrain(MapPoint mp)
  {
    int highestFloor = 0;
    Moniker floorTerrainId = null;

    Collection terrainSet = terrains.values();

    Iterator terrainIterator = terrainSet.iterator();

    while(terrainIterator.hasNext())
    {
      Terrain t = (Terrain)terrainIterator.next();
      Moniker terrainId = t.getMoniker();

      int floor = t.getZValueFlat(mp);

      if (floor > highestFloor)
      {
        floorTerrainId = terrainId;
        highestFloor = floor;
      }
    }

    return floorTerrainId;
  }

  public String resolvePackage(String side)
  {
    Side su = (Side)sides.get(side);

    if (su != null)
    {
      // Null for an unknown side.
      return (String)su.getTeam().getEntry();
    }
    else
    {
      return null;
    }
  }

  /**
   * Returns major then minor colour, or null for an unknown side.
   */
  public Color[] resolveTeamColours(String side)
  {
    Side su = (Side)sides.get(side);

    if (su != null)
    {
      Team t = su.getTeam();
      return (new Color[] { t.getMajorColour(),
                            t.getMinorColour() });
    }
    else
    {
      return null;
    }
  }


  /**
   * False for an unknown side; otherwise the side decides whether another droid may be created.
   */
  public boolean createDroid(String side)
  {
    Side su = (Side)sides.get(side);

    if (su == null)
    {
      return false;
    }
    else
    {
      return su.incrementDroidsCreated();
    }
  }

  /**
   * An unknown victim side is only logged; the agent's side must be registered or this throws.
   */
  public void destroyDroid(Moniker victim, Moniker agent, Engine engine)
  {
    Side su = (Side)sides.get(victim.getSide());

    System.out.println(victim+" destroyed by "+agent);

    if (su == null)
    {
      return;
    }
    else
    {
      if (su.incrementDroidsLost())
      {
        sides.remove(victim.getSide());

        su.resolveTeamStats();
      }

      ((Side)sides.get(agent.getSide())).incrementDroidsDestroyed();
    }
  }

  /**
   * Sides are paired with teams by position; extra teams are ignored and extra sides stop pairing
   * with an error message.
   */
  public void installMap(Engine engine, List teams)
  {
    Iterator sni = sideNames.iterator();
    Iterator ti = teams.iterator();

    try
    {
      while(sni.hasNext())
      {
        String side = (String)sni.next();
        Side su = new Side(side, (Team)ti.next());

        sides.put(side, su);
      }
    }
    catch(NoSuchElementException nse)
    {
      System.err.println("Map.installMap: More sides than teams");
    }

    Iterator mi = monikers.iterator();
    Iterator msi = positions.iterator();
    Iterator hpi = hitPoints.iterator();

    // Assumes all three parallel lists have equal length, or next() throws.
    while(mi.hasNext())
    {
      Moniker moniker = (Moniker)mi.next();
      MapPoint mapPoint = (MapPoint)msi.next();
      int newHitPoints = ((Integer)hpi.next()).intValue();

      // Droids go through the engine's droid creation; everything else is a plain physical object.
      if (moniker.getType().equals("Droid"))
      {
        handleCreatedObject(engine.createDroid(moniker.getSubtype(),
                                             moniker.getName(),
                                             moniker.getSide(),
                                             mapPoint,
                                             newHitPoints));
      }
      else
      {
        handleCreatedObject(engine.createPhysicalObject(moniker.getSubtype(),
                                                      moniker.getName(),
                                                      moniker.getSide(),
                                                      mapPoint,
                                                      newHitPoints));
      }
    }
  }

  public abstract void handleCreatedObject(PhysicalObject object);

  public abstract String getGoalStatus();

  public String toString()
  {
    String s = "[Map] ";

    Iterator i = terrains.values().iterator();

    while(i.hasNext())
    {
      s += i.next().toString() + "\n";
    }

    i = sides.values().iterator();

    while(i.hasNext())
    {
      s += i.next().toString() + "\n";
    }

    return s;
  }

  public Map(String name,
             HashMap terrains,
             long maxTime,
             Goal goal,

             List sideNames,

             List monikers,
             List positions,
             List hitPoints,

             MapPoint mapBounds)
  {
    this.name = name;
    this.terrains = terrains;
    this.maxTime = maxTime;
    this.goal = goal;

    this.sideNames = sideNames;
    this.sides = new HashMap();

    this.monikers = monikers;
    this.positions = positions;
    this.hitPoints = hitPoints;

    this.mapBounds = mapBounds;
  }
}
