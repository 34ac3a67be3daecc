/*
 * Lets a droid with a sensor read how much ore another droid holds. The constructor looks up the
 * owner's SensorAbility once and keeps it. Each use checks that the target is a DroidHardware
 * inside that sensor's range, then reports its ore amount as a one-element Integer array.
 */
package colony.engine;

import colony.common.Moniker;

/**
 * Ability that allows a droid to figure out the amount of ore on an ore object.
 *
 * RELATIONS: inherits PassiveAbility
 *
 */
public class GetOreAmountAbility extends PassiveAbility
{
  public final static String MONIKER_NAME = "GetOreAmount";
  public final static Moniker MONIKER
   = new Moniker("Ability", "Passive", MONIKER_NAME);

  private SensorAbility sna;

  public Object[] useAbility(GameObject target, Object parameter, Engine engine)
  {
    try
    {
      DroidHardware dhw = (DroidHardware)target;

      // The range test is strict, so a target at exactly the sensor's range gives an empty array.
      if (dhw != null &&
          owner.getDistanceToObject(dhw) < sna.getRange())
      {
        return new Object[] { new Integer(dhw.getOreAmount()) };
      }
    }
    catch(ClassCastException e)
    {
      engine.error("GetOreAmountAbility.dispatch: "+owner.toString());
    }

    return new Object[0];
  }

  public GetOreAmountAbility(DroidHardware owner)
  {
    super(MONIKER_NAME, owner);

    sna = (SensorAbility)owner.resolveAbility(SensorAbility.MONIKER);

    if (sna == null)
    {
      throw new RuntimeException("GetOreAmount without sensor: "+owner);
    }
  }
}
