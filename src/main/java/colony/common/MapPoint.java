/*
 * Holds a mutable 2D map position with public x and y, and supplies distance, bounds checks and
 * tolerance-based equality, plus a "(x,y)" text form that parse reads back. equals treats any two
 * points within PlayerConstants.MAP_DEST_TOLERANCE of each other as equal, while scale and init
 * change the point in place.
 */
package colony.common;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * A pair of doubles representing a location on the map.
 */
public class MapPoint implements Serializable, Comparable {

    public double x;
    public double y;

    /**
     * Initialize as point (0,0).
     */
    public void init() {
        x = 0;
        y = 0;
    }

   public MapPoint subtract(MapPoint other) {
        return new MapPoint(x-other.x,y-other.y);
    }

    /**
     * @return Euclidean distance to the given point.
     */
    public double distanceTo(MapPoint other) {
        MapPoint diff = other.subtract(this);
        return Math.sqrt(diff.x*diff.x +
                         diff.y*diff.y);
    }

    public boolean equals(Object o) {
        if (!(o instanceof MapPoint)) {
            return false;
        }
        // With the 0.51 tolerance, (0,0) equals (0.5,0) and (0.5,0) equals (1,0), but (0,0) does
        // not equal (1,0).
        return this.equals((MapPoint)o,
                PlayerConstants.MAP_DEST_TOLERANCE);
    }

    public boolean equals(MapPoint o, double tolerance) {
        return (this.distanceTo(o) <= tolerance) ;
    }

    public int hashCode() {
        // Points within the tolerance are equal, and chains of such points join any two points,
        // so only one hash code for all points agrees with equals.
        return 0;
    }

    /**
    * @return true if this object is in the rectangle defined 
    * @param left lower-left point of containing rectangle
    * @param right upper-right point of containing rectangle
    */
    public boolean isWithin(MapPoint left, MapPoint right) {
        // Comparisons are strict, so a point lying on an edge of the rectangle counts as outside.
        return (this.x > left.x) && (this.x < right.x) && (this.y > left.y) && (this.y < right.y);
    }

    public void scale(double factor) {
        this.x *= factor;
        this.y *= factor;
    }

    /**
     * Order by x, then by y.
     */
    public int compareTo(Object o) {
        if (o instanceof MapPoint) {
            MapPoint p = (MapPoint)o;
            // Returns -1 when the other point is larger, so (1,0) compared with (2,0) gives -1, and
            // an ascending sort lists points from the smallest x up.
            if (p.x > this.x) {
                return -1;
            }
            else if (p.x == this.x) {
                if (p.y > this.y) {
                    return -1;
                }
                else if (p.y == this.y) {
                    return 0;
                }
            }
            return 1;
        }
        else {
            throw new ClassCastException();
        }
    }

    /**
    * Inverse of toString()
    */    
    public static MapPoint parse(String p) {
        // Spaces, commas and parentheses are all delimiters, so "(1.5, 2)" gives 1.5 and 2.
        // Further tokens are ignored, and fewer than two tokens or a non-number yields null.
        StringTokenizer tok = new StringTokenizer(p,"(,) ");
        double x = 0;
        double y = 0;
        try {
            x = Double.parseDouble(tok.nextToken());
            y = Double.parseDouble(tok.nextToken());
        }
        catch(Exception e) {
            return null;
        }
        return new MapPoint(x,y);
    }

    public String toString() {
        return (new StringBuffer()).append("(").append(x).append(",").append(y).append(")").toString(); 
    }

    public MapPoint() {
        init();
    }

    public MapPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public MapPoint(MapPoint old) {
        this.x = old.x;
        this.y = old.y;
    }
}
