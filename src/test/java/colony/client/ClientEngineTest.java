package colony.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import colony.common.MapPoint;
import colony.common.Moniker;
import colony.engine.Constants;
import colony.engine.Map;
import colony.engine.PhysicalObject;
import colony.engine.StandardMap;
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
	@Test
	public void mirrorsTheServersMatchFromItsMessages() throws Exception
	{
		ClientPanel panel = new ClientPanel( null, null );
		ClientEngine engine = new ClientEngine( new GamePanel() );
		panel.clientEngine = engine;
		GameClientThread thread = new GameClientThread( "127.0.0.1", null, panel );
		Map map = new StandardMap( "plain", new HashMap(), 0, null, new Vector(), new Vector(), new Vector(), new Vector(), new MapPoint( 100, 100 ) );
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
}
