package colony.engine;

import colony.common.Moniker;

/**
 * Ability that allows a droid to figure out the position of another object.
 *
 * RELATIONS: inherits PassiveAbility
 *
 */
public class GetPositionAbility extends PassiveAbility
{
  public final static String MONIKER_NAME = "GetPosition";
  public final static Moniker MONIKER
   = new Moniker("Ability", "Passive", MONIKER_NAME);

  private SensorAbility sna;

  /**
   * Accepts any PhysicalObject, not only droids; an out-of-range, null or wrong-type target yields
   * an empty array.
   */
  public Object[] useAbility(GameObject target, Object parameter, Engine engine)
  {
    try
    {
      PhysicalObject pho = (PhysicalObject)target;

      if (pho != null &&
          owner.getDistanceToObject(pho) < sna.getRange())
      {
        return new Object[] { pho.getPosition() };
      }
    }
    catch(ClassCastException e)
    {
      // Only reached after a failed cast, so target is non-null here.
      engine.error("GetPositionAbility.dispatch: "+owner.toString()+" "
                  +target.toString());
    }

    return new Object[0];
  }

  public GetPositionAbility(DroidHardware owner)
  {
    super(MONIKER_NAME, owner);

    // Construction fails unless the owner already has a sensor ability.
    sna = (SensorAbility)owner.resolveAbility(SensorAbility.MONIKER);

    if (sna == null)
    {
      throw new RuntimeException("GetPosition without sensor: "+owner);
    }
  }
}
