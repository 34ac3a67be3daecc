/*
 * Concrete droid type. It only fixes its Moniker subtype to "Beetle" and passes every other
 * construction value unchanged to DroidHardware.
 */
package colony.engine;

import colony.common.MapPoint;

/**
 * The basic droid hardware
 */
public class Beetle extends DroidHardware
{
	/**
	 * Standard value for second argument to Moniker constructor
	 */
	public static final String MONIKER_SUBTYPE = "Beetle";

	public Beetle(String name, String side, MapPoint start, double size,
			int hitPoints, int maxHP, int maxEnergy, int maxBuildTime,
			long heapSize)
	{
		super(MONIKER_SUBTYPE, name, side, start, size, hitPoints, maxHP,
				maxEnergy, maxBuildTime, heapSize);
	}
}
