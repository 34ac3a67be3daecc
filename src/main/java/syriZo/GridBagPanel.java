package syriZo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Base for panels laid out by a GridBagLayout; subclasses place children only through addToGridBag
 * so each child gets its constraints.
 */
public abstract class GridBagPanel extends JPanel
{
   private GridBagLayout gbl;
   /**
    * One constraints object is reused for every child, so every field not set by an overload keeps
    * the value left by the previous call.
    */
   private GridBagConstraints gbc;

  /**
   * adds a swing component to a grid bag panel
   * @param jc the component to add
   * @param gridx the grid column to add it to
   * @param gridy the grid row to add it to
   * @param gridwidth the number of cells it will take up horizontally
   */
  protected void addToGridBag(
  final JComponent jc,
  final int gridx,
  final int gridy,
  final int gridwidth,
  final int gridheight,
  final int ipadx,
  final int ipady,
  final double weightx,
  final double weighty,
  final int inset,
  final int fill
  ) {
     // Adding before setConstraints is fine because the layout copies the constraints object, so
     // reusing it for the next child does not change this one.
     add(jc);
     gbc.gridx = gridx;
     gbc.gridy = gridy;
     gbc.gridwidth = gridwidth;
     gbc.gridheight = gridheight;
     gbc.ipadx = ipadx;
     gbc.ipady = ipady;
     gbc.weightx = weightx;
     gbc.weighty = weighty;
     // The same inset is applied to all four sides, so inset 4 gives 4 pixels of margin on top,
     // left, bottom and right.
     gbc.insets = new Insets(inset, inset, inset, inset);
     gbc.fill = fill;
     gbl.setConstraints(jc, gbc);
  }

  /**
   * adds a swing component to a grid bag panel
   * @param jc the component to add
   * @param gridx the grid column to add it to
   * @param gridy the grid row to add it to
   * @param gridwidth the number of cells it will take up horizontally
   */
  protected void addToGridBag(
  final JComponent jc,
  final int gridx,
  final int gridy,
  final int gridwidth,
  final int gridheight,
  final int ipadx,
  final int ipady,
  final double weightx,
  final double weighty,
  final int inset,
  final int fill,
  final int anchor
  ) {
     // Same as the overload above, but it also sets the anchor, which stays in place for later
     // calls that do not pass one.
     add(jc);
     gbc.gridx = gridx;
     gbc.gridy = gridy;
     gbc.gridwidth = gridwidth;
     gbc.gridheight = gridheight;
     gbc.ipadx = ipadx;
     gbc.ipady = ipady;
     gbc.weightx = weightx;
     gbc.weighty = weighty;
     gbc.insets = new Insets(inset, inset, inset, inset);
     gbc.fill = fill;
     gbc.anchor = anchor;
     gbl.setConstraints(jc, gbc);
  }

  /**
   * adds a swing component to a grid bag panel, filling both directions
   * @param jc the component to add
   * @param gridx the grid column to add it to
   * @param gridy the grid row to add it to
   * @param gridwidth the number of cells it will take up horizontally
   */
  protected void addToGridBag(
  final JComponent jc,
  final int gridx,
  final int gridy,
  final int gridwidth,
  final int gridheight,
  final int ipadx,
  final int ipady,
  final double weightx,
  final double weighty,
  final int inset
  ) {
     // Forwards with fill set to BOTH, so the component stretches into any spare room its weights
     // give it.
     addToGridBag(jc,
                  gridx,
                  gridy,
                  gridwidth,
                  gridheight,
                  ipadx,
                  ipady,
                  weightx,
                  weighty,
                  inset,
                  GridBagConstraints.BOTH
                  );
  }

  protected GridBagPanel()
  {
     super();
     gbl = new GridBagLayout();
     gbc = new GridBagConstraints();
     // The layout has to be installed here because setConstraints is called on this same instance.
     setLayout(gbl);
  }
}
