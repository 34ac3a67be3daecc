/*
 * Each test checks one engine or common-type rule on an Engine with no server, advanced by direct
 * calls to doClockTick or actionPerformed rather than by a game thread. The Standard map from
 * standard.map is installed afresh before every test; the Statuary and Pale River tests build
 * their own maps through install. Droids come either from the installed map, looked up by moniker
 * string, or from createDroid at chosen points and hit points.
 */
package colony.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import colony.common.Goal;
import colony.common.MapPoint;
import colony.common.Moniker;
import colony.tourn.Member;
import colony.tourn.Team;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import java.awt.Image;
import java.awt.image.PixelGrabber;
import java.io.File;
import java.io.FileOutputStream;

import syriZo.TargaImage;

import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;

/**
 * Rules of the engine and its common types on the repository's Standard map, running at most one
 * cycle.
 */
public class EngineRulesTest
{
	/**
	 * Replaced before every test by installStandardMap, so no test sees another's droids or
	 * destroyed objects.
	 */
	private Engine engine;
	private Map map;

	@Before
	public void installStandardMap()
	{
		engine = new Engine( null );
		map = new StandardMapFactory().createMap( "standard.map" );
		engine.setMap( map );
		// Installs the map's droids for the two teams from Teams.create(); droid() then finds them
		// by moniker.
		map.installMap( engine, Teams.create() );
	}

	/**
	 * The moniker string has the form Type:Subtype:Side:Name, for example
	 * Droid:Hemlock:Red:RedBase.
	 */
	private DroidHardware droid( String moniker )
	{
		return (DroidHardware)engine.resolveMoniker( new Moniker( moniker ) );
	}

	/**
	 * Ticks only this droid, so neither the map's end rules nor any other object advances.
	 */
	private void tick( DroidHardware droid, int cycles )
	{
		for ( int i = 0; i < cycles; i++ )
			droid.doClockTick( engine );
	}

	@Test
	public void travelPaysTheTerrainCosts()
	{
		// Land costs a Scion 1.0 and water 2.0; the river covers x from 45 to 55.
		DroidHardware scion = engine.createDroid( "Scion", "Walker", "Red", new MapPoint( 40, 50 ), 35 );
		((TravelAbility)scion.resolveAbility( TravelAbility.MONIKER )).dispatch( null, new MapPoint( 60, 50 ), engine );
		// At 1.0 per tick on land, 5 ticks take x from 40 to 45; the 10 units of water at 0.5 per
		// tick then take 20 ticks.
		tick( scion, 5 );
		assertEquals( 45.0, scion.getPosition().x, 1e-9 );
		assertEquals( 1.0, scion.getVelocity(), 1e-9 );
		tick( scion, 20 );
		assertEquals( 55.0, scion.getPosition().x, 1e-9 );
		tick( scion, 5 );
		assertEquals( 60.0, scion.getPosition().x, 1e-9 );
		// With the destination reached, an extra tick leaves x at 60 and the velocity drops to 0.
		tick( scion, 1 );
		assertEquals( 60.0, scion.getPosition().x, 1e-9 );
		assertEquals( 0.0, scion.getVelocity(), 1e-9 );

		// A Hemlock has no travel costs, so it cannot move at all.
		DroidHardware hemlock = droid( "Droid:Hemlock:Red:RedBase" );
		((TravelAbility)hemlock.resolveAbility( TravelAbility.MONIKER )).dispatch( null, new MapPoint( 20, 50 ), engine );
		// After 3 ticks the Hemlock is still at its starting x of 10.
		tick( hemlock, 3 );
		assertEquals( 10.0, hemlock.getPosition().x, 1e-9 );
	}

	/** A Targa file one pixel wide, holding the given bytes as stored. */
	private static File targa( int depth, int descriptor, byte[] stored ) throws Exception
	{
		// The temporary file is removed when the JVM exits.
		File file = File.createTempFile( "terrain", ".tga" );
		file.deleteOnExit();
		// Standard Targa header layout: width low byte at 12, height low byte at 14, bits per
		// pixel at 16, image descriptor at 17, and zero everywhere else. The height is bits stored
		// divided by depth, so 2 bytes at depth 8 give 2 rows and 4 bytes at depth 32 give 1 row;
		// only heights up to 255 fit.
		byte[] header = new byte[18];
		header[12] = 1;
		header[14] = (byte)(stored.length * 8 / depth);
		header[16] = (byte)depth;
		header[17] = (byte)descriptor;
		FileOutputStream out = new FileOutputStream( file );
		out.write( header );
		out.write( stored );
		out.close();
		return file;
	}

	/**
	 * Grabs a single column of height pixels, one int per row, in the default ARGB model;
	 * grabPixels blocks until the image has delivered them.
	 */
	private static int[] argb( Image image, int height ) throws Exception
	{
		int[] pixels = new int[height];
		new PixelGrabber( image, 0, 0, 1, height, pixels, 0, 1 ).grabPixels();
		return pixels;
	}

	@Test
	public void targaImagesShowTheStoredPixels() throws Exception
	{
		// 8-bit grey with the usual origin: the first row stored is the bottom one
		TargaImage grey = new TargaImage( targa( 8, 0, new byte[] { 10, (byte)200 } ), false );
		// With one column, the first index is x and the second is the row counted from the top, so
		// the byte 200 stored second shows on top.
		assertEquals( 200, grey.getPixel2DArray()[0][0] );
		assertEquals( 10, grey.getPixel2DArray()[0][1] );
		// Grey 200 is 0xc8 in each of red, green and blue and 10 is 0x0a, both opaque; the
		// thumbnail at size 2 keeps the same column.
		assertArrayEquals( new int[] { 0xffc8c8c8, 0xff0a0a0a }, argb( grey.getImage(), 2 ) );
		assertArrayEquals( new int[] { 0xffc8c8c8, 0xff0a0a0a }, argb( grey.getThumbnail( 2, false ), 2 ) );
		// descriptor bit 5: the first row stored is the top one
		assertEquals( 10, new TargaImage( targa( 8, 0x20, new byte[] { 10, (byte)200 } ), false ).getPixel2DArray()[0][0] );
		// 32-bit blue, green, red, alpha read without the alpha mask is opaque
		TargaImage colour = new TargaImage( targa( 32, 0x20, new byte[] { 1, 2, 3, 4 } ), false );
		// The bytes arrive as blue 1, green 2, red 3, alpha 4, so the pixel has red 3, green 2,
		// blue 1 and alpha forced to 0xff.
		assertArrayEquals( new int[] { 0xff030201 }, argb( colour.getImage(), 1 ) );
	}

	@Test
	public void standardMapEndsWhenASideLosesItsLastDroid()
	{
		// Red's scion is the destroyer; removing Blue's scion and beetle still leaves Blue its
		// base Hemlock, so no result is set yet.
		DroidHardware red = droid( "Droid:Scion:Red:RedScion" );
		engine.destroyDroid( droid( "Droid:Scion:Blue:BlueScion" ), red );
		engine.destroyDroid( droid( "Droid:Beetle:Blue:BlueBeetle" ), red );
		assertEquals( 2, map.getSides().size() );
		assertNull( engine.result );

		// The last one destroys itself, as a self-destruct does.
		DroidHardware last = droid( "Droid:Hemlock:Blue:BlueBase" );
		// Red's destroyed count stays at 2 because the destroyer here is Blue's own droid.
		engine.destroyDroid( last, last );
		assertEquals( 1, map.getSides().size() );
		assertSame( ((Side)map.getSides().get( "Red" )).getTeam(), engine.result.getWinningTeam() );
		assertEquals( 2, ((Side)map.getSides().get( "Red" )).getDroidsDestroyed() );
	}

	@Test
	public void selfDestructDamagesItsNeighbours()
	{
		DroidHardware bomber = engine.createDroid( "Scion", "Bomber", "Red", new MapPoint( 20, 20 ), 35 );
		DroidHardware victim = engine.createDroid( "Scion", "Victim", "Blue", new MapPoint( 20.5, 20 ), 35 );
		((SelfDestructAbility)bomber.resolveAbility( SelfDestructAbility.MONIKER )).dispatch( null, null, engine );
		// Dispatching the self-destruct has already removed the bomber from the engine.
		assertNull( engine.resolveMoniker( bomber.getMoniker() ) );
		// Blast radius 2 (twice the size), 0.5 away: (2 - 0.5) * 5 = 7 points lost.
		assertEquals( 28, victim.getHitPoints() );
	}

	// Standings of the Statuary and Pale River maps, each on an engine of its own.

	private static Engine install( Map rules, List teams )
	{
		// Same order as installStandardMap: setMap before installMap.
		Engine engine = new Engine( null );
		engine.setMap( rules );
		rules.installMap( engine, teams );
		return engine;
	}

	private static DroidHardware hemlock( Engine engine, String name, String side, double y )
	{
		// The droid is also handed to the map's handleCreatedObject; y gives its distance to a
		// goal at (50, 90), for example 80 gives 10.
		DroidHardware hemlock = engine.createDroid( "Hemlock", name, side, new MapPoint( 50, y ), 100 );
		engine.map.handleCreatedObject( hemlock );
		return hemlock;
	}

	@Test
	public void statuaryRaceEndsWithinTheMapsAllowedDistance() throws Exception
	{
		StatuaryMapFactory factory = new StatuaryMapFactory();
		// Set on the factory before createMapSubclass, so the map built afterwards uses an allowed
		// distance of 5.
		factory.executeCommand( "AllowedDistance", Arrays.asList( new String[] { "5" } ) );
		Map statuary = factory.createMapSubclass( "Wide", new HashMap(), 6000, Goal.parse( "JOURNEY/(50.0,90.0)" ),
			new Vector( Arrays.asList( new String[] { "Red", "Blue" } ) ), new Vector(), new Vector(), new Vector(), new MapPoint( 100, 100 ) );
		Engine race = install( statuary, Teams.create() );
		// 4 units from the goal, within the allowed 5.
		hemlock( race, "Near", "Red", 86 );
		((StatuaryMap)statuary).doClockTick( race );
		// A single map tick is enough here: 4 units lies within the allowed 5.
		assertSame( ((Side)statuary.getSides().get( "Red" )).getTeam(), race.result.getWinningTeam() );
	}

	@Test
	public void statuaryStandingsLoseOnlyTheDestroyedHemlocksRecord()
	{
		Map statuary = new StatuaryMapFactory().createMap( "statuary2.map" );
		Engine race = install( statuary, Teams.create() );
		// The goal is (50,90) and both bases stand 89.44 from it.
		DroidHardware near = hemlock( race, "Near", "Red", 80 );
		DroidHardware rival = hemlock( race, "Rival", "Blue", 75 );
		// The distances to the goal are Near 10, Rival 15 and Far 20.
		DroidHardware far = hemlock( race, "Far", "Red", 70 );
		Side red = (Side)statuary.getSides().get( "Red" );

		// Neither the hemlock that never led Red nor the base whose lead Near took moves Red's best.
		race.destroyDroid( far, rival );
		race.destroyDroid( (DroidHardware)race.resolveMoniker( new Moniker( "Droid:Hemlock:Red:RedBase" ) ), rival );
		// Red's best is still Near's 10, which beats Blue's best of 15 from Rival.
		assertEquals( 10.0, red.getClosestHemlock(), 1e-9 );
		assertEquals( "Red", statuary.getGoalStatus() );

		race.destroyDroid( near, rival );
		// Red has no Hemlock left, so its closest is Double.MAX_VALUE and Blue's 15 leads.
		assertEquals( Double.MAX_VALUE, red.getClosestHemlock(), 0 );
		assertEquals( "Blue", statuary.getGoalStatus() );
	}

	private static PaleRiverMap paleRiver( String artifactCount, long maxTime, String[] sides ) throws Exception
	{
		// The artifact count must be set before createMapSubclass; the goal has type 0 and a null
		// parameter.
		PaleRiverMapFactory factory = new PaleRiverMapFactory();
		factory.executeCommand( "ArtifactCount", Arrays.asList( new String[] { artifactCount } ) );
		return (PaleRiverMap)factory.createMapSubclass( "River", new HashMap(), maxTime, new Goal( (byte)0, null ),
			new Vector( Arrays.asList( sides ) ), new Vector(), new Vector(), new Vector(), new MapPoint( 100, 100 ) );
	}

	@Test
	public void paleRiverRandomArtifactCountNeedsAMajority() throws Exception
	{
		// -1 picks 5, 7 or 9 artifacts, so one recovered is no majority.
		PaleRiverMap river = paleRiver( "-1", 6000, new String[] { "Red", "Blue" } );
		Engine engine = install( river, Teams.create() );
		// Any of 5, 7 or 9 needs at least 3 artifacts for a majority.
		river.artifactGainOwner( "Red", engine );
		river.doClockTick( engine );
		assertNull( engine.result );
	}

	@Test
	public void paleRiverTieOutranksALesserSide() throws Exception
	{
		// Time is up at once, so the first tick reports the leader.
		PaleRiverMap river = paleRiver( "9", 0, new String[] { "Red", "Blue", "Green" } );
		Vector teams = Teams.create();
		// Gives the third side, Green, a team of its own.
		teams.add( new Team( "Third", 3, new Member[0], "team00", 'A', Team.GREEN, Team.BLACK ) );
		Engine engine = install( river, teams );
		// The gains end with Red 2, Blue 2 and Green 1; the tied leaders yield a result with no
		// winning team rather than a win for any side.
		String[] gains = { "Red", "Red", "Blue", "Blue", "Green" };
		for ( int i = 0; i < gains.length; i++ )
			river.artifactGainOwner( gains[i], engine );
		river.doClockTick( engine );
		assertNull( engine.result.getWinningTeam() );
	}

	@Test
	public void paleRiverLossToATieLeavesNoLeader() throws Exception
	{
		PaleRiverMap river = paleRiver( "9", 0, new String[] { "Red", "Blue" } );
		Engine engine = install( river, Teams.create() );
		// Red 3 against Blue 2, and Red's loss then makes it a 2-to-2 tie.
		String[] gains = { "Red", "Red", "Red", "Blue", "Blue" };
		for ( int i = 0; i < gains.length; i++ )
			river.artifactGainOwner( gains[i], engine );
		river.artifactLoseOwner( "Red" );
		river.doClockTick( engine );
		assertNull( engine.result.getWinningTeam() );
	}

	@Test
	public void anActionQueuedFirstDuringACycleRunsNextAndOnce()
	{
		// runs[0] counts First's dispatches and runs[1] FollowUp's; they are array slots so the
		// anonymous classes can change them.
		final int[] runs = new int[2];
		DroidHardware scion = droid( "Droid:Scion:Red:RedScion" );
		final ActiveAbility followUp = new ActiveAbility( "FollowUp", scion )
		{
			public void dispatch( GameObject target, Object parameter, Engine engine )
			{
				runs[1]++;
			}
		};
		ActiveAbility first = new ActiveAbility( "First", scion )
		{
			public void dispatch( GameObject target, Object parameter, Engine engine )
			{
				// Only the first dispatch queues FollowUp, so if First were dispatched again
				// runs[0] would reach 2.
				if ( runs[0]++ == 0 )
					engine.enqueueFirstAction( new Action( followUp, null, null ) );
			}
		};
		engine.enqueueAction( new Action( first, null, null ) );
		// One engine cycle; both counts at 1 show that FollowUp ran within the same cycle and that
		// neither action ran twice.
		engine.actionPerformed( null );
		assertEquals( 1, runs[0] );
		assertEquals( 1, runs[1] );
	}

	@Test
	public void aStoredDroidPushedOutOfAFullStoreTakesItsLoadAlong()
	{
		MapPoint here = new MapPoint( 20, 20 );
		DroidHardware hemlock = engine.createDroid( "Hemlock", "Keeper", "Red", here, 100 );
		DroidHardware scion = engine.createDroid( "Scion", "Carrier", "Red", here, 35 );
		StoreAbility hold = (StoreAbility)hemlock.resolveAbility( StoreAbility.MONIKER );
		// Damage takes the scion from 35 down to 20 hit points before it stores ore or is stored.
		scion.modifyHitPoints( -15, scion, engine );
		((StoreAbility)scion.resolveAbility( StoreAbility.MONIKER )).dispatch( engine.createPhysicalObject( "Ore", "Load", null, here, 30 ), null, engine );
		hold.dispatch( engine.createPhysicalObject( "Ore", "Stock", null, here, 45 ), null, engine );
		hold.dispatch( scion, null, engine );
		// 45 ore, and the scion's 20 hit points with its 30 ore.
		assertEquals( 95, hold.getStoneAmount() );

		// Healing the scion by 10 would overfill the hemlock, so the scion is put down with its ore.
		scion.modifyHitPoints( 10, scion, engine );
		assertNull( scion.getOwner() );
		// Healing would bring the total to 45 + 30 + 30 = 105; once the scion and its 30 ore
		// leave, the store holds 45.
		assertEquals( 45, hold.getStoneAmount() );
	}

	@Test
	public void aCarriedDroidRepairingWithItsOreLeavesItsCarriersLoadAlone()
	{
		MapPoint here = new MapPoint( 20, 20 );
		DroidHardware hemlock = engine.createDroid( "Hemlock", "Keeper", "Red", here, 100 );
		DroidHardware scion = engine.createDroid( "Scion", "Carrier", "Red", here, 35 );
		StoreAbility hold = (StoreAbility)hemlock.resolveAbility( StoreAbility.MONIKER );
		((StoreAbility)scion.resolveAbility( StoreAbility.MONIKER )).dispatch( engine.createPhysicalObject( "Ore", "Load", null, here, 30 ), null, engine );
		hold.dispatch( scion, null, engine );
		scion.modifyHitPoints( -15, scion, engine );
		// The scion was stored at full 35; after 15 damage the store counts 20 + 30 = 50.
		assertEquals( 50, hold.getStoneAmount() );

		// 15 ore become 15 hit points: the scion weighs the same.
		((RepairAbility)scion.resolveAbility( RepairAbility.MONIKER )).dispatch( null, null, engine );
		assertEquals( 35, scion.getHitPoints() );
		// The repair turns 15 of the 30 ore into 15 hit points, giving 35 + 15, still 50.
		assertEquals( 50, hold.getStoneAmount() );
	}

	@Test
	public void pointsWithinTheToleranceAreOneKey()
	{
		HashSet points = new HashSet();
		points.add( new MapPoint( 1.0, 1.0 ) );
		// A point 0.3 and 0.2 away is still found, so equal points within the tolerance must also
		// share a hashCode.
		assertTrue( points.contains( new MapPoint( 1.3, 1.2 ) ) );
	}

	@Test
	public void theStatuaryJourneyIsDescribedAsOccupyingALocation()
	{
		Goal goal = new StatuaryMapFactory().createMap( "statuary2.map" ).getGoal();
		assertEquals( Goal.JOURNEY, goal.getType() );
		assertTrue( goal.getDescription().startsWith( "Occupy" ) );
	}
}
