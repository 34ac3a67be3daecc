/*
 * Holds an attack's configured range, damage and allowed terrain Monikers, and gives each new
 * AttackAbility those same values. The terrain Vector is passed by reference, so every droid built
 * from this factory shares one list.
 */
package colony.engine;

import java.util.Vector;

public class AttackAbilityFactory extends AbilityFactory
{
	/**
	 * Range within which this ability can be used
	 */
	private int range;

	/**
	 * Hit points taken off per attack
	 */
	private int damage;

	/**
	 * Monikers of terrains on which this attack is allowed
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

	public Ability createAbility(DroidHardware owner)
	{
		return new AttackAbility(owner, range, damage, allowedTerrains);
	}

	public AttackAbilityFactory(int range, int damage, Vector allowedTerrains)
	{
		super(AttackAbility.MONIKER);
		this.range = range;
		this.damage = damage;
		this.allowedTerrains = allowedTerrains;
	}
}
