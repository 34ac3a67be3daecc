package colony.engine;

public class YieldAbilityFactory extends AbilityFactory {

	/**
	 * Takes no settings, so each droid gets a plain ability.
	 */
	public Ability createAbility(DroidHardware os) {
		return(new YieldAbility(os));
	}

	public YieldAbilityFactory() {
		super(YieldAbility.MONIKER);
	}
}
