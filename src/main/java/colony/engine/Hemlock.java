package colony.engine;

import colony.common.MapPoint;

/**
 * A droid that starts out as stored in its owner and is released
 * once it matures.
 *
 * RELATIONS: inherits DroidHardware
 *
 */
public class Hemlock extends DroidHardware
{
  public final static String MONIKER_SUBTYPE = "Hemlock";

  // extends Droid
  public void doClockTick(Engine engine)
  {
    // Captured before the tick so that the single transition to maturity is detected.
    boolean oldMature = mature;

    super.doClockTick(engine);

    // Acts only on the tick maturity changes, so the map is notified once.
    if (oldMature != mature)
    {
      // Placed on the map only now, since the immature droid exists only as stored in its owner.
      engine.map.handleCreatedObject(this);

      // the droid is now mature, remove the egg from store lists
      if (owner != null)
      {
        StoreAbility sa =
          (StoreAbility)owner.resolveAbility(StoreAbility.MONIKER);

      if (sa != null) sa.removeStorage(this);
      }
    }
  }

  public Hemlock(String name,
                 String side,
                 MapPoint position,
                 double size,
                 int hitPoints,
                 int maxHitPoints,
                 int maxEnergy,
                 int maxBuildTime,
                 long heapSize)
  {
    super(MONIKER_SUBTYPE, name, side, position, size, hitPoints,
      maxHitPoints, maxEnergy, maxBuildTime, heapSize);
  }
}
