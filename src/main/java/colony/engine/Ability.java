/*
 * Base of every ability. It names the ability with a Moniker made of the type "Ability", the given
 * subtype and name, and binds it to the owning DroidHardware through GameObject's constructor.
 */
package colony.engine;

import colony.common.Moniker;

/**
 * This is a base class for all abilities.  Abilities should extend one of the
 * subclasses, not this class directly.
 */
public abstract class Ability extends GameObject
{
	/**
	 * Standard type passed to Moniker constructor
	 */
	public static final String MONIKER_TYPE = "Ability";

	/**
	 * Use the ability and return immediately.
	 */
	public abstract Object[] useAbility(GameObject target, Object parameter, Engine engine);

	protected Ability(String subtype, String name, DroidHardware owner)
	{
		super(new Moniker(MONIKER_TYPE, subtype, name), owner);
	}
}
