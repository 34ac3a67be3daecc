package colony.engine;

public class RebootAbilityFactory extends AbilityFactory {

	/**
	 * Takes no settings, so each droid gets a plain ability.
	 */
	public Ability createAbility(DroidHardware os) {
		return(new RebootAbility(os));
	}

	public RebootAbilityFactory() {
		super(RebootAbility.MONIKER);
	}
}
