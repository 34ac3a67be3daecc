package colony.engine;

import colony.common.Moniker;

import java.util.Vector;

public class SelfDestructAbility extends ActiveAbility {
	public static final String MONIKER_NAME = "Self Destruct";
	public static final Moniker MONIKER = new Moniker("Ability",
		 "Active", MONIKER_NAME);

	public void dispatch(GameObject target, Object parameter, Engine engine) {
		PhysicalObject po;
		Vector localTargets;
		double r;

		// The owner is destroyed first, but its size and position are still read afterwards to aim
		// the blast.
		engine.destroyDroid(owner, owner);
		r = owner.getSize() * 2.0;
		// Blast radius is twice the owner's size, and damage falls off with distance, e.g. size 1
		// gives r 2, and a target 0.5 away loses (int)(1.5*5) = 7.
		localTargets = engine.getNearbyObjects(owner, r);

		for(int i = 0; i < localTargets.size(); i++) {
			po = (PhysicalObject)localTargets.elementAt(i);
			po.modifyHitPoints(
				- (int)((r - po.getDistanceToObject(owner)) * 5.0), owner, 
				engine
			);
		}
	}

	public SelfDestructAbility(DroidHardware owner) {
		super(MONIKER_NAME, owner);
	}
}
