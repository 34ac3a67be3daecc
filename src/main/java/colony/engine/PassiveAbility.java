/*
 * Base class tagging every subclass ability with the Passive moniker subtype.
 */
package colony.engine;

public abstract class PassiveAbility extends Ability {
	public static final String MONIKER_SUBTYPE = "Passive";


	public PassiveAbility(String name, DroidHardware owner) {
		super(MONIKER_SUBTYPE, name, owner);
	}
}
