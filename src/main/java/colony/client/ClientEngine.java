package colony.client;

import colony.common.MapPoint;
import colony.common.Moniker;
import colony.engine.ClockedObject;
import colony.engine.DroidHardware;
import colony.engine.Engine;
import colony.engine.GameObject;
import colony.engine.InductionEngine;
import colony.engine.Map;
import colony.engine.PaleRiverMap;
import colony.engine.PhysicalObject;
import colony.engine.Property;
import colony.engine.StoreAbility;

import java.awt.Color;
import java.util.HashMap;
import java.util.Vector;

public class
ClientEngine
	extends Engine
{
	/**
	 * This class emulates the server side Engine class on the client. It uses objects
	 * parsed from incomming network packets to create local objects representing those
	 * on the server in order to allow some of the more complicated operations back in
	 * UserInterface. However there are several methods which must be overriden to prevent
	 * things from happening twice or, worse, not at all.
	 */
	protected UserInterface
		uiPanel;
	// set by the first game dump: this engine then mirrors the server's match and plays none itself
	private boolean
		mirroring;
	// an ore that a store made here; the server's own, with its name, comes next and takes its place
	private PhysicalObject
		standIn;

	public synchronized void
	receiveGameDump(Map map, long clockCycles, HashMap factories)
	{
		// adopt the server's map and clock; the creations that follow the dump rebuild the objects
		this.map = map;
		mirroring = true;
		this.clockCycles = clockCycles;
		clockedObjects = new Vector<>();
		gameObjects.clear();
		standIn = null;
		status = tournament.Engine.RUNNING;
		if(uiPanel != null)
		{
			uiPanel.reset();
			uiPanel.setTerrains(map.getTerrains(), this);
			uiPanel.setTeams(map);
		}
	}

	public void
	addDroidVirtualMachine(DroidHardware droid)
	{
		// A droid mirrored from the server runs its program there only.
		if(!mirroring)
			super.addDroidVirtualMachine(droid);
	}
	
	protected void
	startPreProcessing()
	{
		// The admin panel builds this engine with a null uiPanel, so the UI hooks check for it.
		if(uiPanel != null)
			uiPanel.setTerrains(map.getTerrains(), this);
	}

	protected void
	startMiddleProcessing()
	{
		if(uiPanel != null)
			uiPanel.setTeams(map);
	}

	public synchronized void
	stopRunningProcessing()
	{
		super.stopRunningProcessing();
		if(uiPanel != null)
			uiPanel.reset();
	}

	public synchronized PhysicalObject
	createPhysicalObject(String objectType, String objectName, String objectSide, MapPoint position, int objectHitPoints)
	{
		// Without a UI, no object is created and null is returned, so callers must handle null.
		if(uiPanel != null)
		{
			// the stand-in goes first, since its name, given here, may be the one the server gave;
			// destroying it also takes it out of its carrier's store
			PhysicalObject made = standIn;
			StoreAbility store = null;
			if(made != null && objectName != null && made.getOwner() != null && made.getMoniker().getSubtype().equals(objectType))
			{
				store = (StoreAbility)made.getOwner().resolveAbility(StoreAbility.MONIKER);
				destroyPhysicalObject(made);
			}
			PhysicalObject droid = super.createPhysicalObject(objectType, objectName, objectSide, position, objectHitPoints);
			// mirrored droids are clocked so that their travel goes on between the server's messages
			if(mirroring && droid instanceof DroidHardware)
				addClockedObject((DroidHardware)droid);
			// an artifact tells the map of its owner, as the server's map links it
			if(droid instanceof InductionEngine && map instanceof PaleRiverMap)
				((InductionEngine)droid).setMap((PaleRiverMap)map);
			uiPanel.createPhysicalObject(droid);
			standIn = (mirroring && objectName == null) ? droid : null;
			if(store != null)
				store.dispatch(droid, null, this);
			return droid;
		}
		return null;
	}

	public synchronized void
	destroyPhysicalObject(PhysicalObject droid)
	{
		if(uiPanel != null)
		{
			super.destroyPhysicalObject(droid);
			clockedObjects.remove(droid);
			uiPanel.destroyPhysicalObject(droid.getMoniker());
		}
	}

	public void
	destroyPhysicalObject(Moniker moniker)
	{
		if(uiPanel != null)
		{
			// An unknown moniker is ignored.
			PhysicalObject physicalObject = (PhysicalObject)resolveMoniker(moniker);
			if(physicalObject != null)
				destroyPhysicalObject(physicalObject);
		}
	}

	public synchronized void
	useAbility(Moniker actorMoniker, Moniker abilityMoniker, Moniker targetMoniker, Object args)
	{
		/* Do nothing here, just set up the animation sequence in the
		 * uiPanel instance. This is so that the activation of the ability
		 * which actually updates object state can be called from the
		 * animation in a sensible manner.
		 */
		if(status != tournament.Engine.IDLE && uiPanel != null)
			uiPanel.useAbility(actorMoniker, abilityMoniker, targetMoniker, args, this);
	}

	public void
	updateProperty(Moniker propertyName, Moniker owner, Object newValue)
	{
		if(uiPanel != null && status != tournament.Engine.IDLE)
		{
			// An unresolved owner is only logged; nothing is applied.
			DroidHardware droid = (DroidHardware)resolveMoniker(owner);
			if(droid == null)
			{
				System.out.println("not found "+owner);
				return;
			}
			// the server sends a droid's position as the droid acts, so the action applies here where it does there
			if(propertyName.equals(Property.POSITION_PROPERTY))
				droid.setPosition((MapPoint)newValue);
		}
	}
	
	public Color[]
	resolveTeamColours(String team)
		{ return map.resolveTeamColours(team); }

	public GameObject
	resolveMoniker(Moniker moniker)
		{ return (GameObject)gameObjects.get(moniker); }

	public synchronized void
	doClockTick()
	{
		// Synchronized with the handlers of the server's messages, which run on the network thread.
		// The size is read on every pass, so objects added during a tick are ticked in the same
		// pass.
		for(int i = 0; i < clockedObjects.size(); i++)
		{
			ClockedObject clockedObject = (ClockedObject)clockedObjects.elementAt(i);
			clockedObject.doClockTick(this);
		}
		if(uiPanel != null)
			uiPanel.doClockTick();
	}
	
	public
	ClientEngine(UserInterface uiPanel)
	{
		// No UI goes to the Engine superclass; this class keeps its own uiPanel instead.
		super(null);
		this.uiPanel = uiPanel;
	}
}
