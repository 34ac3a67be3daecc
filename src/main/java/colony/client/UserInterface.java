/*
 * Abstract game view that ClientEngine drives: it receives the map's teams, terrain images, object
 * creation and removal, property changes, ability uses and each clock tick. GameClientPanel
 * supplies GamePanel as the implementation.
 */
package colony.client;

import colony.common.Moniker;
import colony.engine.Engine;
import colony.engine.Map;
import colony.engine.PhysicalObject;

import syriZo.GridBagPanel;

import java.util.HashMap;

public abstract class UserInterface extends GridBagPanel {
	protected ClientEngine clientEngine; 
	public abstract void setTeams(Map map);
	public abstract void setTerrains(HashMap terrainImages, ClientEngine clientEngine);
	public abstract void createPhysicalObject(PhysicalObject subject);
	public abstract void destroyPhysicalObject(Moniker subject);
	public abstract void updateProperty(Moniker subject, Moniker property, Object newValue);
	public abstract void useAbility(Moniker who, Moniker ability, Moniker target, Object targetProperty, Engine engine);
	public abstract void doClockTick();
	public abstract void reset();
}
