package colony.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import colony.common.MapPoint;
import colony.common.Moniker;
import colony.common.PlayerConstants;
import colony.tourn.Match;
import colony.tourn.MatchFactory;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import org.junit.Test;

/**
 * Real matches on the repository's maps: both teams' programs run in the interpreter for some
 * cycles, then the test brings the map's rule about through the engine, and the map ends the match.
 */
public class MatchTest
{
	/**
	 * Brings a map's rule about, from outside the game thread, and names the side that must win.
	 */
	private static abstract class Rule
	{
		abstract String apply( Engine engine );
	}

	private static Match match( MatchFactory matchFactory )
	{
		Match match = (Match)matchFactory.createMatch( "test", 1 );
		Vector teams = Teams.create();
		for ( int i = 0; i < teams.size(); i++ )
			match.addTeam( (tournament.Team)teams.get( i ) );
		return match;
	}

	private static long time( Engine engine )
	{
		synchronized ( engine )
		{
			return engine.getTime();
		}
	}

	/**
	 * Plays the match to its end and checks that the side the rule names has won.
	 */
	private static void play( final Engine engine, final Match match, Rule rule ) throws Exception
	{
		Thread game = new Thread()
		{
			public void run()
			{
				engine.startEngine( match );
			}
		};
		game.start();
		while ( engine.map != match.getMap() || time( engine ) < 10 )
			Thread.sleep( 10 );

		// Pause holds the cycles, resume continues the same match.
		engine.pauseEngine();
		Thread.sleep( 2 * Constants.CYCLE_DURATION );
		long paused = time( engine );
		Thread.sleep( 5 * Constants.CYCLE_DURATION );
		assertEquals( paused, time( engine ) );
		engine.resumeEngine();
		while ( time( engine ) < paused + 5 )
			Thread.sleep( 10 );

		String winner;
		synchronized ( engine )
		{
			// Both teams' programs are running.
			HashSet sides = new HashSet();
			for ( Iterator i = engine.droidVirtualMachines.keySet().iterator(); i.hasNext(); )
				sides.add( ((Moniker)i.next()).getSide() );
			assertEquals( 2, sides.size() );
			assertNull( match.getResult() );
			winner = rule.apply( engine );
		}
		game.join();
		assertEquals( tournament.Engine.IDLE, engine.getStatus() );
		assertSame( ((Side)match.getMap().getSides().get( winner )).getTeam(), match.getResult().getWinningTeam() );
	}

	/**
	 * Standard: the other side loses all its droids.
	 */
	private static Rule eliminate( final String loser, final String winner )
	{
		return new Rule()
		{
			String apply( Engine engine )
			{
				DroidHardware agent = (DroidHardware)engine.resolveMoniker( new Moniker( "Droid:Hemlock:" + winner + ":" + winner + "Base" ) );
				Object[] objects = engine.gameObjects.values().toArray();
				for ( int i = 0; i < objects.length; i++ )
					if ( objects[i] instanceof DroidHardware && ((DroidHardware)objects[i]).getMoniker().getSide().equals( loser ) )
						engine.destroyDroid( (DroidHardware)objects[i], agent );
				return winner;
			}
		};
	}

	@Test( timeout = 60000 )
	public void standardMatchEndsWithTheLastSideStanding() throws Exception
	{
		play( new Engine( null ), match( new MatchFactory( new StandardMapFactory(), "standard.map" ) ), eliminate( "Blue", "Red" ) );
	}

	@Test( timeout = 60000 )
	public void statuaryMatchEndsWhenAHemlockReachesTheGoal() throws Exception
	{
		play( new Engine( null ), match( new MatchFactory( new StatuaryMapFactory(), "statuary2.map" ) ), new Rule()
		{
			String apply( Engine engine )
			{
				MapPoint goal = (MapPoint)engine.getGoal().getParameter();
				engine.map.handleCreatedObject( engine.createDroid( "Hemlock", "Finisher", "Blue", new MapPoint( goal ), -1 ) );
				return "Blue";
			}
		} );
	}

	@Test( timeout = 60000 )
	public void paleRiverMatchEndsWhenASideHoldsMostEngines() throws Exception
	{
		play( new Engine( null ), match( new MatchFactory( new PaleRiverMapFactory(), "paleriver.map" ) ), new Rule()
		{
			String apply( Engine engine )
			{
				// Two of the three induction engines are a majority.
				DroidHardware base = (DroidHardware)engine.resolveMoniker( new Moniker( "Droid:Hemlock:Red:RedBase" ) );
				for ( int i = 1; i <= 2; i++ )
				{
					PhysicalObject artifact = (PhysicalObject)engine.resolveMoniker( new Moniker( "Artifact:InductionEngine:Neutral:Engine" + i ) );
					artifact.setPosition( base.getPosition() );
					base.useAbility( PlayerConstants.STORE, artifact.getMoniker(), null, engine );
				}
				return "Red";
			}
		} );
	}

	@Test( timeout = 60000 )
	public void oneEnginePlaysTwoMatchesInARow() throws Exception
	{
		Engine engine = new Engine( null );
		MatchFactory matches = new MatchFactory( new StandardMapFactory(), "standard.map" );
		play( engine, match( matches ), eliminate( "Blue", "Red" ) );
		play( engine, match( matches ), eliminate( "Red", "Blue" ) );
	}
}
