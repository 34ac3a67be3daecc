package colony.engine;

/**
 * Factory for GetTerrainAbilities.
 *
 * CONFIG: ability, <GetTerrainAbility MONIKER>
 *
 * RELATIONS: instantiates GetTerrainAbility
 *            inherits AbilityFactory
 *
 */
public class GetTerrainAbilityFactory extends AbilityFactory
{
  /**
   * The constructor throws if the owner has no sensor ability.
   */
  public Ability createAbility(DroidHardware owner)
  {
    return new GetTerrainAbility(owner);
  }

  public GetTerrainAbilityFactory()
  {
    // Registers under the passive GetTerrain moniker.
    super(GetTerrainAbility.MONIKER);
  }
}
