/*
 * Moves its droid toward the destination last given, one step each clock tick. A step is 1/cost
 * map units long, where cost is the configured travel cost of the terrain the droid stands on; a
 * terrain with no positive cost cannot be entered, and travel stops in front of it. The
 * destination and speed are kept in the droid's own destination and velocityMagnitude fields.
 */
package colony.engine;

import colony.common.MapPoint;
import colony.common.Moniker;

import java.util.HashMap;

/**
 * Travel to a point on the map
 */
public class TravelAbility extends ActiveAbility
{
	/**
	 * Standard string for last argument in Moniker constructor
	 */
	public static final String MONIKER_NAME = "Travel";

	/**
	 * Create equal Monikers easily
	 */
	public static final Moniker MONIKER = new Moniker(Ability.MONIKER_TYPE, ActiveAbility.MONIKER_SUBTYPE, MONIKER_NAME);

	/**
	 * Terrain Monikers to Double travel costs
	 */
	private HashMap costs;

	/**
	 * Terrain reported where no terrain has a floor
	 */
	private Moniker normalTerrain;

	/**
	 * A MapPoint parameter is the new destination, kept within the map's bounds; null stops the
	 * droid.
	 */
	public void dispatch(GameObject target, Object parameter, Engine engine)
	{
		try {
			MapPoint destination = (MapPoint)parameter;
			MapPoint bounds = engine.getMapBounds();
			if (destination != null)
				destination = new MapPoint(Math.max(0, Math.min(destination.x, bounds.x)),
						Math.max(0, Math.min(destination.y, bounds.y)));
			owner.destination = destination;
		} catch (ClassCastException cce) {
			engine.error("TravelAbility.dispatch: "+owner.toString());
		}
	}

	/**
	 * Take one step toward the destination. A carried droid does not move.
	 */
	public void doClockTick(Engine engine)
	{
		owner.velocityMagnitude = 0;
		if (owner.destination == null || owner.getOwner() != null)
			return;

		MapPoint position = owner.getPosition();
		double cost = getCost(getCurrentTerrain(engine));
		double distance = position.distanceTo(owner.destination);
		MapPoint next = owner.destination;
		if (cost > 0 && distance > 1.0 / cost)
			next = new MapPoint(position.x + (next.x - position.x) / (cost * distance),
					position.y + (next.y - position.y) / (cost * distance));

		if (cost <= 0 || getCost(terrainAt(next, engine)) <= 0) {
			owner.destination = null;
			return;
		}
		owner.velocityMagnitude = position.distanceTo(next);
		owner.setPosition(next);
		if (next == owner.destination)
			owner.destination = null;
	}

	/**
	 * The configured cost of a terrain, 0 for one without a cost.
	 */
	private double getCost(Moniker terrain)
	{
		Double cost = (Double)costs.get(terrain);
		if (cost == null)
			return 0;
		return cost.doubleValue();
	}

	private Moniker terrainAt(MapPoint point, Engine engine)
	{
		Moniker terrain = engine.getHighestFloorTerrain(point);
		if (terrain == null)
			return normalTerrain;
		return terrain;
	}

	public Moniker getCurrentTerrain(Engine engine)
	{
		return terrainAt(owner.getPosition(), engine);
	}

	/**
	 * Distance covered in the last clock tick
	 */
	public double getVelocity()
	{
		return owner.velocityMagnitude;
	}

	public TravelAbility(DroidHardware owner, HashMap costs, Moniker normalTerrain)
	{
		super(MONIKER_NAME, owner);
		this.costs = costs;
		this.normalTerrain = normalTerrain;
	}
}
