package colony.gui2d;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import colony.client.ClientEngine;
import colony.client.UserInterface;
import colony.common.MapPoint;
import colony.common.Moniker;
import colony.engine.Ability;
import colony.engine.ActiveAbility;
import colony.engine.DiscardAbility;
import colony.engine.DroidHardware;
import colony.engine.Engine;
import colony.engine.GameObject;
import colony.engine.Map;
import colony.engine.PaleRiverMap;
import colony.engine.PhysicalObject;
import colony.engine.Side;
import colony.engine.StoreAbility;
import colony.engine.Terrain;
import colony.engine.TravelAbility;

/**
 * Shows a match: the terrain drawn from the map's height fields, every object at its position in
 * its team's colours, and the score of each side. The engine thread adds and removes objects while
 * the event thread paints, so the object list is a synchronized Vector that painting copies.
 */
public class GamePanel extends UserInterface
{
	private static final int BOARD_WIDTH = 220;

	/**
	 * side name -> Double; the maps set it from the engine thread, also on the server, where no
	 * panel exists.
	 */
	private static HashMap scores = new HashMap();
	private static Vector panels = new Vector();

	private Vector objects = new Vector();
	private HashMap sides;
	private BufferedImage terrainImage;
	private int mapWidth, mapHeight;

	public static void setScore( String side, double value )
	{
		synchronized( scores )
		{
			scores.put( side, new Double( value ) );
		}
		Object[] shown = panels.toArray();
		for( int i = 0; i < shown.length; i++ )
			((GamePanel)shown[i]).repaint();
	}

	public GamePanel()
	{
		panels.add( this );
	}

	/**
	 * Each side's score starts from the value its Side holds, as in the map a game client receives.
	 */
	public void setTeams( Map map )
	{
		sides = map.getSides();
		for( Iterator i = sides.values().iterator(); i.hasNext(); )
		{
			Side side = (Side)i.next();
			setScore( side.getSideName(), map instanceof PaleRiverMap ? side.getArtifactsRecovered() : side.getClosestHemlock() );
		}
		repaint();
	}

	/**
	 * Builds the background once: each cell takes the colour of its highest terrain, the one with
	 * the greatest height above 0 (the rule of Map.getHighestFloorTerrain), shaded by that height.
	 */
	public void setTerrains( HashMap terrains, ClientEngine clientEngine )
	{
		this.clientEngine = clientEngine;
		Terrain[] layers = (Terrain[])terrains.values().toArray( new Terrain[0] );
		int width = 0, height = 0;
		for( int i = 0; i < layers.length; i++ )
		{
			width = Math.max( width, layers[i].getXSize() );
			height = Math.max( height, layers[i].getYSize() );
		}
		BufferedImage image = null;
		if( width > 0 && height > 0 )
		{
			image = new BufferedImage( width, height, BufferedImage.TYPE_INT_RGB );
			for( int x = 0; x < width; x++ )
				for( int y = 0; y < height; y++ )
				{
					Terrain highest = null;
					int floor = 0;
					for( int i = 0; i < layers.length; i++ )
						if( layers[i].getZValueFlat( x, y ) > floor )
						{
							highest = layers[i];
							floor = layers[i].getZValueFlat( x, y );
						}
					if( highest != null )
						image.setRGB( x, y, shade( terrainColour( highest.getMoniker().getSubtype() ), floor ) );
				}
		}
		mapWidth = width;
		mapHeight = height;
		terrainImage = image;
		repaint();
	}

	private static Color terrainColour( String subtype )
	{
		if( subtype.equals( "Land" ) )
			return new Color( 70, 150, 50 );
		if( subtype.equals( "Water" ) )
			return new Color( 40, 90, 210 );
		if( subtype.equals( "Mountain" ) )
			return new Color( 150, 130, 110 );
		if( subtype.equals( "Air" ) )
			return new Color( 200, 225, 255 );
		return Color.gray;
	}

	private static int shade( Color colour, int height )
	{
		double f = 0.5 + 0.5 * Math.min( height, 255 ) / 255.0;
		return new Color( (int)(colour.getRed() * f), (int)(colour.getGreen() * f), (int)(colour.getBlue() * f) ).getRGB();
	}

	/**
	 * The engine passes null for an object of an unknown type.
	 */
	public void createPhysicalObject( PhysicalObject subject )
	{
		if( subject != null )
			objects.add( subject );
		repaint();
	}

	public void destroyPhysicalObject( Moniker subject )
	{
		synchronized( objects )
		{
			for( int i = 0; i < objects.size(); i++ )
				if( ((PhysicalObject)objects.elementAt( i )).getMoniker().equals( subject ) )
					objects.removeElementAt( i-- );
		}
		repaint();
	}

	public void updateProperty( Moniker subject, Moniker property, Object newValue ) {}
	public void useAbility( Moniker who, Moniker ability, Moniker target, Object targetProperty, Engine engine )
	{
		// A travel, store or discard is applied to the local objects, so that they move, are carried
		// and are dropped as on the server; other abilities create, destroy or score on the server,
		// which sends those changes itself.
		GameObject subject = engine.resolveMoniker( who );
		if( subject instanceof DroidHardware )
		{
			Ability used = ( (DroidHardware)subject ).resolveAbility( ability );
			if( used instanceof TravelAbility || used instanceof StoreAbility || used instanceof DiscardAbility )
				( (ActiveAbility)used ).dispatch( engine.resolveMoniker( target ), targetProperty, engine );
		}
	}

	/**
	 * Called once per cycle on the engine thread; repaint only queues a paint on the event thread.
	 */
	public void doClockTick()
	{
		repaint();
	}

	public void reset()
	{
		objects.clear();
		sides = null;
		synchronized( scores )
		{
			scores.clear();
		}
		repaint();
	}

	/**
	 * Major and minor colour of a side's team, or null for Neutral, an unknown side or no map yet.
	 */
	private Color[] teamColours( String side )
	{
		if( clientEngine == null || clientEngine.map == null )
			return null;
		return clientEngine.resolveTeamColours( side );
	}

	protected void paintComponent( Graphics graphics )
	{
		super.paintComponent( graphics );
		Graphics2D g = (Graphics2D)graphics;
		BufferedImage image = terrainImage;
		double scale = 0;
		if( image != null )
		{
			scale = Math.min( (getWidth() - BOARD_WIDTH) / (double)mapWidth, getHeight() / (double)mapHeight );
			g.drawImage( image, 0, 0, (int)(mapWidth * scale), (int)(mapHeight * scale), null );
		}

		Object[] shown = objects.toArray();
		for( int i = 0; i < shown.length; i++ )
		{
			PhysicalObject object = (PhysicalObject)shown[i];
			// a carried object travels with its carrier
			if( object.getOwner() != null )
				continue;
			MapPoint position = object.getPosition();
			int x = (int)(position.x * scale), y = (int)(position.y * scale);
			int r = (int)Math.max( 3, object.getSize() * scale );
			String subtype = object.getMoniker().getSubtype();
			Shape shape;
			if( subtype.equals( "Hemlock" ) )
				shape = new Polygon( new int[] { x, x + r, x - r }, new int[] { y - r, y + r, y + r }, 3 );
			else if( subtype.equals( "SeaDragon" ) || subtype.equals( "Ore" ) )
				shape = new Polygon( new int[] { x, x + r, x, x - r }, new int[] { y - r, y, y + r, y }, 4 );
			else if( subtype.equals( "Scion" ) )
				shape = new Ellipse2D.Double( x - r, y - r, 2 * r, 2 * r );
			else
				shape = new Rectangle( x - r, y - r, 2 * r, 2 * r );
			Color[] colours = teamColours( object.getMoniker().getSide() );
			g.setColor( colours == null ? Color.lightGray : colours[0] );
			g.fill( shape );
			g.setColor( colours == null ? Color.black : colours[1] );
			g.draw( shape );
		}

		paintScores( g, (int)(mapWidth * scale) + 10 );
	}

	/**
	 * One row per side: the side named by setTeams or by a score, its team in the team's colours,
	 * and the score; Double.MAX_VALUE (no hemlock measured) shows as "-".
	 */
	private void paintScores( Graphics2D g, int left )
	{
		HashMap teams = sides;
		TreeSet names = new TreeSet();
		HashMap values;
		synchronized( scores )
		{
			names.addAll( scores.keySet() );
			values = new HashMap( scores );
		}
		if( teams != null )
			names.addAll( teams.keySet() );
		DecimalFormat format = new DecimalFormat( "0.##" );
		g.setColor( Color.black );
		g.drawString( "Score", left, 20 );
		int y = 45;
		for( Iterator i = names.iterator(); i.hasNext(); y += 40 )
		{
			String side = (String)i.next();
			Color[] colours = teamColours( side );
			if( colours != null )
			{
				g.setColor( colours[0] );
				g.fillRect( left, y - 11, 14, 14 );
				g.setColor( colours[1] );
				g.drawRect( left, y - 11, 14, 14 );
			}
			Side su = teams == null ? null : (Side)teams.get( side );
			Double value = (Double)values.get( side );
			g.setColor( Color.black );
			g.drawString( side + (su == null ? "" : ": " + su.getTeam().getTeamName()), left + 20, y );
			g.drawString( value == null || value.doubleValue() == Double.MAX_VALUE ? "-" : format.format( value.doubleValue() ), left + 20, y + 16 );
		}
	}
}
