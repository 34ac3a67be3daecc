/*
 * Drives a Beetle droid. It waits for points sent over the radio and travels to each one. At each
 * stop it runs a sense pass that collects nearby ore, attacks weaker enemies and radios the
 * positions of comrades and artifacts. All state lives in static fields shared by every method, so
 * main must run first to set the handle and create the four stacks that sense fills and drains.
 * Control runs from mainAction through findHemlock and preRoam to sense and goHome. Once a Hemlock
 * has been sensed, goHome carries the Beetle back to that Hemlock's last seen position after each
 * trip.
 */
package team2222;

import colony.common.DroidHandle;
import colony.common.MapPoint;
import colony.common.Moniker;
import colony.common.PlayerConstants;

import java.util.Iterator;
import java.util.Stack;
import java.util.StringTokenizer;

public class BeetlePlayer
{
	/**
	 * Set once by main; every ability call goes through it, so no other method may run before
	 * main.
	 */
	private static DroidHandle handle;
	private static Moniker selfMoniker;
	
	public static MapPoint HemlockPosition;
	/**
	 * Overwritten by every position poll, so once a wait loop ends it holds the point the Beetle
	 * arrived at.
	 */
	public static MapPoint currentPosition;
	private static int count, countThreshold;

	private static Integer deathThreshold;
	private static double span; 
	private static int direction;
	
	/**
	 * The first loop of sense fills these stacks and the loops after it empty them. The exception
	 * is artifactBucket, which is drained only one entry per comrade, so artifacts can carry over
	 * to the next sense call.
	 */
	private static Stack oreBucket, enemyBucket, artifactBucket, comradeBucket;
	private static MapPoint tempLocation, destination, artifactLocation;
	private static Moniker tempMoniker, landType, artifactMoniker;
	private static Moniker[] monikerArray;
	private static Iterator it;
	private static Integer myHitPoints, tempHitPoints;
	
	/**
	 * Position of the most recently sensed friendly Hemlock; it stays null until one is seen.
	 */
	private static MapPoint home;
	private static String message;
	
	static
	{
		count = 1;
		deathThreshold = new Integer(10);
		span = 40;
		direction = 1;
	}
	
	/**
	 * Entry point for a Beetle: stores the handle, reads its own moniker and creates the stacks
	 * before starting a loop that only an exception can leave.
	 */
	public static void main(DroidHandle handle)
	{
		
	    BeetlePlayer.handle = handle;
	    selfMoniker = BeetlePlayer.handle.getMoniker();
	    System.out.println("Usual Suspects Beetle Born");
	    oreBucket = new Stack();
	    enemyBucket = new Stack();
	    artifactBucket = new Stack();
	    comradeBucket = new Stack();
		
		mainAction();
	}

	public static void mainAction()
	{
		// Polls the radio forever; each pass handles every point returned by one receive.
		for(;;)
		{
			findHemlock();
		}
	}
	
	private static final void findHemlock()
	{
		final Object[] receivedLocations;
		// Only the MapPoints a Hemlock sends are locations; text, such as another Beetle's
		// reports, is passed over.
		receivedLocations = handle.useAbility(PlayerConstants.RADIO_RECEIVE, null, null);
		for(int i = 0; i < receivedLocations.length; i++)
		{
			if(!(receivedLocations[i] instanceof MapPoint))
				continue;
			// Sensing before the trip deals with nearby ore, enemies and reports first, so preRoam
			// sets out from wherever sense left the Beetle.
			sense();
			tempLocation = (MapPoint) receivedLocations[i];
			System.out.println("Beetle received" + tempLocation.toString());

			// Blocks until the Beetle reaches this point and has run goHome; later points in the
			// same batch wait their turn.
			preRoam(tempLocation);
			
		}
	}
	
	private static final void preRoam(MapPoint destination)
	{
		BeetlePlayer.destination = destination;
		System.out.println("Beetle entered preRoam");
		// Travel is ordered once, and then the loop polls the Beetle's own position until the
		// arrival test with 0.51 passes; the Beetle does nothing else while it waits.
		handle.useAbility(PlayerConstants.TRAVEL, null, BeetlePlayer.destination);
		do
		{
			currentPosition = (MapPoint) handle.useAbility(PlayerConstants.GET_POSITION, selfMoniker, null)[0];
		}
		while(!currentPosition.equals(BeetlePlayer.destination, 0.51));
		System.out.println("BEETLE HAS REACHED DESTINATION");
		sense();
		goHome();
	}
	
	private static final void roam()
	{
		System.out.println("Beetle roaming");
		if(count%2 == 0)
		{
			direction *= -1;
		}
		
		currentPosition = (MapPoint) handle.useAbility(PlayerConstants.GET_POSITION, selfMoniker, null)[0];
		destination = new MapPoint(currentPosition.x, currentPosition.y + span * count * direction);
		handle.useAbility(PlayerConstants.TRAVEL, null, destination);
		do
		{
			currentPosition = (MapPoint) handle.useAbility(PlayerConstants.GET_POSITION, selfMoniker, null)[0];
		}
		while(!currentPosition.equals(destination, 0.51));
		sense();
		destination = new MapPoint(currentPosition.x + span * count *direction, currentPosition.y);
		handle.useAbility(PlayerConstants.TRAVEL, null, destination);
		do
		{
			currentPosition = (MapPoint) handle.useAbility(PlayerConstants.GET_POSITION, selfMoniker, null)[0];
		}
		while(!currentPosition.equals(destination, 0.51));
		sense();
		System.out.println("Beetle at location" + currentPosition.toString());
		count++;
		roam();
	}
	
    private static final void sense()
    {
		System.out.println("Beetle entered sense method");
	    final Object[] monikers;
	    Object[] found;
	    // One sensor sweep. Each moniker goes to exactly one stack, tested in the order ore,
	    // InductionEngine, other side, same side, so ore and engines are never treated as enemies
	    // whatever side they report.
	    monikers = handle.useAbility(PlayerConstants.SENSOR, null, null);
	    
	    for(int i = 0; i < monikers.length; i++)
	    {
	    	System.out.println("Beetle entering sensing loop");
	
	    	tempMoniker = (Moniker)monikers[i];
	    	System.out.println("Moniker sensed: " + tempMoniker.toString());
			
		    if(tempMoniker.getSubtype().equals("Ore"))
		    {
		    	oreBucket.push(tempMoniker);
				System.out.println("Beetle adding ore");

		    }
		    
		    else if(tempMoniker.getSubtype().equals("InductionEngine"))
		    {
		    	artifactBucket.push(tempMoniker);
				System.out.println("Beetle adding artifact");

		    }
		    
		    else if(!tempMoniker.getSide().equals(selfMoniker.getSide()))
		    {
		    	enemyBucket.push(tempMoniker);
				System.out.println("Beetle adding enemy" + tempMoniker.toString());

		    }
		    
		    else
		    {
		    	comradeBucket.push(tempMoniker);
				System.out.println("Beetle adding comrade" + tempMoniker.toString());

		    }
	    }

	    // Ore is visited in reverse of sensing order, because the stack pops the last item pushed
	    // first. Each trip blocks until arrival, and STORE is issued at the ore's position.
	    while(!oreBucket.isEmpty())
	    {
			System.out.println("Beetle entering ORE loop");

	    	tempMoniker = (Moniker)oreBucket.pop();
			// What was sensed may be out of sensor range once the trips before it are made.
			found = handle.useAbility(PlayerConstants.GET_POSITION, tempMoniker, null);
			if(found.length == 0)
				continue;
			tempLocation = (MapPoint)found[0];
			handle.useAbility(PlayerConstants.TRAVEL, null, tempLocation);
			do
			{
				currentPosition = (MapPoint) handle.useAbility(PlayerConstants.GET_POSITION, selfMoniker, null)[0];
			}
			while(!currentPosition.equals(tempLocation, 0.51));
			handle.useAbility(PlayerConstants.STORE, tempMoniker, null);
			System.out.println("Beetle stored ORE");
	    }
	    
	    while(!enemyBucket.isEmpty())
	    {
			System.out.println("Beetle entering ENEMY loop");

	    	tempMoniker = (Moniker)enemyBucket.pop();
		    // Attacks only when the enemy has strictly fewer hit points: an enemy with 5 against
		    // the Beetle's 8 is attacked, 8 against 8 is not. The Beetle's own hit points are read
		    // again for each enemy, so every comparison uses the current value.
		    found = handle.useAbility(PlayerConstants.GET_HIT_POINTS, tempMoniker, null);
		    if(found.length == 0)
		    	continue;
		    tempHitPoints = (Integer) found[0];
		    myHitPoints = (Integer) handle.useAbility(PlayerConstants.GET_HIT_POINTS, selfMoniker, null)[0];
			if(tempHitPoints.compareTo(myHitPoints)<0)
			{
				System.out.println("Beetle attacking " + tempMoniker.toString());
				handle.useAbility(PlayerConstants.ATTACK, tempMoniker, null);
			}
	    }
	    
	    while(!comradeBucket.isEmpty())
	    {
	    	System.out.println("Beetle entering COMRADE loop");

	    	tempMoniker = (Moniker)comradeBucket.pop();
			found = handle.useAbility(PlayerConstants.GET_POSITION, tempMoniker, null);
			if(found.length == 0)
				continue;
			tempLocation = (MapPoint)found[0];
			// The position of every comrade that can still be located is radioed, Hemlocks
			// included.
			send(tempMoniker, tempLocation);
	    	System.out.println("GOT THE FRIEND!");
			// The newest Hemlock sensed becomes home. Until one is seen, home stays null and
			// goHome stays where it is.
			if(tempMoniker.getSubtype().equals("Hemlock"))
			{
				home = tempLocation;
				System.out.println("It's a HEMLOCK!!!");
			}
	    	// At most one artifact is broadcast per comrade. With two comrades and three engines
	    	// sensed, two engines are sent and the third stays on the stack until a later sense
	    	// call finds a comrade.
	    	if(!artifactBucket.isEmpty())
	    	{
	    		System.out.println("Beetle entered the Artifact Broadcast Center");

	    		artifactMoniker = (Moniker)artifactBucket.pop();
	    	System.out.println("Pop succeeded : " + artifactMoniker.toString());

	    	found = handle.useAbility(PlayerConstants.GET_POSITION, artifactMoniker, null);
	    	if(found.length == 0)
	    		continue;
	    	tempLocation = (MapPoint)found[0];
	    	System.out.println("Location succeeded");

	    	send(artifactMoniker, tempLocation);
	    	System.out.println("Beetle transmitting Artifact Location");

	    	
	    	}
	    }
    }
	
	private static final void send(Moniker moniker, MapPoint location)
	{
		// Builds a '#'-separated message from the tag US, the moniker text and the point text. The
		// loop below only echoes each piece to the console, reusing the message field.
		message = "US#" + moniker.toString() + "#" + location.toString();
		handle.useAbility(PlayerConstants.RADIO_TRANSMIT, null, message);
		final StringTokenizer tokenizer;
		tokenizer = new StringTokenizer(message, "#", false);
		while(tokenizer.hasMoreElements())
		{
			message = (String) tokenizer.nextElement();
			System.out.println(message);
		}
		
	}
	
	private static final Moniker decodeMoniker(String message)
	{
		final StringTokenizer tokenizer;
		String tempString;
		tokenizer = new StringTokenizer(message, "#", false);
		tempString = (String)tokenizer.nextElement();
		tempString = (String)tokenizer.nextElement();
		return new Moniker(tempString);
	}
	
	private static final MapPoint decodeMapPoint(final String message)
	{
		final StringTokenizer tokenizer;
		String tempString;
		
		tokenizer = new StringTokenizer(message, "#", false);
		tempString = (String) tokenizer.nextElement();
		tempString = (String) tokenizer.nextElement();
		return MapPoint.parse((String)tokenizer.nextElement());
	}
	
	/**
	 * After arriving home it senses again, which may re-enter ore travel and move it away from
	 * home. With no home yet it does nothing.
	 */
	private static final void goHome()
	{
		if(home == null)
			return;
		System.out.println("Beetle going home");
		handle.useAbility(PlayerConstants.TRAVEL, null, home);
		do
		{
			currentPosition = (MapPoint) handle.useAbility(PlayerConstants.GET_POSITION, selfMoniker, null)[0];
		}
		while(!currentPosition.equals(BeetlePlayer.home, 0.51));
		sense();
	}
}
