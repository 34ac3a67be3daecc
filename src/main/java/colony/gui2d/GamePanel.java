package colony.gui2d;

import java.util.HashMap;

import colony.client.ClientEngine;
import colony.client.UserInterface;
import colony.common.Moniker;
import colony.engine.Engine;
import colony.engine.Map;
import colony.engine.PhysicalObject;

/**
 * Shows a match. Skeleton with the members its callers use; the simulator issue completes it.
 */
public class GamePanel extends UserInterface
{
	public static void setScore( String side, double value )
	{
	}

	public void setTeams( Map map ) {}
	public void setTerrains( HashMap terrains, ClientEngine clientEngine ) { this.clientEngine = clientEngine; }
	public void createPhysicalObject( PhysicalObject subject ) {}
	public void destroyPhysicalObject( Moniker subject ) {}
	public void updateProperty( Moniker subject, Moniker property, Object newValue ) {}
	public void useAbility( Moniker who, Moniker ability, Moniker target, Object targetProperty, Engine engine ) {}
	public void doClockTick() {}
	public void reset() {}
}
