package colony.engine;

public class SelfDestructAbilityFactory extends AbilityFactory {

	/**
	 * Takes no settings, so each droid gets a plain ability.
	 */
	public Ability createAbility(DroidHardware os) {
		return(new SelfDestructAbility(os));
	}

	public SelfDestructAbilityFactory() {
		super(SelfDestructAbility.MONIKER);
	}
}
