/*
 * Chooses a player class from the droid's moniker subtype and asks for a reboot into it, repeating
 * the request in an endless loop. A RuntimeException from the first run is logged and the loop is
 * started once more outside the try, so a second exception escapes main.
 */
package team2222;

import colony.common.DroidHandle;
import colony.common.Moniker;
import colony.common.PlayerConstants;

public class Player
{
	private static DroidHandle handle;
	
	public static void main(DroidHandle handle)
	{
		Player.handle = handle;
		try
		{
			mainAction();
		}
		catch(RuntimeException e)
		{
			System.err.println("Player " + e.toString());
			mainAction();
		}
	}
	private static final void mainAction()
	{
		final Moniker moniker;
		
		moniker = handle.getMoniker();
		
		while(true)
		{
			if(moniker.getSubtype().equals("Scion"))
			{
				handle.useAbility(PlayerConstants.REBOOT, null, "ScionPlayer");
			}
			else if(moniker.getSubtype().equals("Hemlock"))
			{
				handle.useAbility(PlayerConstants.REBOOT, null, "HemlockPlayer");
			}
			else if(moniker.getSubtype().equals("SeaDragon"))
			{
				handle.useAbility(PlayerConstants.REBOOT, null, "SeaDragonPlayer");
			}
			else if(moniker.getSubtype().equals("Beetle"))
			{
				handle.useAbility(PlayerConstants.REBOOT, null, "BeetlePlayer");
			}
		}
	}
}
