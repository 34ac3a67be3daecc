/*
 * Runs a race in which each side tries to bring a hemlock closest to a fixed destination point
 * taken from the goal. installMap deals teams random sides and places the map objects, and
 * handleCreatedObject measures every created hemlock. Side-best distances go into a TreeSet
 * ordered nearest first, whose first record names the current leader. destroyDroid removes the
 * destroyed hemlock's record and recomputes the side and global leaders. doClockTick, registered as
 * a clocked object, reports the leading side's team when time runs out or a hemlock is within the
 * allowed distance.
 */
package colony.engine;

import colony.common.Goal;
import colony.common.MapPoint;
import colony.common.Moniker;
import colony.gui2d.GamePanel;
import colony.tourn.Team;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class StatuaryMap extends Map implements ClockedObject {

  /**
   * Null while no side has a measured hemlock; getGoalStatus returns it as is.
   */
  private String winningSideName = null;
  private double closestDistance;
  /**
   * Records of side-best hemlock distances, nearest first; hemlockMap finds a record from a
   * droid's moniker.
   */
  private TreeSet hemlocks;
  private HashMap hemlockMap;

  private MapPoint destination;
  // the amount that counts as "close enough"
  private double allowedDistance;

  public void doClockTick(Engine engine)
  {
    // signal the result once time is up or a hemlock has reached the destination
    if (engine.getTime() >= maxTime || closestDistance < allowedDistance)
    {
      // With no leader, for example after every recorded hemlock is gone, the result is signalled
      // with a null team.
      if (winningSideName == null)
      {
        engine.signalResult(null);
      }
      else
      {
        Side s = (Side)sides.get(winningSideName);
        // A leader name missing from sides also yields a null result instead of a failure.
        if (s != null)
        {
          engine.signalResult(s.getTeam());
        }
        else
        {
          engine.signalResult(null);
        }
      }
    }

  }

  public void installMap(Engine engine, List teams)
  {
    Iterator ti = teams.iterator();
    try
    {
      while (ti.hasNext())
      {
        Team t = (Team)ti.next();
        // choose a side
        int i = (int)(Math.random() * sideNames.size());
        // Picks a random index over the names still left, and removing the chosen name keeps two
        // teams from getting the same side. Running out of names makes get throw; the catch below
        // prints that, and placement goes on with the sides made so far.
        String name = (String)sideNames.get(i);
        // ditch the side
        sideNames.remove(name);
        // create the side
        Side s = new Side(name, t);
        // put it in the map
        sides.put(name, s);
      }
    } catch (Exception e) {
      System.err.println(new StringBuffer("StatuaryMap.installMap: ")
          .append(e.toString()).toString());
      e.printStackTrace();
    }

    // places the map objects
    engine.startMiddleProcessing();
    // monikers, positions and hitPoints are parallel lists walked in lockstep, so each must hold
    // one entry per object.
    Iterator i = monikers.iterator();
    Iterator j = positions.iterator();
    Iterator k = hitPoints.iterator();

    while (i.hasNext())
    {
      Moniker m = (Moniker)i.next();
      String side = m.getSide();

      // The position and hit points are read before the skip below, so the three iterators stay
      // aligned even for objects that are not placed.
      MapPoint loc = (MapPoint)j.next();
      int hp = ((Integer)k.next()).intValue();
      // skip objects of sides that are not in play
      if (sides.get(side) == null && ! side.equals("Neutral"))
      {
        // Only objects of sides in play, or of the Neutral side, are created.
        continue;
      }

      PhysicalObject po;
      if (m.getType().equals("Droid"))
      {
        po = engine.createDroid(m.getSubtype(), m.getName(), m.getSide(), loc, hp);
      }
      else
      {
        po = engine.createPhysicalObject(m.getSubtype(), m.getName(), m.getSide(), loc, hp);
      }
      handleCreatedObject(po);
    }
    // Registering last means doClockTick only starts judging once every object is placed.
    engine.addClockedObject(this);
  }

  public void handleCreatedObject(PhysicalObject po)
  {
    Moniker m = po.getMoniker();
    String side = m.getSide();
    if (m.getSubtype().equals("Hemlock"))
    {
      double dist = destination.distanceTo(po.getPosition());
      Side s = (Side)sides.get(side);
      // A record is added only when it beats its side's best, so the set gains one record per
      // improvement. For example, hemlocks at 12.0 and then 8.0 for one side add two records and
      // leave the side's best at 8.0; the side's score display follows each improvement.
      if (dist < s.getClosestHemlock())
      {
        HemlockRecord r = new HemlockRecord(side, dist);
        hemlocks.add(r);
        hemlockMap.put(m, r);
        s.setClosestHemlock(dist);
        GamePanel.setScore(side, dist);
      }
      // The global leader changes only on a strictly smaller distance, so on a tie the side that
      // got there first keeps the lead.
      if (dist < closestDistance)
      {
        // New winner!
        closestDistance = dist;
        winningSideName = side;
      }
    }
  }

  public void destroyDroid(Moniker m, Moniker destroyer, Engine engine)
  {
    if (m.getSubtype().equals("Hemlock"))
    {
      HemlockRecord hr = (HemlockRecord)hemlockMap.get(m);
      String sideName = m.getSide();
      Side s = (Side)sides.get(sideName);
      // find the next closest allied hemlock and
      // adjust side and set winner acccordingly
      Iterator j = hemlocks.iterator();
      // Walking the set nearest first, the destroyed hemlock's own record, if it has one, is
      // removed. The nearest other record of the same side, if any, becomes the side's closest
      // distance.
      boolean hit = false;
      while (j.hasNext())
      {
        HemlockRecord t = (HemlockRecord)j.next();
        if (!t.getSideName().equals(sideName))
        {
          continue;
        }
        if (t == hr)
        {
          // This one is the passing hemlock
          j.remove();
        }
        else if (!hit)
        {
          // next one
          s.setClosestHemlock(t.getDistance());
          hit = true;
        }
      }
      // No other record means the side has no measured hemlock left, so its best goes back to
      // Double.MAX_VALUE.
      if (hit == false)
      {
        // no hemlocks left
        s.setClosestHemlock(Double.MAX_VALUE);
      }
      GamePanel.setScore(sideName, s.getClosestHemlock());
      // find the global winner
      if (hemlocks.isEmpty())
      {
        winningSideName = null;
        closestDistance = Double.MAX_VALUE;
      }
      else
      {
        // The nearest remaining record, from any side, gives the new leader and distance; an empty
        // set clears both.
        HemlockRecord t = (HemlockRecord)hemlocks.first();
        winningSideName = t.getSideName();
        closestDistance = t.getDistance();
      }
    }
    // Base handling of the destroyed droid runs after the standings are updated, for hemlocks and
    // all other droids alike.
    super.destroyDroid(m, destroyer, engine);
  }

  public String getGoalStatus()
  {
    return winningSideName;
  }

  private class HemlockRecord implements java.io.Serializable
  {
    private String sideName;
    private double distance;

    public String getSideName()
    {
      return sideName;
    }
    public double getDistance()
    {
      return distance;
    }

    public boolean equals(Object o)
    {
      if (!(o instanceof HemlockRecord))
      {
        return false;
      }
      HemlockRecord r = (HemlockRecord)o;
      // Distances within 0.0001 of each other count as equal when the side names match.
      return (r.sideName.equals(sideName)
          && Math.abs(r.distance - distance) < Constants.TEST_DOUBLE_TOLERANCE);
    }

    public int hashCode()
    {
      // Distance is scaled by 1000 and truncated; for example, 8.1234 adds 8123 to the side name's
      // hash.
      return sideName.hashCode() + (int)(distance * 1000);
    }

    public HemlockRecord(String sideName, double distance)
    {
      this.sideName = sideName;
      this.distance = distance;
    }
  }

  private class HemlockComparator implements Comparator, java.io.Serializable
  {
    public int compare(Object o1, Object o2)
    {
      if (o1 instanceof HemlockRecord && o2 instanceof HemlockRecord)
      {
        HemlockRecord r = (HemlockRecord)o1;
        HemlockRecord s = (HemlockRecord)o2;
        // Never returns 0 for two records, so the TreeSet keeps records with equal distances,
        // placing the later one after the earlier.
        if (r.distance < s.distance)
        {
          return -1;
        }
        return 1;
      }
      return 0;
    }
    public boolean equals(Object o)
    {
      return false;
    }
  }

  public StatuaryMap(String name, HashMap terrains, long maxTime, Goal goal,
      List sideNames, List monikers, List positions, List hitPoints,
      MapPoint mapBounds, double allowedDistance) throws Exception
  {
    super(name, terrains, maxTime, goal, sideNames, monikers, positions, hitPoints, mapBounds);
    // The goal parameter must be a MapPoint; it is the destination every hemlock is measured
    // against.
    destination = (MapPoint)goal.getParameter();
    this.allowedDistance = allowedDistance;
    closestDistance = Double.MAX_VALUE;
    hemlocks = new TreeSet(new HemlockComparator());
    hemlockMap = new HashMap();
  }
}
