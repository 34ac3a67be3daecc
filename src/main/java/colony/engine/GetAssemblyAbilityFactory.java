/*
 * Builds a GetAssemblyAbility for a droid and registers under that ability's moniker.
 */
package colony.engine;

public class GetAssemblyAbilityFactory extends AbilityFactory {

  public Ability createAbility(DroidHardware droid) {
      return new GetAssemblyAbility(droid);
  }

  public GetAssemblyAbilityFactory () { super(GetAssemblyAbility.MONIKER); }

}
