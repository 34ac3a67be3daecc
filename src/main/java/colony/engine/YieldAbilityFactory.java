/*
 * Gives each droid its own new YieldAbility, registering the factory under YieldAbility's moniker.
 */
package colony.engine;

public class YieldAbilityFactory extends AbilityFactory {

	public Ability createAbility(DroidHardware owner) {
		return(new YieldAbility(owner));
	}

	public YieldAbilityFactory() {
		super(YieldAbility.MONIKER);
	}
}
