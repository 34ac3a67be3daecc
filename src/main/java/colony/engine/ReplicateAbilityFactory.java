package colony.engine;

public class ReplicateAbilityFactory extends AbilityFactory {

	/**
	 * Takes no settings; needs a droid that has a StoreAbility.
	 */
	public Ability createAbility(DroidHardware os) {
		return(new ReplicateAbility(os));
	}

	public ReplicateAbilityFactory() {
		super(ReplicateAbility.MONIKER);
	}
}
