/*
 * Creates a RepairAbility, which throws unless the owner already has a store.
 */
package colony.engine;

public class RepairAbilityFactory extends AbilityFactory {

	public Ability createAbility(DroidHardware owner) {
		return(new RepairAbility(owner));
	}

	public RepairAbilityFactory() {
		super(RepairAbility.MONIKER);
	}
}
