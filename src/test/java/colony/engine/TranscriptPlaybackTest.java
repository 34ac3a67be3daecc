/*
 * Checks that an Engine replays a Transcript of four recorded messages by handing each message
 * array to its gameBroadcast in order. It also checks that the status goes from IDLE to PLAYING
 * and back to IDLE. gameBroadcast is overridden to collect the arrays instead of sending them.
 * playTranscript returns while the engine is still PLAYING, so the test polls the status until
 * playback ends.
 */
package colony.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import colony.common.MapPoint;
import colony.common.Moniker;

import java.io.Serializable;
import java.util.Vector;

import org.junit.Test;

import tournament.GameEvent;
import tournament.Transcript;

/**
 * An engine plays a transcript back: the recorded messages go to the game clients in order, and
 * the engine is idle again at the end.
 */
public class TranscriptPlaybackTest
{
	@Test
	public void playsTheRecordedMessagesInOrderThenGoesIdle() throws Exception
	{
		// Final so the anonymous Engine subclass can add to it.
		final Vector sent = new Vector();
		Engine engine = new Engine( null )
		{
			public void gameBroadcast( Serializable[] message, int length )
			{
				sent.add( message );
			}
		};
		// The same Moniker object is passed to both the ability message and the destroy message.
		Moniker scion = new Moniker( "Droid", "Scion", "Red", "Alpha" );
		Serializable[][] messages = {
			{ Constants.CREATE_PHYSICAL_OBJECT, "Scion", "Alpha", "Red", new MapPoint( 10, 10 ), new Integer( 35 ) },
			{ Constants.USE_ABILITY, TravelAbility.MONIKER, scion, null, new MapPoint( 13, 10 ) },
			{ Constants.CLOCK_TICK, new Long( 3 ) },
			{ Constants.DESTROY_PHYSICAL_OBJECT, scion } };
		// One time per message: the tick and the destroy share time 3, so the order check below
		// also covers events with equal times.
		long[] times = { 0, 1, 3, 3 };
		Transcript transcript = new Transcript();
		// Each event's type is the byte tag held in the message's first element.
		for( int i = 0; i < messages.length; i++ )
			transcript.addEvent( new GameEvent( ((Byte)messages[i][0]).byteValue(), times[i], messages[i] ) );

		assertSame( tournament.Engine.IDLE, engine.getStatus() );
		engine.playTranscript( transcript );
		assertSame( tournament.Engine.PLAYING, engine.getStatus() );
		// Waits up to 500 polls of 10 ms, about 5 seconds; if playback is still running, the next
		// assert fails.
		for( int i = 0; i < 500 && engine.getStatus() != tournament.Engine.IDLE; i++ )
			Thread.sleep( 10 );

		assertSame( tournament.Engine.IDLE, engine.getStatus() );
		assertEquals( messages.length, sent.size() );
		// assertSame requires the engine to broadcast the recorded arrays themselves, in their
		// recorded order.
		for( int i = 0; i < messages.length; i++ )
			assertSame( messages[i], sent.elementAt( i ) );
		// the transcript keeps its events for another playback
		assertEquals( messages.length, transcript.getEventCount() );
	}
}
