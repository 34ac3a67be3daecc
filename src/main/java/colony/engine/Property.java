/*
 * Holds shared constant monikers, each typed Property with a subtype naming the kind of value
 * (integer, boolean, collection or double) plus a display name, so code can name a tracked droid
 * property by comparing against these constants.
 */
package colony.engine;

import colony.common.Moniker;

/*
 * Monikers naming the properties that DroidHardware keeps track of.
 */

public class Property {
	public static final String MONIKER_TYPE = "Property";
	public static final String INTEGER_MONIKER_SUBTYPE = "Integer";
	public static final String BOOLEAN_MONIKER_SUBTYPE = "Boolean";
	public static final String COLLECTION_MONIKER_SUBTYPE = "Collection";
	public static final String DOUBLE_MONIKER_SUBTYPE = "Double";

	/**
	 * Hit points, energy and build time are the integer-valued properties.
	 */
	public static final Moniker HIT_POINT_PROPERTY = new Moniker(MONIKER_TYPE,
		INTEGER_MONIKER_SUBTYPE, "Hit Point");
	public static final Moniker ENERGY_PROPERTY = new Moniker(MONIKER_TYPE, 
		INTEGER_MONIKER_SUBTYPE, "Energy");
	public static final Moniker BUILD_TIME_PROPERTY = new Moniker(MONIKER_TYPE, 
		INTEGER_MONIKER_SUBTYPE, "Build Time");
	public static final Moniker STORAGE_PROPERTY = new Moniker(MONIKER_TYPE,
		COLLECTION_MONIKER_SUBTYPE, "Storage");
	public static final Moniker VISIBLE_PROPERTY = new Moniker(MONIKER_TYPE,
		BOOLEAN_MONIKER_SUBTYPE, "Visible");
	/**
	 * The remaining properties, velocity through position, all use the Double subtype.
	 */
	public static final Moniker VELOCITY_PROPERTY = new Moniker(MONIKER_TYPE, 
		DOUBLE_MONIKER_SUBTYPE, "Velocity");
	public static final Moniker SIZE_PROPERTY = new Moniker(MONIKER_TYPE, 
		DOUBLE_MONIKER_SUBTYPE, "Size");
	public static final Moniker YAW_PROPERTY = new Moniker(MONIKER_TYPE, 
		DOUBLE_MONIKER_SUBTYPE, "Yaw");
	public static final Moniker ROLL_PROPERTY = new Moniker(MONIKER_TYPE, 
		DOUBLE_MONIKER_SUBTYPE, "Roll");
	public static final Moniker PITCH_PROPERTY = new Moniker(MONIKER_TYPE, 
		DOUBLE_MONIKER_SUBTYPE, "Pitch");
	public static final Moniker POSITION_PROPERTY = new Moniker(MONIKER_TYPE, 
		DOUBLE_MONIKER_SUBTYPE, "Position");

	/**
	 * The private constructor keeps this class a holder of constants that is never instantiated.
	 */
	private Property() { }
}
