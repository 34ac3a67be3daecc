package colony.engine;

import colony.common.Moniker;

public class RebootAbility extends ActiveAbility {
	public static final String MONIKER_NAME = "Reboot";
	public static final Moniker MONIKER = new Moniker("Ability",
		"Active", MONIKER_NAME);


	public void dispatch(GameObject o, Object arg, Engine mce) {
		// arg must be a String; anything else is silently ignored and no reboot happens.
		try {
			mce.rebootDroidVirtualMachine(owner.getMoniker(), (String)arg, 
				owner.getHeapSize());
		} catch(ClassCastException cce) {
		}
	}

	public RebootAbility(DroidHardware os) {
		super(MONIKER_NAME, os);
	}
}
