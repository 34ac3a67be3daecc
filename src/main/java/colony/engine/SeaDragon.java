/*
 * Droid hardware tagged with the SeaDragon subtype; it adds no behaviour, passing every stat
 * straight to DroidHardware.
 */
package colony.engine;

import colony.common.MapPoint;

public class SeaDragon extends DroidHardware {
	public static final String MONIKER_SUBTYPE = "SeaDragon";

	public SeaDragon(String name, String side, MapPoint pos, double size, 
		int initHP, int maxHitPoints, int maxEnergy, int maxBuildTime, long heapSize) {
		super(MONIKER_SUBTYPE, name, side, pos, size, initHP, maxHitPoints, maxEnergy,
			maxBuildTime, heapSize);
	}
}
