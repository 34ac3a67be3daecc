/*
 * Holds a player goal as a type byte plus an optional parameter, and converts it to and from a
 * "TYPE_NAME/parameter" string. toString writes the type name from TYPE_NAMES, a slash and the
 * parameter's own string. parse splits on the slash, looks the name up and rebuilds the parameter
 * with the Moniker text constructor or MapPoint.parse, so the two round-trip. The type byte
 * indexes both TYPE_NAMES and DESCRIPTIONS unchecked, so an out-of-range type makes toString and
 * getDescription throw ArrayIndexOutOfBoundsException.
 */
package colony.common;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * A goal given to droids by the player.
 */
public class Goal implements Serializable {
    
    /**
     * Indexed by the type byte, so the order here must match STANDARD, COLLECT and JOURNEY.
     */
    private static final String[] TYPE_NAMES = new String[]{ "STANDARD", "COLLECT", "JOURNEY"};

    /**
    * Default goal.
    */
    public final static byte STANDARD = 0;

    /**
    * Goal whose parameter is a moniker.
    */
    public final static byte COLLECT = 1;

    /**
    * Goal whose parameter is a map location.
    */
    public final static byte JOURNEY = 2;

    /**
     * Indexed by the type byte like TYPE_NAMES; the entries after JOURNEY have no type yet.
     */
    private static final String[] DESCRIPTIONS = new String[]{
        "Harvest, build, and destroy.",
        "Collect as many resources as possible within the allotted time.",
        "Occupy the given location (within tolerances) for the given time.",
        "Destroy the object with the given moniker.",
        "Bring the object with the given moniker back to your base."
    };

    /**
    * Returns the byte representing the type of this goal.
    */
    public byte getType() {
        return type;
    }

    /**
    * Returns an object whose type varies depending upon the 
    * type of goal.
    * For COLLECT, {@link Moniker Moniker} is the type.
    * For JOURNEY, {@link MapPoint MapPoint} is the type.
    */
    public Object getParameter() {
        return parameter;
    }

    /**
    * Returns a short human-readable description of this goal.
    * See the DESCRIPTIONS array above for the list of descriptions.
    */
    public String getDescription() {
        return DESCRIPTIONS[type];
    }

    private Object parameter;
    private byte type;

    /**
    * Inverse of goal.toString().
    */    
    public static Goal parse(String goal) {
        StringTokenizer tok = new StringTokenizer(goal,"/");
        // Runs outside the try, so an empty string throws NoSuchElementException here instead of
        // returning null.
        String s = tok.nextToken();
        byte b = -1;
        for (int i = 0; i < TYPE_NAMES.length; i++) {
            if (s.equals(TYPE_NAMES[i])) {
                b = (byte) i;
            }
        }
        // An unknown name such as "ATTACK/x" leaves b at -1 and yields null.
        if (b == -1) {
            return null;
        }
        // STANDARD reads no further token, so "STANDARD/null" from toString parses back to a null
        // parameter. A missing parameter token for COLLECT or JOURNEY throws, and the catch below
        // turns that into a null result.
        Object parameter = null;
        try {
            if (b == Goal.COLLECT) {
                parameter = new Moniker(tok.nextToken());
            }
            else if (b == Goal.JOURNEY) {
                parameter = MapPoint.parse(tok.nextToken());
            }
        }
        catch(Exception e) {
            return null;
        }
        return new Goal(b,parameter);
    }

    /**
    * @return String of the form "TYPE_NAME/parameter", where parameter
    *         is of the format defined by its type.
    */
    public String toString() {
        return (new StringBuffer()).append(TYPE_NAMES[type]).append("/").append(String.valueOf(parameter)).toString(); 
    }

    public boolean equals(Object o) {
        if (!(o instanceof Goal)) {
            return false;
        }
        Goal g = (Goal)o;
        return (g.type == this.type) &&
               (g.parameter == null ? this.parameter == null : g.parameter.equals(this.parameter));
    }

    public Goal(byte type, Object parameter) {
        this.type = type;
        this.parameter = parameter;
    }    
}
