package colony.engine;

import colony.common.MapPoint;

/** The basic droid. */
public class Scion extends DroidHardware {
	/**
	 * Droid subtype name used for the factory and monikers.
	 */
	public static final String MONIKER_SUBTYPE = "Scion";

	public Scion(String oid, String sn, MapPoint pos, double size, int initHP, 
		int mhp, int mep, int mbt, long mhs) {
		super(MONIKER_SUBTYPE, oid, sn, pos, size, initHP, mhp, mep, mbt, mhs);
	}
}
