package colony.engine;

/**
 * Factory for GetOwnerAbilities.
 *
 * CONFIG: ability, <GetOwnerAbility MONIKER>
 *
 * RELATIONS: instantiates GetOwnerAbility
 *            inherits AbilityFactory
 *
 */
public class GetOwnerAbilityFactory extends AbilityFactory
{
  /**
   * Needs no sensor, so this never throws for lack of one.
   */
  public Ability createAbility(DroidHardware owner)
  {
    return new GetOwnerAbility(owner);
  }

  public GetOwnerAbilityFactory()
  {
    // Registers under the passive GetOwner moniker.
    super(GetOwnerAbility.MONIKER);
  }
}
