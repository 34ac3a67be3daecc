/*
 * Gives AI code a narrow view of one droid. Goal, time and map bounds come from the engine, and
 * the ability list comes from the hardware. useAbility forwards to the hardware together with the
 * engine, so active abilities can reach the action queue.
 */
package colony.engine;

import colony.common.Goal;
import colony.common.MapPoint;
import colony.common.Moniker;

/**
 * Exposes a droid's data and abilities to AI classes for them to use
 * in their decision-making.
 */
public class DroidHandle implements colony.common.DroidHandle
{
	private Moniker moniker;	// of DroidHardware within Engine
	private Moniker[] abilities;    // held by DroidHardware
	private DroidHardware hardware;

	private Engine engine;                  // Java instance in which to operate

	private StoreAbility sa;
	private SensorAbility sna;

	public Moniker getMoniker()
	{
		return moniker;
	}

	public Moniker[] getAbilities()
	{
		return hardware.getAbilities();
	}

	/* Droids only care about the current goal, not about who is winning.
	 */
	public Goal getGoal()
	{
		return engine.getGoal();
	}

	public long getTime()
	{
		return engine.getTime();
	}

	/* Map data is public information.
	 */
	public MapPoint getMapBounds()
	{
		return engine.getMapBounds();
	}

	public Object[] useAbility(Moniker ability, Moniker target, Object parameter)
	{
		// The ability and target are named by Moniker and resolved by the hardware. For an
		// ActiveAbility the result is null, because the work is only queued.
		return hardware.useAbility(ability, target, parameter, engine);
	}

	/*
	 * Create a DroidHandle for the given hardware.
	 */
	public DroidHandle(DroidHardware hardware, Engine engine)
	{
		moniker = hardware.getMoniker();
		this.hardware = hardware;
		this.engine = engine;
		
		/* Cache
		 */
		sa = (StoreAbility)hardware.resolveAbility(StoreAbility.MONIKER);
		// Both sa and sna are resolved once here, so abilities the hardware gains later never
		// appear in these fields.
		sna = (SensorAbility)hardware.resolveAbility(SensorAbility.MONIKER);
	}
}
