/*
 * Reports the getStoneAvailable count of a droid within the owner's sensor range, as a one-element
 * Integer array. The SensorAbility is resolved in the constructor, so this ability can't be built
 * on a droid without one.
 */
package colony.engine;

import colony.common.Moniker;

/**
 * Ability that allows a droid to figure out the amount of space
 * available on a constructor, assembly.
 *
 * RELATIONS: inherits PassiveAbility
 *
 */
public class GetStorageAvailableAbility extends PassiveAbility
{
  public final static String MONIKER_NAME = "GetStorageAvailable";
  public final static Moniker MONIKER
   = new Moniker("Ability", "Passive", MONIKER_NAME);

  private SensorAbility sna;

  public Object[] useAbility(GameObject target, Object parameter, Engine engine)
  {
    try
    {
      DroidHardware dhw = (DroidHardware)target;

      if (dhw != null &&
          owner.getDistanceToObject(dhw) < sna.getRange())
      {
        return new Object[] { new Integer(dhw.getStoneAvailable()) };
      }
    }
    catch(ClassCastException e)
    {
      engine.error("DiscardAbility.dispatch: "+owner.toString());
    }

    return new Object[0];
  }

  public GetStorageAvailableAbility(DroidHardware owner)
  {
    super(MONIKER_NAME, owner);

    // The sensor must already be attached to the owner before this ability is created, or
    // resolving it fails and the constructor throws.
    sna = (SensorAbility)owner.resolveAbility(SensorAbility.MONIKER);

    if (sna == null)
    {
      throw new RuntimeException("GetStorageAvailable without sensor: "+owner);
    }
  }
}
