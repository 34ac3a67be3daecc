package colony.engine;

public class RepairAbilityFactory extends AbilityFactory {

	/**
	 * Takes no settings, so each droid gets a plain ability.
	 */
	public Ability createAbility(DroidHardware os) {
		return(new RepairAbility(os));
	}

	public RepairAbilityFactory() {
		super(RepairAbility.MONIKER);
	}
}
