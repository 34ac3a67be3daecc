package colony.engine;

import colony.common.Moniker;

public class RepairAbility extends ActiveAbility {
	public static final String MONIKER_NAME = "Repair";
	public static final Moniker MONIKER = new Moniker("Ability",
		"Active", MONIKER_NAME);

	/* the store ability of this droid */
	private StoreAbility sa;

	public Object[] useAbility(GameObject o, Object arg, Engine mce) {
		// Goes to the front of the queue rather than the back, so the repair runs before any other
		// queued actions.
		mce.enqueueFirstAction(new Action(this, o, arg));
		return(null);
	}

	public void dispatch(GameObject o, Object arg, Engine mce) {
		try {
			// Asks for the full missing amount, but only the ore actually consumed is healed, so
			// low ore gives a partial repair.
			int amountToRepair = owner.getMaxHitPoints() - owner.getHitPoints();
			int repaired = sa.consumeOreAmount(amountToRepair, mce);
			owner.modifyHitPoints(repaired, owner, mce);
		} catch(ClassCastException e) {
			mce.error("RepairAbility.dispatch: " + owner.toString());
		}
	}

	public RepairAbility(DroidHardware os) {
		super(MONIKER_NAME, os);

		// StoreAbility must already be on the droid, so abilities have to be added with the store
		// first.
		sa = (StoreAbility)os.resolveAbility(StoreAbility.MONIKER);

		if(sa == null) {
			throw new RuntimeException("Discard without store: " + os);
		}
	}
}
