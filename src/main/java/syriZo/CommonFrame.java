package syriZo;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;

/**
 * Base frame of the programs: placed at the given bounds; closing the window ends the program, after
 * the cleanup that subclasses do in windowClosing before they chain to this one.
 */
public class CommonFrame extends JFrame implements WindowListener
{
	public CommonFrame( String title, int x, int y, int width, int height )
	{
		super( title );
		setBounds( x, y, width, height );
		setDefaultCloseOperation( DO_NOTHING_ON_CLOSE );
		addWindowListener( this );
	}

	public void center()
	{
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation( ( screen.width - getWidth() ) / 2, ( screen.height - getHeight() ) / 2 );
	}

	public void windowClosing( WindowEvent e )
	{
		dispose();
		System.exit( 0 );
	}

	public void windowOpened( WindowEvent e ) {}
	public void windowClosed( WindowEvent e ) {}
	public void windowIconified( WindowEvent e ) {}
	public void windowDeiconified( WindowEvent e ) {}
	public void windowActivated( WindowEvent e ) {}
	public void windowDeactivated( WindowEvent e ) {}
}
