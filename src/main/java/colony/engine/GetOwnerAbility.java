package colony.engine;

import colony.common.Moniker;

/**
 * Ability that allows a droid to figure out the identity of its owner.
 *
 * RELATIONS: inherits PassiveAbility
 *
 */
public class GetOwnerAbility extends PassiveAbility
{
  public final static String MONIKER_NAME = "GetOwner";
  public final static Moniker MONIKER
   = new Moniker("Ability", "Passive", MONIKER_NAME);

  /**
   * The target and parameter are ignored; only this ability's own owner is inspected.
   */
  public Object[] useAbility(GameObject target, Object parameter, Engine engine)
  {
    GameObject owner = this.owner.getOwner();

    if (owner == null)
    {
      // A single null element, not an empty array, signals that the droid has no owner.
      return new Object[] { null };
    }
    else
    {
      return new Object[] { owner.getMoniker() };
    }
  }

  public GetOwnerAbility(DroidHardware owner)
  {
    super(MONIKER_NAME, owner);
  }
}
