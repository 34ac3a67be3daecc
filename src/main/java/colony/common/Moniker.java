/*
 * Identifies a game entity by four strings (type, subtype, side and name) and provides ordering,
 * equality, hashing and a colon-joined text form that the string constructor parses back. Side
 * defaults to NEUTRAL_SIDE and name to the empty string when not supplied. Type and subtype are
 * never defaulted, so a short string can leave them null, and compareTo, equals and hashCode then
 * throw NullPointerException.
 */
package colony.common;

import java.io.Serializable;
import java.util.StringTokenizer;

public class Moniker implements Serializable, Comparable {

    public static final String NEUTRAL_SIDE = "Neutral";

    private String type;
    
    private String subtype;
    
    private String side;
    
    private String name;

    /**
     * @return negative if this < object, 0 if this equals object,
     * positive if this > object.
     */
    public int compareTo(Object o) {
        if (o instanceof Moniker) {
            Moniker m = (Moniker)o;
            // Compares fields lexicographically in the order type, subtype, side, name, so a type
            // difference decides the result before any later field is looked at.
            int compare = this.type.compareTo(m.type);
            if (compare == 0) {
                compare = this.subtype.compareTo(m.subtype);
                if (compare == 0) {
                    compare = this.side.compareTo(m.side);
                    if (compare == 0) {
                        compare = this.name.compareTo(m.name);
                    }
                }
            }
            return compare;
        }
        else {
            throw new ClassCastException();
        }
    }

    public String getType() { return type; };
    public String getSubtype() { return subtype; };
    public String getSide() { return side; };
    public String getName() { return name; };

    public boolean equals(Object o) {
        if (!(o instanceof Moniker)) {
            return false;
        }
        Moniker m = (Moniker)o;
        return this.name.equals(m.name) &&
               this.subtype.equals(m.subtype) &&
               this.side.equals(m.side) &&
               this.type.equals(m.type);
    }


    /**
     * @return a string of the form
     * <type>:<subtype>:<side>:<name>
     */
    public String toString() {
        return (new StringBuffer()).append(type).append(":").append(subtype).append(":").append(side).append(":").append(name).toString();
    }

    public int hashCode() {
        // Multiplies the four string hashes, so an empty name, whose hash is 0, makes the whole
        // hash 0.
        return (type.hashCode()) *
            (subtype.hashCode()) *
            (side.hashCode()) *
            (name.hashCode());
    }

    public Moniker(String type, String subtype, String name) {
        this.type = type;
        this.subtype = subtype;
        this.side = NEUTRAL_SIDE;
        this.name = name;
    }

    public Moniker(String type, String subtype, String side, String name) {
        this.type = type;
        this.subtype = subtype;
        this.side = side;
        this.name = name;
    }

    /**
     * Creates a moniker from a string of the form
     * <type>:<subtype>:<side>:<name>.
     *
     * @param text string containing moniker information
     */
     public Moniker(String text) {
        // StringTokenizer skips empty tokens, so "Unit::Red:A" yields type Unit, subtype Red, side
        // A and an empty name. Any token after the fourth is dropped.
        StringTokenizer tokenizer =
            new StringTokenizer(text, ":");

        // Get the type
        if(tokenizer.hasMoreTokens()) {
            type = tokenizer.nextToken();
        }

        // Get the subtype
        if(tokenizer.hasMoreTokens()) {
            subtype = tokenizer.nextToken();
        }

        // Get the side
        if(tokenizer.hasMoreTokens()) {
            side = tokenizer.nextToken();
        }

        // Get the name
        if(tokenizer.hasMoreTokens()) {
            name = tokenizer.nextToken();
        }
        // For "Unit:Scion" only type and subtype are set, so side becomes NEUTRAL_SIDE and name
        // becomes empty.
        if (side == null) {
            side = NEUTRAL_SIDE;
        }
        if (name == null) {
            name = "";
        }
    }
}
