package colony.engine;

import colony.common.Moniker;

public class RebootAbility extends ActiveAbility {
	public static final String MONIKER_NAME = "Reboot";
	public static final Moniker MONIKER = new Moniker("Ability",
		"Active", MONIKER_NAME);


	public void dispatch(GameObject target, Object parameter, Engine engine) {
		// parameter must be a String; anything else is silently ignored and no reboot happens.
		try {
			engine.rebootDroidVirtualMachine(owner.getMoniker(), (String)parameter, 
				owner.getHeapSize());
		} catch(ClassCastException cce) {
		}
	}

	public RebootAbility(DroidHardware owner) {
		super(MONIKER_NAME, owner);
	}
}
