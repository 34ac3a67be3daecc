package colony.gui2d;

import java.util.HashMap;

import colony.client.ClientEngine;
import colony.client.UserInterface;
import colony.common.Moniker;
import colony.engine.Ability;
import colony.engine.DroidHardware;
import colony.engine.Engine;
import colony.engine.GameObject;
import colony.engine.Map;
import colony.engine.PhysicalObject;
import colony.engine.TravelAbility;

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
	public void useAbility( Moniker who, Moniker ability, Moniker target, Object targetProperty, Engine engine )
	{
		// A travel is applied to the local droid, whose clock ticks then move it as on the server; other
		// abilities create, destroy or score on the server, which sends those changes itself.
		GameObject subject = engine.resolveMoniker( who );
		if( subject instanceof DroidHardware )
		{
			Ability used = ( (DroidHardware)subject ).resolveAbility( ability );
			if( used instanceof TravelAbility )
				( (TravelAbility)used ).dispatch( engine.resolveMoniker( target ), targetProperty, engine );
		}
	}
	public void doClockTick() {}
	public void reset() {}
}
