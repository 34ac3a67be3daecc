package colony.engine;

import colony.common.Moniker;

/**
 * Lets a droid program give up its turn; nothing happens and an empty answer comes back at once.
 */
public class YieldAbility extends PassiveAbility {
	public static final String MONIKER_NAME = "Yield";
	public static final Moniker MONIKER = new Moniker("Ability",
		"Passive", MONIKER_NAME);

	public Object[] useAbility(GameObject target, Object parameter, Engine engine) {
		return new Object[0];
	}

	public YieldAbility(DroidHardware owner) {
		super(MONIKER_NAME, owner);
	}
}
