package colony.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import colony.common.MapPoint;
import colony.common.Moniker;

import java.awt.Image;
import java.awt.image.PixelGrabber;
import java.io.File;
import java.io.FileOutputStream;

import syriZo.TargaImage;

import org.junit.Before;
import org.junit.Test;

/**
 * Rules of the engine on the repository's Standard map, without running cycles.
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

	/** A Targa file one pixel wide, holding the given bytes as stored. */
	private static File targa( int depth, int descriptor, byte[] stored ) throws Exception
	{
		File file = File.createTempFile( "terrain", ".tga" );
		file.deleteOnExit();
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
		assertEquals( 200, grey.getPixel2DArray()[0][0] );
		assertEquals( 10, grey.getPixel2DArray()[0][1] );
		assertArrayEquals( new int[] { 0xffc8c8c8, 0xff0a0a0a }, argb( grey.getImage(), 2 ) );
		assertArrayEquals( new int[] { 0xffc8c8c8, 0xff0a0a0a }, argb( grey.getThumbnail( 2, false ), 2 ) );
		// descriptor bit 5: the first row stored is the top one
		assertEquals( 10, new TargaImage( targa( 8, 0x20, new byte[] { 10, (byte)200 } ), false ).getPixel2DArray()[0][0] );
		// 32-bit blue, green, red, alpha read without the alpha mask is opaque
		TargaImage colour = new TargaImage( targa( 32, 0x20, new byte[] { 1, 2, 3, 4 } ), false );
		assertArrayEquals( new int[] { 0xff030201 }, argb( colour.getImage(), 1 ) );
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
}
