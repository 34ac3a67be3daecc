/*
 * Creates a RebootAbility for the owner droid; it holds no settings.
 */
package colony.engine;

public class RebootAbilityFactory extends AbilityFactory {

	public Ability createAbility(DroidHardware owner) {
		return(new RebootAbility(owner));
	}

	public RebootAbilityFactory() {
		super(RebootAbility.MONIKER);
	}
}
