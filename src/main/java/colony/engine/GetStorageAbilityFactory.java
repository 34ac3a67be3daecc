package colony.engine;

/**
 * Factory for GetStorageAbilities.
 *
 * CONFIG: ability, <GetStorageAbility MONIKER>
 *
 * RELATIONS: instantiates GetStorageAbility
 *            inherits AbilityFactory
 *
 */
public class GetStorageAbilityFactory extends AbilityFactory
{
  /**
   * The constructor throws if the owner has no sensor ability.
   */
  public Ability createAbility(DroidHardware owner)
  {
    return new GetStorageAbility(owner);
  }

  public GetStorageAbilityFactory()
  {
    // Registers under the passive GetStorageAvailable moniker.
    super(GetStorageAbility.MONIKER);
  }
}
