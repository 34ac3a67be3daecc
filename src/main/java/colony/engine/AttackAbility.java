/*
 * Queued attack. When the engine dispatches it, the target droid loses this ability's fixed
 * damage, credited to the owner. This happens only if the target is strictly closer than range and
 * stands on one of the allowed terrains.
 */
package colony.engine;

import colony.common.Moniker;

import java.util.Vector;

/**
 * Attack another droid
 */
public class AttackAbility extends ActiveAbility
{
	/**
	 * Standard string for last argument in Moniker constructor
	 */
	public static final String MONIKER_NAME = "Attack";

	/**
	 * Create equal Monikers easily
	 */
	public static final Moniker MONIKER = new Moniker(Ability.MONIKER_TYPE, ActiveAbility.MONIKER_SUBTYPE, MONIKER_NAME);

	/**
	 * Range within which this ability can be used
	 */
	private int range;

	/**
	 * Hit points taken off per attack
	 */
	private int damage;

	/**
	 * Terrains on which this attack is allowed
	 */
	private Vector allowedTerrains;

	public int getRange()
	{
		return range;
	}

	public int getDamage()
	{
		return damage;
	}

	public Vector getAllowedTerrains()
	{
		return allowedTerrains;
	}

	public void dispatch(GameObject target, Object parameter, Engine engine)
	{
		try {
			// instanceof is false for null, so null and non-droid targets are ignored without
			// error.
			if (! (target instanceof DroidHardware))
				return;
			DroidHardware otherDroid = (DroidHardware)target;
			// Distance equal to range fails: with range 5, a target 5.0 away is not hit, while one
			// 4.9 away is.
			if (owner.getDistanceToObject(otherDroid) >= range)
				return;
			// contains compares with equals, so the current terrain must equal one of the Monikers
			// parsed from the configuration; an empty list means no attack ever lands.
			if (allowedTerrains.contains(otherDroid.getCurrentTerrain(engine)))
			{
				otherDroid.modifyHitPoints(- damage, owner, engine);
			}
		} catch (ClassCastException cce) {
			engine.error("AttackAbility.dispatch: "+owner.toString());
		}
	}

	public AttackAbility(DroidHardware owner, int range, int damage, Vector allowedTerrains)
	{
		super(MONIKER_NAME, owner);
		this.range = range;
		this.damage = damage;
		this.allowedTerrains = allowedTerrains;
	}
}
