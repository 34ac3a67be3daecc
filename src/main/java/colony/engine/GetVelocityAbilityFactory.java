package colony.engine;

/**
 * Factory for GetVelocityAbilities.
 *
 * CONFIG: ability, <GetVelocityAbility MONIKER>
 *
 * RELATIONS: instantiates GetVelocityAbility
 *            inherits AbilityFactory
 *
 */
public class GetVelocityAbilityFactory extends AbilityFactory
{
  /**
   * The constructor throws if the owner has no sensor ability.
   */
  public Ability createAbility(DroidHardware owner)
  {
    return new GetVelocityAbility(owner);
  }

  public GetVelocityAbilityFactory()
  {
    // Registers under the passive GetVelocity moniker.
    super(GetVelocityAbility.MONIKER);
  }
}
