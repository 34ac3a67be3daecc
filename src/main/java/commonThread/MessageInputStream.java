package commonThread;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;
import java.util.HashSet;

/**
 * The ObjectInputStream that the object threads read their messages with.  It
 * resolves only the classes that the messages carry: the game's own classes,
 * numbers, strings and collections, and the Swing parts of a team's panel.  Any
 * other class in the stream ends the read with an InvalidClassException.
 */
class MessageInputStream extends ObjectInputStream 
{

	/**
	 * The game's own packages.
	 */
	private static final String[] PACKAGES = {"colony.", "tournament.", "file.", "syriZo."};
	
	/**
	 * The library classes that the messages carry; a team is sent with its panel.
	 */
	private static final HashSet CLASSES = new HashSet(Arrays.asList(new String[] {
		"java.lang.Object", "java.lang.String", "java.lang.Number", "java.lang.Boolean",
		"java.lang.Byte", "java.lang.Character", "java.lang.Short", "java.lang.Integer",
		"java.lang.Long", "java.lang.Float", "java.lang.Double",
		"java.util.Vector", "java.util.HashMap", "java.util.Hashtable", "java.util.TreeSet",
		"java.util.TreeMap", "java.util.ArrayList", "java.util.Date", "java.util.Locale",
		"java.awt.Color", "java.awt.Component", "java.awt.ComponentOrientation",
		"java.awt.Container", "java.awt.Font", "java.awt.GridBagConstraints",
		"java.awt.GridBagLayout", "java.awt.Insets", "java.beans.PropertyChangeSupport",
		"javax.swing.JComponent", "javax.swing.JLabel", "javax.swing.JPanel",
		"javax.swing.border.AbstractBorder", "javax.swing.border.EtchedBorder",
		"javax.swing.border.LineBorder", "javax.swing.event.EventListenerList",
		"javax.swing.plaf.ColorUIResource", "javax.swing.plaf.FontUIResource"}));
	
	/**
	 * Resolves the class only if the messages carry it; an array goes by its
	 * element class, and an array of a primitive type is always resolved.
	 */
	protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
		String name = desc.getName();
		int dimensions = name.lastIndexOf('[') + 1;
		String element = name.substring(dimensions);
		
		if (dimensions > 0)
			element = (element.length() == 1) ? "" : element.substring(1, element.length() - 1);
		boolean allowed = element.length() == 0 || CLASSES.contains(element);
		for (int i = 0; i < PACKAGES.length && !allowed; i++) {
			allowed = element.startsWith(PACKAGES[i]);
		}
		if (!allowed)
			throw new InvalidClassException(name, "not a class of the messages");
		return super.resolveClass(desc);
	}
	
	public MessageInputStream(InputStream in) throws IOException {
		super(in);
	}
	
}
