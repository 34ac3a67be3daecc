/*
 * Repairs the owner droid with ore from its store ability; useAbility puts the repair at the front
 * of the engine's queue and dispatch performs it.
 */
package colony.engine;

import colony.common.Moniker;

public class RepairAbility extends ActiveAbility {
	public static final String MONIKER_NAME = "Repair";
	public static final Moniker MONIKER = new Moniker("Ability",
		"Active", MONIKER_NAME);

	/* the store ability of this droid */
	private StoreAbility sa;

	public Object[] useAbility(GameObject target, Object parameter, Engine engine) {
		engine.enqueueFirstAction(new Action(this, target, parameter));
		return(null);
	}

	public void dispatch(GameObject target, Object parameter, Engine engine) {
		try {
			// Requests only the missing hit points, e.g. max 20 and current 14 asks for 6; the
			// droid heals by what the store returns.
			int amountToRepair = owner.getMaxHitPoints() - owner.getHitPoints();
			int repaired = sa.consumeOreAmount(amountToRepair, engine);
			owner.modifyHitPoints(repaired, owner, engine);
		} catch(ClassCastException e) {
			engine.error("RepairAbility.dispatch: " + owner.toString());
		}
	}

	public RepairAbility(DroidHardware owner) {
		super(MONIKER_NAME, owner);

		// The store ability must be attached to the owner first, or construction throws.
		sa = (StoreAbility)owner.resolveAbility(StoreAbility.MONIKER);

		if(sa == null) {
			throw new RuntimeException("Discard without store: " + owner);
		}
	}
}
