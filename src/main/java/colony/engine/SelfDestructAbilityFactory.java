/*
 * Creates a SelfDestructAbility for an owner droid; the factory holds no settings.
 */
package colony.engine;

public class SelfDestructAbilityFactory extends AbilityFactory {

	public Ability createAbility(DroidHardware owner) {
		return(new SelfDestructAbility(owner));
	}

	public SelfDestructAbilityFactory() {
		super(SelfDestructAbility.MONIKER);
	}
}
