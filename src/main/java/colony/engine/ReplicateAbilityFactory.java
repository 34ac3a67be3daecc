/*
 * Creates a ReplicateAbility, whose constructor throws if the owner lacks a store ability.
 */
package colony.engine;

public class ReplicateAbilityFactory extends AbilityFactory {

	public Ability createAbility(DroidHardware owner) {
		return(new ReplicateAbility(owner));
	}

	public ReplicateAbilityFactory() {
		super(ReplicateAbility.MONIKER);
	}
}
