package colony.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import colony.common.Goal;
import colony.common.MapPoint;
import colony.common.Moniker;

import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;

/**
 * Rules of the engine and its common types on the repository's Standard map, running at most one
 * cycle.
 */
public class EngineRulesTest
{
	private Engine engine;
	private Map map;

	@Before
	public void installStandardMap()
	{
		engine = new Engine( null );
		map = new StandardMapFactory().createMap( "standard.map" );
		engine.setMap( map );
		map.installMap( engine, Teams.create() );
	}

	private DroidHardware droid( String moniker )
	{
		return (DroidHardware)engine.resolveMoniker( new Moniker( moniker ) );
	}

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
		tick( scion, 5 );
		assertEquals( 45.0, scion.getPosition().x, 1e-9 );
		assertEquals( 1.0, scion.getVelocity(), 1e-9 );
		tick( scion, 20 );
		assertEquals( 55.0, scion.getPosition().x, 1e-9 );
		tick( scion, 5 );
		assertEquals( 60.0, scion.getPosition().x, 1e-9 );
		tick( scion, 1 );
		assertEquals( 60.0, scion.getPosition().x, 1e-9 );
		assertEquals( 0.0, scion.getVelocity(), 1e-9 );

		// A Hemlock has no travel costs, so it cannot move at all.
		DroidHardware hemlock = droid( "Droid:Hemlock:Red:RedBase" );
		((TravelAbility)hemlock.resolveAbility( TravelAbility.MONIKER )).dispatch( null, new MapPoint( 20, 50 ), engine );
		tick( hemlock, 3 );
		assertEquals( 10.0, hemlock.getPosition().x, 1e-9 );
	}

	@Test
	public void standardMapEndsWhenASideLosesItsLastDroid()
	{
		DroidHardware red = droid( "Droid:Scion:Red:RedScion" );
		engine.destroyDroid( droid( "Droid:Scion:Blue:BlueScion" ), red );
		engine.destroyDroid( droid( "Droid:Beetle:Blue:BlueBeetle" ), red );
		assertEquals( 2, map.getSides().size() );
		assertNull( engine.result );

		// The last one destroys itself, as a self-destruct does.
		DroidHardware last = droid( "Droid:Hemlock:Blue:BlueBase" );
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
		assertNull( engine.resolveMoniker( bomber.getMoniker() ) );
		// Blast radius 2 (twice the size), 0.5 away: (2 - 0.5) * 5 = 7 points lost.
		assertEquals( 28, victim.getHitPoints() );
	}

	@Test
	public void anActionQueuedFirstDuringACycleRunsNextAndOnce()
	{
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
				if ( runs[0]++ == 0 )
					engine.enqueueFirstAction( new Action( followUp, null, null ) );
			}
		};
		engine.enqueueAction( new Action( first, null, null ) );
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
		scion.modifyHitPoints( -15, scion, engine );
		((StoreAbility)scion.resolveAbility( StoreAbility.MONIKER )).dispatch( engine.createPhysicalObject( "Ore", "Load", null, here, 30 ), null, engine );
		hold.dispatch( engine.createPhysicalObject( "Ore", "Stock", null, here, 45 ), null, engine );
		hold.dispatch( scion, null, engine );
		// 45 ore, and the scion's 20 hit points with its 30 ore.
		assertEquals( 95, hold.getStoneAmount() );

		// Healing the scion by 10 would overfill the hemlock, so the scion is put down with its ore.
		scion.modifyHitPoints( 10, scion, engine );
		assertNull( scion.getOwner() );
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
		assertEquals( 50, hold.getStoneAmount() );

		// 15 ore become 15 hit points: the scion weighs the same.
		((RepairAbility)scion.resolveAbility( RepairAbility.MONIKER )).dispatch( null, null, engine );
		assertEquals( 35, scion.getHitPoints() );
		assertEquals( 50, hold.getStoneAmount() );
	}

	@Test
	public void pointsWithinTheToleranceAreOneKey()
	{
		HashSet points = new HashSet();
		points.add( new MapPoint( 1.0, 1.0 ) );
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
