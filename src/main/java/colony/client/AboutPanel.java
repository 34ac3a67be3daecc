/*
 * Builds a fixed-layout panel of four stacked labels: the given server name in large bold type,
 * then three lines of small text. With no layout manager, each label needs both setLocation and
 * setSize, or it keeps a zero size and never shows.
 */
package colony.client;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class
AboutPanel
	extends JPanel
{
	public
	AboutPanel(String serverName)
	{
		super();

		setLayout(null /* absolute positioning */);

		JLabel titleL = new JLabel(serverName);
		// One font object is shared by the three lower labels.
		Font smallFont = new Font("SansSerif", Font.PLAIN, 10);
		titleL.setFont(new Font("SansSerif", Font.BOLD, 24));
		add(titleL);
		titleL.setLocation(10, 10);
		titleL.setSize(600, 100);

		JLabel titleL2 = new JLabel("6.370, the MIT ACM/IEEE Annual Programming Competition");
		titleL2.setFont(smallFont);
		add(titleL2);
		titleL2.setLocation(10, 100);
		titleL2.setSize(600, 20);

		JLabel titleL3 = new JLabel("IAP 2002");
		titleL3.setFont(smallFont);
		add(titleL3);
		titleL3.setLocation(10, 120);
		titleL3.setSize(600, 20);

		JLabel titleL4 = new JLabel("e 2001-2002 Massachusetts Institute of Technology");
		titleL4.setFont(smallFont);
		add(titleL4);
		titleL4.setLocation(10, 140);
		titleL4.setSize(600, 20);
	}
}
