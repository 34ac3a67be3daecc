/*
 * Passive ability reporting a droid's assembly percentage when the target lies within the owner's
 * sensor range. The owning droid must already have a SensorAbility, or construction throws.
 * useAbility returns an empty array for null, out-of-range or non-droid targets.
 */
package colony.engine;

import colony.common.Moniker;

/**
 * Retrieves the assembly of an entity.
 *
 * @see SensorAbility
 */


public class GetAssemblyAbility extends PassiveAbility {
  /**
   * Moniker of GetAssemblyAbility.
   */

  public final static String MONIKER_NAME = "GetAssembly";
  public final static Moniker MONIKER =
          new Moniker("Ability", "Passive", MONIKER_NAME);



  /**
   * Constructs industrial scanner of the appropriate type
   * mountable on the specified droid.
   *
   * @see #useAbility(GameObject,Object,Engine)
   */

  public GetAssemblyAbility(DroidHardware droid) {
    super("GetAssembly", droid);
    // The sensor is looked up at construction, so SensorAbility has to be added to the droid
    // before this ability.
    sna = (SensorAbility)droid.resolveAbility(SensorAbility.MONIKER);

    if (sna == null)
        throw new RuntimeException("GetAssembly without sensor: "+droid);
  }

  /**
   * Get the assembly of a droid within the range of the
   * industrial sensor.
   *
   * @param target The GameObject instance.
   * @param parameter Ignored.
   * @return an Object array of length one containing the assembly if
   *         the droid is in range, an empty array otherwise.
   */

  public Object[] useAbility(GameObject target, Object parameter, Engine engine) {
      try {
        // A target that is not a droid fails this cast; the error is logged and an empty array
        // returned.
        DroidHardware droid = (DroidHardware)target;
        // The range test is strict: with a range of 50, a target at exactly 50 gets an empty
        // array.
        if (droid != null &&
            owner.getDistanceToObject(droid) <
            sna.getRange()) {
            return new Object[] { new Integer(droid.getAssembly()) };
        }
      } catch (ClassCastException e) {engine.error("GetAssemblyAbility.dispatch: " + owner.toString());}
      return new Object[] { };
  }

  private SensorAbility sna;
}
