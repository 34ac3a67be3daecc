/*
 * Builds a GetHitPointsAbility for a droid and registers under that ability's moniker.
 */
package colony.engine;

public class GetHitPointsAbilityFactory extends AbilityFactory {

  public Ability createAbility(DroidHardware droid) {
      return new GetHitPointsAbility(droid);
  }

  public GetHitPointsAbilityFactory () { super(GetHitPointsAbility.MONIKER); }

}
