/*
 * Builds a GetGoalStatusAbility for a droid and registers under GetGoalStatusAbility.MONIKER.
 */
package colony.engine;

public class GetGoalStatusAbilityFactory extends AbilityFactory {

  public Ability createAbility(DroidHardware droid) {
      return new GetGoalStatusAbility(droid);
  }

  public GetGoalStatusAbilityFactory () { super(GetGoalStatusAbility.MONIKER); }

}
