/*
 * Wraps a MapPoint as a graph node whose equality, hash code and ordering all come from that
 * point, so two nodes built from equal points act as the same key in hash maps and sorted
 * structures.
 */
package team00;

import colony.common.MapPoint;

// Map Nodes
class MapNode implements Comparable {
  
  private MapPoint mapPoint;
  
  public boolean equals (Object o) {
    if (o instanceof MapNode) {
      MapNode node = (MapNode) o;
      return mapPoint.equals(node.mapPoint);
    }
    return false;
  }
  
  public int hashCode() {
    return mapPoint.hashCode();
  }
  
  public String toString() {
    return "[" + mapPoint + "]";
  }
  
  public MapPoint getMapPoint() {
    return mapPoint;
  }
  
  public int compareTo(Object o) {
    if (o instanceof MapNode) {
      MapNode node = (MapNode) o;
      return mapPoint.compareTo(node.mapPoint);
    }
    // Comparing with anything other than a MapNode throws instead of returning an order.
    throw new ClassCastException();
  }
  
  public MapNode(MapPoint mapPoint) {
    this.mapPoint = mapPoint;
  }
}
