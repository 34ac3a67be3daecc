/*
 * Checks that an AdPanel loads four 100 by 50 images and that its private index moves on every
 * third tick, wrapping from 3 back to 0. Both private fields are read by reflection.
 */
package colony.client;

import static org.junit.Assert.assertEquals;

import java.awt.Image;
import java.awt.MediaTracker;
import java.lang.reflect.Field;

import org.junit.Test;

public class AdPanelTest
{
	/**
	 * Reads a private AdPanel field by name; getDeclaredField throws if no such field exists.
	 */
	private static Object field( AdPanel panel, String name ) throws Exception
	{
		Field f = AdPanel.class.getDeclaredField( name );
		f.setAccessible( true );
		return f.get( panel );
	}

	@Test
	public void loadsItsFourLogosAndCyclesThem() throws Exception
	{
		AdPanel panel = new AdPanel( 2 );
		Image[] images = (Image[])field( panel, "image" );
		MediaTracker tracker = new MediaTracker( panel );
		for( int i = 0; i < images.length; i++ )
			tracker.addImage( images[i], i );
		// Blocks until every image has loaded, since getWidth and getHeight return -1 while the
		// size is still unknown.
		tracker.waitForAll();
		assertEquals( false, tracker.isErrorAny() );
		for( int i = 0; i < 4; i++ )
		{
			assertEquals( 100, images[i].getWidth( null ) );
			assertEquals( 50, images[i].getHeight( null ) );
		}

		// Each logo holds for three ticks: index 0 after 0 to 2 ticks, 1 after 3 to 5, and back to
		// 0 after 12.
		int[] expected = { 0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3, 0 };
		for( int i = 0; i < expected.length; i++ )
		{
			if( i > 0 )
				panel.tick();
			assertEquals( "after " + i + " ticks", expected[i], ((Integer)field( panel, "index" )).intValue() );
		}
	}
}
