package team00;

import colony.common.MapPoint;

/**
 * A map point with extra stuff in it (well, just an object type...)
 */
public class AdvancedMapPoint {
  public static final String HOME_LOCATION_SUBTYPE = "homeLocation";
  public static final String RANDOM_SUBTYPE = "random";
  public static final String ENEMY_SUBTYPE = "enemy";
  /**
   * Tolerance passed to MapPoint.equals, so points closer than about half a unit count as the same
   * place.
   */
  private static final double PRECISION = .51;
  private static final String SPACER = "$";
  private MapPoint mapPoint;
  private String objectType;
  public int count;
  
  /**
   * The result can be parsed back by the String constructor.
   *
   * @return String that represents a AdvancedMapPoint
   */
  public String toString() {
    // The format is point, then "$", then type; the String constructor splits on the first "$", so
    // the point text must not contain one.
    return mapPoint.toString() + SPACER + objectType;
  }
  
  /**
   * If we compare this Object against a MapPoint, then we just check
   * whether the MapPoints are equal.  If we compare this Object to another
   * AdvancedMapPoint, then its MapPoint is compared against ours.
   *
   * @param object Object that must be MapPoint or AdvancedMapPoint
   *
   * @return boolean true/false if the other object is this object
   */
  public boolean equals(Object object) {
    // Only this side delegates to a tolerant MapPoint comparison; a MapPoint asked about an
    // AdvancedMapPoint does not answer the same way, so equality is not symmetric.
    if (object instanceof MapPoint) {
      MapPoint otherMapPoint = (MapPoint)object;
      return otherMapPoint.equals(mapPoint, PRECISION);
    }
    else if (object instanceof AdvancedMapPoint) {
      AdvancedMapPoint advancedMapPoint = (AdvancedMapPoint)object;
      // Passes our MapPoint to the other object's equals, so two instances match when their points
      // are within PRECISION, regardless of type or count.
      return advancedMapPoint.equals(mapPoint);
    }
    else {
      return false;
    }
  }
  
  /**
   * @return MapPoint of this object
   */
  public MapPoint getMapPoint() {
    return mapPoint;
  }
  
  /**
   * @return String that is the type for this AdvancedMapPoint
   */
  public String getType() {
    return objectType;
  }
  
  /**
   * Create a new AdvancedMapPoint from a MapPoint and an object type.
   *
   * @param mapPoint MapPoint
   * @param objectType String that is the type of the object
   */
  public AdvancedMapPoint(MapPoint mapPoint, String objectType) {
    this.mapPoint = mapPoint;
    this.objectType = objectType;
    this.count = 0;
  }
  
  /**
   * Create a new AdvancedMapPoint by parsing from a String that was
   * created by the toString() method.
   *
   * @param string String that is a AdvancedMapPoint
   */
  public AdvancedMapPoint(String string) {
    // A string without "$" makes indexOf return -1 and substring throw.
    this.mapPoint = MapPoint.parse(string.substring(0, string.indexOf(SPACER)));
    // The type is everything after the first "$", so a type may itself contain "$".
    this.objectType = string.substring(string.indexOf(SPACER) + SPACER.length());
    this.count = 0;
  }
}
