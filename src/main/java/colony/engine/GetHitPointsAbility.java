/*
 * Passive ability reporting the hit points of any physical object within the owner's sensor range.
 * The owning droid must already have a SensorAbility, or construction throws. Null, out-of-range
 * and non-physical targets give an empty array.
 */
package colony.engine;

import colony.common.Moniker;

/**
 * Retrieve the hit points of an entity.
 *
 * @see SensorAbility
 */


public class GetHitPointsAbility extends PassiveAbility {
  /**
   * Moniker of GetHitPointsAbility.
   */

  public final static String MONIKER_NAME = "GetHitPoints";
  public final static Moniker MONIKER =
          new Moniker("Ability", "Passive", MONIKER_NAME);


  /**
   * Constructs industrial scanner of the appropriate type
   * mountable on the specified droid.
   *
   * @see #useAbility(GameObject,Object,Engine)
   */

  public GetHitPointsAbility(DroidHardware droid) {
    super("GetHitPoints", droid);
    sna = (SensorAbility)droid.resolveAbility(SensorAbility.MONIKER);

    if (sna == null)
        throw new RuntimeException("GetHitPoints without sensor: "+droid);
  }

  /**
   * Get the hit points of a PhysicalObject instance within the range of the
   * industrial sensor.
   *
   * @param target The PhysicalObject instance.
   * @param parameter Ignored.
   * @return an Object array of length one containing the hit points if
   *         the object is in range, an empty array otherwise.
   */

  public Object[] useAbility(GameObject target, Object parameter, Engine engine) {
      try {
        // Any PhysicalObject is accepted; other game objects fail the cast, are logged and give an
        // empty array.
        PhysicalObject object = (PhysicalObject)target;
        if (object != null &&
            owner.getDistanceToObject(object) <
            sna.getRange()) {
            // For a droid under construction this is DroidHardware.getHitPoints, the points built
            // less replicant damage.
            return new Object[] { new Integer(object.getHitPoints()) };
        }
      } catch (ClassCastException e) {engine.error("GetHitPointsAbility.dispatch: " + owner.toString());}
      return new Object[] { };
  }

  private SensorAbility sna;
}
