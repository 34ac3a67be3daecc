package colony.engine;

import colony.common.Moniker;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.Vector;

/** Enables the droid to see other objects. */
public class SensorAbility extends PassiveAbility {
	public static final String MONIKER_NAME = "Sensor";
	public static final Moniker MONIKER = new Moniker("Ability",
		PassiveAbility.MONIKER_SUBTYPE, MONIKER_NAME);

	/* the maximum distance that this droid can see between objects */
	private int range;

	/* returns the range of this sensor ability */
	public int getRange() {
		return(range);
	}

	/* returns an array of unclassified Monikers describing the unowned */
	/* objects in this droid's immediate area.                          */
	public synchronized Object[] useAbility(GameObject target, Object parameter, Engine engine) {
		// Only objects with no owner are reported, so carried items and anything else that is held
		// are hidden.
		AbstractList all = engine.getNearbyObjects(owner, range);
		Vector visible = new Vector();
		Iterator i = all.iterator();
		while(i.hasNext()) {
			PhysicalObject po = (PhysicalObject)i.next();
			if(po.getOwner() == null) {
				visible.add(po);
			}
		}

		// Callers get monikers, not the objects themselves, so nothing they see can be changed
		// through this result.
		Object[] seen = new Object[visible.size()];
		for(int j = 0; j < visible.size(); j++) {
			seen[j] = ((PhysicalObject)visible.elementAt(j)).getMoniker();
		}

		return(seen);
	}

	public SensorAbility(DroidHardware owner, int range) {
		super(MONIKER_NAME, owner);

		this.range = range;
	}
}
