/*
 * Physical object with no owning droid. It builds its Moniker under the type "Artifact" and passes
 * a null owner to PhysicalObject. modifyHitPoints does nothing, so damage and repair never change
 * an artifact's hit points. Subclasses decide what happens when an owner is gained or lost.
 */
package colony.engine;

import colony.common.MapPoint;
import colony.common.Moniker;

/**
 * A physical object without an owning droid
 */
public abstract class Artifact extends PhysicalObject
{
	/**
	 * Standard string for first argument of Moniker constructor
	 */
	public static final String MONIKER_TYPE = "Artifact";

	/**
	 * Artifacts ignore changes to their hit points.
	 */
	public void modifyHitPoints(int amount, DroidHardware damager, Engine engine)
	{
	}

	/**
	 * Called when this artifact gains an owner
	 */
	public abstract void gainOwner(String side, Engine engine);


	/**
	 * Called when this artifact loses an owner
	 */
	public abstract void loseOwner(String side);


	public Artifact(String subtype, String name, MapPoint locus, double size, int maxHP)
	{
		super(new Moniker(MONIKER_TYPE, subtype, name), null, locus, size, maxHP);
	}

}
