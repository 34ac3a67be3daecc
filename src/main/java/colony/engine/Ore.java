package colony.engine;

import colony.common.MapPoint;
import colony.common.Moniker;

/**
 * A resource to be mined.
 *
 * RELATIONS: inherits PhysicalObject
 *
 */
public class Ore extends PhysicalObject
{
  public final static String MONIKER_SUBTYPE = "Ore";

  // The hit points for this determine the amount of ore
  // that can be extracted.
  public void modifyHitPoints(int adjustment,
      DroidHardware agent,
      Engine engine)
  {
    // only removing ore has an effect
    if (adjustment>=0)
    {
      return;
    }

    hitPoints += adjustment;

    // Clamped at zero and destroyed exactly when exhausted, e.g. 5 with an adjustment of -8 gives
    // 0.
    if (hitPoints<=0)
    {
      hitPoints = 0;

      // the engine takes care of removing the exhausted ore
      engine.destroyPhysicalObject(this);
    }
  }

  /**
   * Moves amount from other into this ore; it does not check that other holds that much, so the
   * total can grow, e.g. other 3 with amount 5 adds 5 here but other stops at 0.
   */
  public void coalesce(Ore other, int amount, Engine engine)
  {
    hitPoints += amount;
    other.modifyHitPoints(-amount, null, engine);
  }

  public Ore(String name,
                 MapPoint position,
                 double size,
                 int hitPoints)
  {
    // Ore has no side.
    super(new Moniker("Resource", MONIKER_SUBTYPE, name),
          null,
          position,
          size,
          hitPoints);
  }
}
