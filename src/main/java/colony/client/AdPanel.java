/*
 * Cycles through four logo images that are loaded once in the constructor, drawing the current one
 * at the panel's top-left corner. Each call to tick counts toward interval, and when the count
 * passes it the index advances, wrapping to zero, and a repaint makes paintComponent draw the new
 * image.
 */
package colony.client;

import syriZo.ImageReader;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

public class
AdPanel
	extends JPanel
{
	private static final int
		IMAGE_COUNT = 4;
	private Image
		image[];
	private int
		interval,
		index,
		tick;

	public void
	tick()
	{
		/***
		 * This method is called periodically to repaint the advert, if necessary.
		 */
		tick++;
		// The comparison is strict, so with interval 3 the calls leave tick at 1, 2 and 3 and only
		// the fourth switches images; each image stays for interval + 1 calls.
		if(tick > interval)
		{
			index++;
			tick = 0;
			if(index >= IMAGE_COUNT)
				index = 0;
			repaint();
		}
	}

	public void
	paintComponent(Graphics g)
	{
		super.paintComponent(g);
		g.drawImage(image[index], 0, 0, null);
	}
	
	public
	AdPanel(int interval)
	{
		ImageReader imageReader = new ImageReader();

		image = new Image[IMAGE_COUNT];
		image[0] = imageReader.getImage("lm-logo.gif");
		image[1] = imageReader.getImage("sb-logo.gif");
		image[2] = imageReader.getImage("ml-logo.gif");
		image[3] = imageReader.getImage("bbn-logo.gif");
	
		setLayout(null /* absolute positioning */);
		setVisible(true);
	
		this.interval = interval;
		tick = 0;
		index = 0;
	}
}
