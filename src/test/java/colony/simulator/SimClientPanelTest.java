/*
 * Runs a match in a SimClientPanel's ClientEngine on its own thread and checks that the panel's
 * GamePanel draws objects of two sides in their first team colour. Private GamePanel fields are
 * read by reflection. The test waits until the engine time reaches 2 and both objects and scores
 * exist, then paints into an off-screen image while holding the engine's monitor. Stopping the
 * engine must end the thread and leave the object list empty.
 */
package colony.simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

import org.junit.Test;

import colony.client.ClientEngine;
import colony.common.MapPoint;
import colony.engine.PhysicalObject;
import colony.engine.StatuaryMapFactory;
import colony.gui2d.GamePanel;
import colony.tourn.Match;
import colony.tourn.Team;

public class SimClientPanelTest
{
	/**
	 * Reads a declared, possibly private field; pass null as o for a static field, as is done for
	 * scores.
	 */
	private static Object field( Class c, Object o, String name ) throws Exception
	{
		Field f = c.getDeclaredField( name );
		f.setAccessible( true );
		return f.get( o );
	}

	@Test( timeout = 60000 )
	public void matchIsShownOnTheGamePanel() throws Exception
	{
		SimClientPanel panel = new SimClientPanel();
		final ClientEngine engine = panel.clientEngine;
		final Match match = new Match( "Test Match", 0, new StatuaryMapFactory().createMap( "statuary2.map" ) );
		Vector teams = SimReader.readTeams();
		for( int i = 0; i < teams.size(); i++ )
			match.addTeam( (Team)teams.elementAt( i ) );
		Thread thread = new Thread() { public void run() { engine.startEngine( match ); } };
		thread.start();

		GamePanel game = (GamePanel)field( SimClientPanel.class, panel, "uiPanel" );
		Vector objects = (Vector)field( GamePanel.class, game, "objects" );
		HashMap scores = (HashMap)field( GamePanel.class, null, "scores" );
		// The loop also stops if the engine thread dies, and the assert below then reports that.
		while( thread.isAlive() && (engine.getTime() < 2 || objects.isEmpty() || scores.isEmpty()) )
			Thread.sleep( 10 );

		assertTrue( thread.isAlive() );
		synchronized( engine )
		{
			// no cycle runs while the engine's monitor is held
			assertNotNull( field( GamePanel.class, game, "terrainImage" ) );
			BufferedImage image = new BufferedImage( 900, 500, BufferedImage.TYPE_INT_RGB );
			game.setSize( image.getWidth(), image.getHeight() );
			game.paint( image.getGraphics() );
			int width = ((Integer)field( GamePanel.class, game, "mapWidth" )).intValue();
			int height = ((Integer)field( GamePanel.class, game, "mapHeight" )).intValue();
			// Mirrors a map fitted into 680 by 500 pixels: for a 68 by 50 map the scale is min(10,
			// 10) = 10, so an object at (3.4, 2) is looked up at pixel (34, 20).
			double scale = Math.min( 680.0 / width, 500.0 / height );
			HashSet shown = new HashSet();
			for( int i = 0; i < objects.size(); i++ )
			{
				PhysicalObject object = (PhysicalObject)objects.elementAt( i );
				Color[] colours = engine.resolveTeamColours( object.getMoniker().getSide() );
				MapPoint p = object.getPosition();
				// Sides without colours are skipped; a side counts as shown if the pixel under any
				// one of its objects has its first colour.
				if( colours != null && image.getRGB( (int)(p.x * scale), (int)(p.y * scale) ) == colours[0].getRGB() )
					shown.add( object.getMoniker().getSide() );
			}
			// Exactly two distinct sides must be found drawn.
			assertEquals( 2, shown.size() );
		}
		engine.stopEngine();
		thread.join();
		assertTrue( objects.isEmpty() );
	}
}
