/*
 * Lets a droid with a sensor list the storage monikers held by another droid in range. The owner's
 * SensorAbility is resolved once in the constructor, which throws if there is none, and its range
 * gates every use.
 */
package colony.engine;

import colony.common.Moniker;

/**
 * Ability that allows a droid to figure out the storage objects on
 * a constructor, assembly.
 *
 * RELATIONS: inherits PassiveAbility
 *
 */
public class GetStorageAbility extends PassiveAbility
{
  public final static String MONIKER_NAME = "GetStorage";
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
        // The target's moniker array is returned as it is, not wrapped in a one-element array like
        // the other readings.
        return dhw.getStorageMonikers();
      }
    }
    catch(ClassCastException e)
    {
      engine.error("GetAssemblyAbility.dispatch: "+owner.toString());
    }

    // A null, wrong-type or out-of-range target all end here with an empty array.
    return new Object[0];
  }

  public GetStorageAbility(DroidHardware owner)
  {
    super(MONIKER_NAME, owner);

    sna = (SensorAbility)owner.resolveAbility(SensorAbility.MONIKER);

    if (sna == null)
    {
      throw new RuntimeException("GetStorage without sensor: "+owner);
    }
  }
}
