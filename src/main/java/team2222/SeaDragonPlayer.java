/*
 * Sends a SeaDragon droid to a fixed point, then senses once and, for each InductionEngine found,
 * travels onto it and stores it before idling forever. Any Throwable thrown along the way is
 * printed with the droid's moniker and ends main.
 */
package team2222;

import colony.common.DroidHandle;
import colony.common.MapPoint;
import colony.common.Moniker;
import colony.common.PlayerConstants;

public class SeaDragonPlayer
{
	private static DroidHandle handle;
	private static Moniker selfMoniker;
	public static void main(DroidHandle handle)
	{
		SeaDragonPlayer.handle = handle;
		selfMoniker = SeaDragonPlayer.handle.getMoniker();

		try
		{
			mainAction();
		}
		catch(Throwable throwable)
		{
			System.err.println(selfMoniker + " " + throwable.toString());
		}
	}
	
	public static void mainAction()
	{
		Moniker tempMoniker = null;
		MapPoint tempLocation = null;
		MapPoint currentLocation;
		// The sensor sweep is taken only after arriving here, so it sees only what is in range of
		// this point.
		MapPoint grabDestination = new MapPoint(220,100);
		handle.useAbility(PlayerConstants.TRAVEL, null, grabDestination);
		
		do
		{
			// tempLocation is reused: here it holds the droid's own position, and later each
			// engine's position.
			tempLocation = (MapPoint) handle.useAbility(PlayerConstants.GET_POSITION, selfMoniker, null)[0];
		}
		while(!tempLocation.equals(grabDestination, 0.51));
		
		final Object[] senseResult = handle.useAbility(PlayerConstants.SENSOR, null, null);

		for(int i = 0; i < senseResult.length; i++)
		{
			tempMoniker = (Moniker) senseResult[i];
			if(tempMoniker.getSubtype().equals("InductionEngine"))
			{
				// An engine sensed from afar may be out of sensor range once the ones before it are stored.
				final Object[] found = handle.useAbility(PlayerConstants.GET_POSITION, tempMoniker, null);
				if(found.length == 0)
					continue;
				tempLocation = (MapPoint) found[0];
				handle.useAbility(PlayerConstants.TRAVEL, null, tempLocation);
				do
				{
					currentLocation = (MapPoint) handle.useAbility(PlayerConstants.GET_POSITION, selfMoniker, null)[0];
				}
				while(!currentLocation.equals(tempLocation, 0.51));
				handle.useAbility(PlayerConstants.STORE, tempMoniker, null);
			}
		}
		
		// Keeps mainAction from returning after the engines are stored.
		for(;;)
		{
		}
	}
}
