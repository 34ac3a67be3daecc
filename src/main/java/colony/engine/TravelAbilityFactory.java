/*
 * Holds the configured normal terrain and terrain travel costs, and gives each new TravelAbility
 * those same values; the cost map is shared by every droid built from this factory.
 */
package colony.engine;

import colony.common.Moniker;

import java.util.HashMap;

public class TravelAbilityFactory extends AbilityFactory
{
	/**
	 * Terrain Monikers to Double travel costs
	 */
	private HashMap costs;

	private Moniker normalTerrain;

	public Ability createAbility(DroidHardware owner)
	{
		return new TravelAbility(owner, costs, normalTerrain);
	}

	public TravelAbilityFactory(HashMap costs, Moniker normalTerrain)
	{
		super(TravelAbility.MONIKER);
		this.costs = costs;
		this.normalTerrain = normalTerrain;
	}
}
