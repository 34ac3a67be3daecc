/*
 * Builds Beetles from the settings read out of conf/beetle.conf, then installs every configured
 * ability on each new Beetle.
 */
package colony.engine;

import colony.common.MapPoint;

public class BeetleFactory extends DroidFactory
{
	public PhysicalObject createPhysicalObject(String name, String side, MapPoint start, int hitPoints)
	{
		// Must run first: it sets newName and the clamped newHitPoints, which the constructor call
		// below reads.
		setParams(name, hitPoints);

		Beetle beetle =
				new Beetle(newName, side, start, size, newHitPoints, maxHitPoints,
						maxEnergy, maxBuildTime, heapSize);
		addAbilities(beetle);
		return beetle;
	}

	public BeetleFactory(NameGenerator nameGenerator) throws Exception
	{
		super(Beetle.MONIKER_SUBTYPE, "conf/beetle.conf", nameGenerator);
	}
}
