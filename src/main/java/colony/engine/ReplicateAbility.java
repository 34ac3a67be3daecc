/*
 * Lets a droid copy itself by spending ore equal to its maximum hit points from its store ability,
 * placing a new droid of the same subtype and side just beside it.
 */
package colony.engine;

import colony.common.MapPoint;
import colony.common.Moniker;

public class ReplicateAbility extends ActiveAbility {
	public static final String MONIKER_NAME = "Replicate";
	public static final Moniker MONIKER = new Moniker("Ability",
		"Active", MONIKER_NAME);

	/* the store ability of this droid */
	private StoreAbility sa;

	/* returns the store ability of the droid */
	public StoreAbility getStoreAbility() {
		return(sa);
	}

	public void dispatch(GameObject target, Object parameter, Engine engine) {
		int reqOre = owner.getMaxHitPoints();

		if(sa.getOreAmount() < reqOre) {
			return;
		}
		
		// The child is placed at a random angle, 0.95 units from the parent's position.
		MapPoint center = new MapPoint(owner.getPosition());
		double r = Math.random() * Math.PI * 2.0;

		center.x += Math.cos(r) * 0.95;
		center.y += Math.sin(r) * 0.95;
		Moniker parentMoniker = owner.getMoniker();
		if(engine.createDroid(parentMoniker.getSubtype(), null,
			parentMoniker.getSide(), center, 0) != null) {
			// Ore is taken only when the engine returns a created droid, so a failed creation
			// costs nothing.
			sa.consumeOreAmount(reqOre, engine);
		}
	}

	public ReplicateAbility(DroidHardware owner) {
		super(MONIKER_NAME, owner);

		sa = (StoreAbility)owner.resolveAbility(StoreAbility.MONIKER);

		if(sa == null) {
			throw new RuntimeException("Replicate without store: " + owner);
		}
	}
}
