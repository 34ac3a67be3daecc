/*
 * Queued removal of a stored object. On dispatch it passes the target to the owner's StoreAbility,
 * which is looked up once at construction. The droid must therefore already hold a StoreAbility
 * when this ability is built.
 */
package colony.engine;

import colony.common.Moniker;

/**
 * Discard a stored object
 */
public class DiscardAbility extends ActiveAbility
{
	/**
	 * Standard string for last argument in Moniker constructor
	 */
	public static final String MONIKER_NAME = "Discard";

	/**
	 * Create equal Monikers easily
	 */
	public static final Moniker MONIKER = new Moniker(Ability.MONIKER_TYPE, ActiveAbility.MONIKER_SUBTYPE, MONIKER_NAME);

	/**
	 * The droid's StoreAbility, from which discarded objects are removed
	 */
	private StoreAbility sa;

	public void dispatch(GameObject target, Object parameter, Engine engine)
	{
		try {
			// A non-physical target fails this cast and is reported through engine.error. A null
			// target casts without error and reaches removeStorage as null.
			PhysicalObject pob = (PhysicalObject)target;
			// Limits are not checked when discarding
			sa.removeStorage(pob);
		} catch (ClassCastException cce) {
			engine.error("DiscardAbility.dispatch: "+owner.toString());
		}
	}


	/**
	 * Construct an Ability object bound to a certain DroidHardware device.
	 */
	public DiscardAbility(DroidHardware owner)
	{
		super(MONIKER_NAME, owner);
		sa = (StoreAbility)(owner.resolveAbility(StoreAbility.MONIKER));
		// Construction throws if the owner has no StoreAbility yet. With DroidFactory.addAbilities
		// installing abilities in configuration order, StoreAbility must be listed before
		// DiscardAbility.
		if (sa == null)
						throw new RuntimeException("Discard without store: "+owner);
	}
}
