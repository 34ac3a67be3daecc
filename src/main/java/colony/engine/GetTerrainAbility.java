package colony.engine;

import colony.common.MapPoint;
import colony.common.Moniker;

/**
 * Ability that allows a droid to figure out the highest terrain at a point.
 *
 * RELATIONS: inherits PassiveAbility
 *
 */
public class GetTerrainAbility extends PassiveAbility
{
  public final static String MONIKER_NAME = "GetTerrain";
  public final static Moniker MONIKER
   = new Moniker("Ability", "Passive", MONIKER_NAME);

  private SensorAbility sna;

  /**
   * The point looked at is the MapPoint in parameter, not the target; a null or non-MapPoint
   * parameter gives an empty array.
   */
  public Object[] useAbility(GameObject target, Object parameter, Engine engine)
  {
    try
    {
      if (parameter != null)
      {
        MapPoint point = (MapPoint)parameter;

        if (point.distanceTo(owner.getPosition()) < sna.getRange())
        {
          // The element may be null when no terrain has a floor above zero at the point.
          return new Object[] { engine.getHighestFloorTerrain(point) };
        }
      }
    }
    catch(ClassCastException e)
    {
      engine.error("GetTerrainAbility.dispatch: "+owner.toString());
    }

    return new Object[0];
  }

  public GetTerrainAbility(DroidHardware owner)
  {
    super(MONIKER_NAME, owner);

    sna = (SensorAbility)owner.resolveAbility(SensorAbility.MONIKER);

    if (sna == null)
    {
      throw new RuntimeException("GetTerrain without sensor: "+owner);
    }
  }
}
