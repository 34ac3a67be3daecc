package colony.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import colony.common.MapPoint;
import colony.common.Moniker;
import colony.engine.Constants;
import colony.engine.DiscardAbility;
import colony.engine.DroidHardware;
import colony.engine.Map;
import colony.engine.PhysicalObject;
import colony.engine.Property;
import colony.engine.StandardMap;
import colony.engine.StoreAbility;
import colony.engine.TravelAbility;
import colony.gui2d.GamePanel;

import java.util.HashMap;
import java.util.Vector;

import org.junit.Test;

/**
 * A game client fed the messages a server sends for a short match holds the server's objects:
 * created, moved by a travel action over the local clock ticks, destroyed.
 */
public class ClientEngineTest
{
	private ClientEngine engine;
	private GameClientThread thread;
	private Map map;

	private void connect() throws Exception
	{
		map = new StandardMap( "plain", new HashMap(), 0, null, new Vector(), new Vector(), new Vector(), new Vector(), new MapPoint( 100, 100 ) );
		ClientPanel panel = new ClientPanel( null, null );
		engine = new ClientEngine( new GamePanel() );
		panel.clientEngine = engine;
		thread = new GameClientThread( "127.0.0.1", null, panel );
	}

	@Test
	public void mirrorsTheServersMatchFromItsMessages() throws Exception
	{
		connect();
		Moniker scion = new Moniker( "Droid", "Scion", "Red", "Alpha" );

		// as at a match's start: the creations of installMap, then the dump and its creations
		thread.handleBuffer( new Object[] { Constants.CREATE_PHYSICAL_OBJECT, "Scion", "Alpha", "Red", new MapPoint( 50, 50 ), new Integer( -1 ) }, 6 );
		thread.handleBuffer( new Object[] { Constants.GAME_DUMP_ACK, map, new Long( 0 ), new HashMap() }, 4 );
		thread.handleBuffer( new Object[] { Constants.CREATE_PHYSICAL_OBJECT, "Scion", "Alpha", "Red", new MapPoint( 10, 10 ), new Integer( -1 ) }, 6 );
		assertSame( map, engine.map );
		PhysicalObject droid = (PhysicalObject)engine.resolveMoniker( scion );
		assertEquals( 10, droid.getPosition().x, 0 );

		// Action.createMessage: ability, owner, target, parameter
		thread.handleBuffer( new Object[] { Constants.USE_ABILITY, TravelAbility.MONIKER, scion, null, new MapPoint( 13, 10 ) }, 5 );
		assertEquals( 10, droid.getPosition().x, 0 );
		for( int i = 0; i < 10; i++ )
			engine.doClockTick();
		assertEquals( 13, droid.getPosition().x, 1e-9 );
		assertEquals( 10, droid.getPosition().y, 1e-9 );

		thread.handleBuffer( new Object[] { Constants.DESTROY_PHYSICAL_OBJECT, scion }, 2 );
		assertNull( engine.resolveMoniker( scion ) );
	}

	/** The admin panel's engine has no UI: the middle of a match's start, which gives the UI the map's teams, passes. */
	@Test
	public void engineWithoutAUiPassesTheMiddleOfAMatchStart()
	{
		new ClientEngine( null ).startMiddleProcessing();
	}

	/**
	 * A replicated droid goes by the server's name, and a partial store, made where the server says
	 * the droid stands, carries the ore the server made, not one of the client's own (even under the
	 * same name), until it is discarded where the droid stands.
	 */
	@Test
	public void replicatesStoresAndDiscardsAsTheServer() throws Exception
	{
		connect();
		thread.handleBuffer( new Object[] { Constants.GAME_DUMP_ACK, map, new Long( 0 ), new HashMap() }, 4 );
		thread.handleBuffer( new Object[] { Constants.CREATE_PHYSICAL_OBJECT, "Scion", "Alpha", "Red", new MapPoint( 5, 10 ), new Integer( -1 ) }, 6 );
		thread.handleBuffer( new Object[] { Constants.CREATE_PHYSICAL_OBJECT, "Ore", "Ore1", "Neutral", new MapPoint( 10.5, 10 ), new Integer( 100 ) }, 6 );
		Moniker scion = new Moniker( "Droid", "Scion", "Red", "Alpha" ), ore = new Moniker( "Resource", "Ore", "Ore1" );
		DroidHardware droid = (DroidHardware)engine.resolveMoniker( scion );

		thread.handleBuffer( new Object[] { Constants.CREATE_PHYSICAL_OBJECT, "Scion", "Omega", "Red", new MapPoint( 11, 10 ), new Integer( 0 ) }, 6 );
		Moniker child = new Moniker( "Droid", "Scion", "Red", "Omega" );
		assertNotNull( engine.resolveMoniker( child ) );
		thread.handleBuffer( new Object[] { Constants.DESTROY_PHYSICAL_OBJECT, child }, 2 );
		assertNull( engine.resolveMoniker( child ) );

		// the scion, at 10,10 on the server, holds 50 of the 100: the server splits the ore and
		// creates the part it carries, named as the client names its own first ore
		thread.handleBuffer( new Object[] { Constants.UPDATE_PROPERTY, scion, Property.POSITION_PROPERTY, new MapPoint( 10, 10 ) }, 4 );
		thread.handleBuffer( new Object[] { Constants.USE_ABILITY, StoreAbility.MONIKER, scion, ore, null }, 5 );
		thread.handleBuffer( new Object[] { Constants.CREATE_PHYSICAL_OBJECT, "Ore", "Alpha", null, new MapPoint( 10, 10 ), new Integer( 50 ) }, 6 );
		Moniker part = new Moniker( "Resource", "Ore", "Alpha" );
		PhysicalObject carried = (PhysicalObject)engine.resolveMoniker( part );
		assertSame( droid, carried.getOwner() );
		StoreAbility store = (StoreAbility)droid.resolveAbility( StoreAbility.MONIKER );
		assertEquals( 1, store.getStorageMonikers().length );
		assertEquals( part, store.getStorageMonikers()[0] );
		PhysicalObject left = (PhysicalObject)engine.resolveMoniker( ore );
		assertNull( left.getOwner() );
		assertEquals( 50, left.getHitPoints() );

		thread.handleBuffer( new Object[] { Constants.USE_ABILITY, TravelAbility.MONIKER, scion, null, new MapPoint( 12, 10 ) }, 5 );
		for( int i = 0; i < 10; i++ )
			engine.doClockTick();
		thread.handleBuffer( new Object[] { Constants.USE_ABILITY, DiscardAbility.MONIKER, scion, part, null }, 5 );
		assertNull( carried.getOwner() );
		assertEquals( 12, carried.getPosition().x, 1e-9 );
		assertTrue( store.getStorageMonikers().length == 0 );
	}
}
