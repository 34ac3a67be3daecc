package colony.engine;

/**
 * Factory for GetOreAmountAbilities.
 *
 * CONFIG: ability, <GetOreAmountAbility MONIKER>
 *
 * RELATIONS: instantiates GetOreAmountAbility
 *            inherits AbilityFactory
 *
 */
public class GetOreAmountAbilityFactory extends AbilityFactory
{
  /**
   * The constructor throws if the owner has no sensor ability.
   */
  public Ability createAbility(DroidHardware owner)
  {
    return new GetOreAmountAbility(owner);
  }

  public GetOreAmountAbilityFactory()
  {
    // Registers under the passive GetOreAmount moniker.
    super(GetOreAmountAbility.MONIKER);
  }
}
