/*
 * Droid hardware with the Scion subtype; all its stats come from the constructor arguments, which
 * ScionFactory supplies.
 */
package colony.engine;

import colony.common.MapPoint;

/** The basic droid. */
public class Scion extends DroidHardware {
	public static final String MONIKER_SUBTYPE = "Scion";

	public Scion(String name, String side, MapPoint pos, double size, int initHP, 
		int maxHitPoints, int maxEnergy, int maxBuildTime, long heapSize) {
		super(MONIKER_SUBTYPE, name, side, pos, size, initHP, maxHitPoints, maxEnergy,
			maxBuildTime, heapSize);
	}
}
