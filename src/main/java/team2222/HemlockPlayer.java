/*
 * Runs a Hemlock droid through one pass and then idles. It radios the centre of the map as a
 * MapPoint, which Beetles take as a travel target, and senses once. It then stores every artifact
 * and ore in range, attacks every enemy sensed and reads the radio once before spinning forever.
 * main sets up the handle and the four stacks that mainAction uses, so main must run first.
 */
package team2222;

import colony.common.DroidHandle;
import colony.common.MapPoint;
import colony.common.Moniker;
import colony.common.PlayerConstants;

import java.util.Iterator;
import java.util.Stack;

public class HemlockPlayer
{
	private static DroidHandle handle;
	private static Moniker selfMoniker;
	
	private static Stack artifactBucket, oreBucket, enemyBucket, comradeBucket;
	private static Moniker tempMoniker;
	private static MapPoint tempLocation;
	
	private static Iterator it;
	private static String message;
	private static Object[] receivedMessages;
	private static MapPoint currentLocation;
	private static boolean boo;
	private static MapPoint mapBounds;
	
	public static void main(DroidHandle handle)
	{
	    HemlockPlayer.handle = handle;
		selfMoniker = HemlockPlayer.handle.getMoniker();
		currentLocation = (MapPoint) HemlockPlayer.handle.useAbility(PlayerConstants.GET_POSITION, selfMoniker, null)[0];
		System.out.println("Usual Suspects Hemlock" + currentLocation.toString());
		artifactBucket = new Stack();
		oreBucket = new Stack();
		enemyBucket = new Stack();
		comradeBucket = new Stack();
		mainAction();
	}

	public static void mainAction()
	{
		mapBounds = new MapPoint(handle.getMapBounds());
		// Centre of the map: bounds of (400, 200) give (200, 100).
		tempLocation  = new MapPoint(mapBounds.x/2.0,mapBounds.y/2.0);
		
		handle.useAbility(PlayerConstants.RADIO_TRANSMIT, null, tempLocation);
		
		Object[] sensed = handle.useAbility(PlayerConstants.SENSOR, null, null);
		for(int i = 0; i < sensed.length; i++)
		{
			tempMoniker = (Moniker)sensed[i];
			tempLocation = (MapPoint)handle.useAbility(PlayerConstants.GET_POSITION, tempMoniker, null)[0];
			// Same sorting as a Beetle's sense pass, tested in the order ore, InductionEngine,
			// other side, same side, so each sensed moniker lands in one stack.
			if(tempMoniker.getSubtype().equals("Ore"))
			{
				oreBucket.push(tempMoniker);
			}
			else if(tempMoniker.getSubtype().equals("InductionEngine"))
			{
				artifactBucket.push(tempMoniker);
			}
			else if(!tempMoniker.getSide().equals(selfMoniker.getSide()))
			{
				enemyBucket.push(tempMoniker);
			}
			else if(tempMoniker.getSide().equals(selfMoniker.getSide()))
			{
				comradeBucket.push(tempMoniker);
			}
		}
		while(!artifactBucket.isEmpty())
		{
			tempMoniker = (Moniker)artifactBucket.pop();
			handle.useAbility(PlayerConstants.STORE, tempMoniker, null);
		}
		while(!oreBucket.isEmpty())
		{
			tempMoniker = (Moniker)oreBucket.pop();
			handle.useAbility(PlayerConstants.STORE, tempMoniker, null);
			replicate();
		}
		// Unlike a Beetle, the Hemlock attacks every enemy without comparing hit points.
		while(!enemyBucket.isEmpty())
		{
			tempMoniker = (Moniker)enemyBucket.pop();
			handle.useAbility(PlayerConstants.ATTACK, tempMoniker, null);
		}
		// Comrades are only discarded; nothing is sent about them.
		while(!comradeBucket.isEmpty())
		{
			comradeBucket.pop();
		}
		
		receivedMessages = handle.useAbility(PlayerConstants.RADIO_RECEIVE, null, null);
		for(int i = 0; i < receivedMessages.length; i++)
		{
			message = (String)receivedMessages[i];
			// A Beetle's message ends in its point field, after the last '#'. Parsed value is
			// overwritten each pass; only the last message survives.
			tempLocation = MapPoint.parse(message.substring(message.lastIndexOf('#') + 1));
			System.out.println("Location" + message);
		}
		
		// Keeps mainAction from returning once the single pass is done.
		while(true)
		{
		}
	}
	
	private static final void replicate()
	{
		
	}
}
