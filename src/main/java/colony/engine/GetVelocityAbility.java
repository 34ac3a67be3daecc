/*
 * Reports a nearby droid's velocity, boxed as a Double in a one-element array, when it lies
 * strictly within the owner's sensor range. The sensor is looked up once at construction and
 * reused on every call.
 */
package colony.engine;

import colony.common.Moniker;

/**
 * Ability that allows a droid to figure out the velocity of a machine.
 *
 * RELATIONS: inherits PassiveAbility
 *
 */
public class GetVelocityAbility extends PassiveAbility
{
  public final static String MONIKER_NAME = "GetVelocity";
  public final static Moniker MONIKER
   = new Moniker("Ability", "Passive", MONIKER_NAME);

  private SensorAbility sna;

  public Object[] useAbility(GameObject target, Object parameter, Engine engine)
  {
    try
    {
      DroidHardware dhw = (DroidHardware)target;

      // A null target passes the cast without error, so it is caught by this null test. A
      // non-droid target instead throws ClassCastException, which is reported to the engine.
      if (dhw != null &&
          owner.getDistanceToObject(dhw) < sna.getRange())
      {
        return new Object[] { new Double(dhw.getVelocity()) };
      }
    }
    catch(ClassCastException e)
    {
      engine.error("GetVelocityAbility.dispatch: "+owner.toString());
    }

    return new Object[0];
  }

  public GetVelocityAbility(DroidHardware owner)
  {
    super(MONIKER_NAME, owner);

    sna = (SensorAbility)owner.resolveAbility(SensorAbility.MONIKER);

    if (sna == null)
    {
      throw new RuntimeException("GetVelocity without sensor: "+owner);
    }
  }
}
