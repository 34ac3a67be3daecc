/*
 * Passive ability returning the map's goal status text through the engine, whatever target or
 * parameter is passed. It still requires the droid to carry a SensorAbility, checked once at
 * construction.
 */
package colony.engine;

import colony.common.Moniker;

/**
 * Retrieves the goal status of a colony map.
 *
 * @see SensorAbility
 */

public class GetGoalStatusAbility extends PassiveAbility {
  /**
   * Moniker of GetGoalStatusAbility.
   */

  public final static String MONIKER_NAME = "GetGoalStatus";
  public final static Moniker MONIKER =
          new Moniker("Ability", "Passive", MONIKER_NAME);


  /**
   * Constructs industrial scanner of the appropriate type
   * mountable on the specified droid.
   *
   * @see #useAbility(GameObject,Object,Engine)
   */

  public GetGoalStatusAbility(DroidHardware droid) {
    super("GetGoalStatus", droid);
    sna = (SensorAbility)droid.resolveAbility(SensorAbility.MONIKER);

    if (sna == null)
        throw new RuntimeException("GetGoalStatus without sensor: "+droid);
  }

  /**
   * Get the goal status of the colony map.
   *
   * @param target Ignored.
   * @param parameter Ignored.
   * @return an Object array of length one containing the goal status
   */

  public Object[] useAbility(GameObject target, Object parameter, Engine engine) {
    // No range or target test is made, so any sensor-equipped droid can read the goal status at
    // any time.
    return new Object[] {engine.getGoalStatus()};
  }

  private SensorAbility sna;
}
