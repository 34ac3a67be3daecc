/*
 * Builds SeaDragon droids from settings parsed from conf/seadragon.conf, calling setParams for
 * each request before constructing the droid and attaching its abilities.
 */
package colony.engine;

import colony.common.MapPoint;

public class SeaDragonFactory extends DroidFactory {

	public PhysicalObject createPhysicalObject(String name, String side, 
		MapPoint pos, int initHP) {
		DroidHardware retVal;

		setParams(name, initHP);
		retVal = new SeaDragon(newName, side, pos, size, newHitPoints,
			maxHitPoints, maxEnergy, maxBuildTime, heapSize);
		addAbilities(retVal);
		return(retVal);
	}

	public SeaDragonFactory(NameGenerator ng) throws Exception {
		super(SeaDragon.MONIKER_SUBTYPE, "conf/seadragon.conf", ng);
	}
}
