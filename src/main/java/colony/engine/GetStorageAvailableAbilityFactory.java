package colony.engine;

/**
 * Factory for GetStorageAvailableAbilities.
 *
 * CONFIG: ability, <GetStorageAvailableAbility MONIKER>
 *
 * RELATIONS: instantiates GetStorageAvailableAbility
 *            inherits AbilityFactory
 *
 */
public class GetStorageAvailableAbilityFactory extends AbilityFactory
{
  /**
   * The constructor throws if the owner has no sensor ability.
   */
  public Ability createAbility(DroidHardware owner)
  {
    return new GetStorageAvailableAbility(owner);
  }

  public GetStorageAvailableAbilityFactory()
  {
    // Registers under the passive GetStorageAvailable moniker.
    super(GetStorageAvailableAbility.MONIKER);
  }
}
