package colony.engine;

/**
 * Factory for GetPositionAbilities.
 *
 * CONFIG: ability, <GetPositionAbility MONIKER>
 *
 * RELATIONS: instantiates GetPositionAbility
 *            inherits AbilityFactory
 *
 */
public class GetPositionAbilityFactory extends AbilityFactory
{
  /**
   * The constructor throws if the owner has no sensor ability.
   */
  public Ability createAbility(DroidHardware owner)
  {
    return new GetPositionAbility(owner);
  }

  public GetPositionAbilityFactory()
  {
    // Registers under the passive GetPosition moniker.
    super(GetPositionAbility.MONIKER);
  }
}
