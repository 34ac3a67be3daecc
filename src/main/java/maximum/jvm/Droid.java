/*
 * A fixed-data DroidHandle for debugging: the constructor fills the abilities, storage and return
 * arrays with constant values, and each getter hands back those same objects on every call.
 * useAbility only prints its three arguments to standard output and returns the prepared
 * four-element array, so callers always see the same result whatever ability, target or parameter
 * they pass.
 */
package maximum.jvm;

import colony.common.DroidHandle;
import colony.common.Goal;
import colony.common.MapPoint;
import colony.common.Moniker;

/**
 * A simple Droid implementation for debugging.
 */

public class Droid implements DroidHandle {
    private Moniker moniker = new Moniker("this", "is", "atest");
    private Moniker[] abilities;
    private Moniker[] storage;
    private Object[] ret;

    Goal goal = new Goal((byte) 5, new Moniker("goal", " par", "ameter"));

    public Moniker getMoniker() {
	return moniker;
    }

    public Moniker[] getAbilities() {
	return abilities;
    }

    public Goal getGoal() {
	return goal;
    }

    /**
     * Constant time value; it never advances between calls.
     */
    public long getTime() {
	return 200;
    }

    public Moniker[] getStorage() {
	return storage;
    }

    public Object[] useAbility(Moniker ability, Moniker t, Object param) {
	System.out.println(ability);
	System.out.println(t);
	System.out.println(param);

	return ret;
    }

    public MapPoint getMapBounds() {
	return new MapPoint(1d, 110d);
    }

    public Droid() {
	abilities = new Moniker[3];
	abilities[0] = new Moniker("t", "e", "st");
	abilities[1] = new Moniker("a", "b", "il");
	abilities[2] = new Moniker("i", "t", "y");

	storage = new Moniker[2];
	storage[0] = new Moniker("t", "e", "st");
	storage[1] = new Moniker("stor", "age", "stuff");

	// The returned array mixes monikers, a MapPoint and a boxed Integer, so a caller receives
	// several element types in one result.
	ret = new Object[4];
	ret[0] = new Moniker("t", "e", "st");
	ret[1] = new Moniker("ret", "urn", " values");
	ret[2] = new MapPoint(3.14159, 2.6);
	ret[3] = new Integer(43);
    }
}
