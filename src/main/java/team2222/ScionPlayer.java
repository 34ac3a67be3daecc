package team2222;

import colony.common.DroidHandle;
import colony.common.MapPoint;
import colony.common.Moniker;
import colony.common.PlayerConstants;

// Naive Scions. This guy can't actually learn anything about shortest paths or
// anything like that. He just looks for an InductionEngine and then he goes to
// that square and stores it.
public class ScionPlayer
{
	private static DroidHandle handle;
	private static Moniker selfMoniker;
	/**
	 * Catches Throwable so any failure is logged with the droid's moniker rather than escaping
	 * main.
	 */
	public static void main(DroidHandle handle)
	{
		ScionPlayer.handle = handle;
		selfMoniker = ScionPlayer.handle.getMoniker();

		try
		{
			mainAction();
		}
		catch(Throwable throwable)
		{
			System.err.println(selfMoniker + " " + throwable.toString());
			throwable.printStackTrace();
		}
	}
	
	public static void mainAction()
	{
		Moniker tempMoniker = null;
		MapPoint tempLocation = null;
		MapPoint currentLocation;
		final Object[] senseResult = handle.useAbility(PlayerConstants.SENSOR, null, null);

		// Go through Sensor result, if it's an inductionEngine then go to that
		// location (then store it).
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

		// Idles forever once the scan is done; later engines are never sensed.
		for(;;)
		{
		}
	}
}
