/*
 * Builds a path as an immutable chain that runs backwards from its newest node to its first.
 * Extending creates a new head that shares the old chain, so many paths can branch from one prefix
 * without copying it. Cost counts nodes: a one-node path costs 1, and each extension adds 1.
 */
package team00;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

//Path between two points
public class MapNodePath implements Path {

  private final MapNode node;
  private final MapNodePath path;
  private final int cost;

  public Path extend( Object node) {
    if (node instanceof MapNode) {
      return extend((MapNode) node);
    } else {
      throw new IllegalArgumentException();
    }
  }

  public Path extend( MapNode node) {
    return new MapNodePath(node, this);
  }

  public double cost() {
    return cost;
  }

  /**
   * Walks from the newest node back to the start, putting each node at the front, so the read-only
   * iterator yields nodes from first to last.
   */
  public Iterator elements() {
    MapNodePath path = this;
    LinkedList list = new LinkedList();
    while (path != null) {
        list.addFirst(path.node);
        path = path.path;
    }
    return Collections.unmodifiableList(list).iterator();
  }

  public String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append("[WeightedNodePath: ");
    for (Iterator iter = elements(); iter.hasNext(); ) {
        buffer.append(iter.next());
        if (iter.hasNext()) {
            buffer.append(", ");
        }
    }
    buffer.append("]");
    return buffer.toString();
  }

  public boolean equals( Object object) {
    if (object instanceof MapNodePath) {
      return equals((MapNodePath) object);
    } else {
      return false;
    }
  }

  public boolean equals( MapNodePath path) {
    // Paths are equal only when the nodes match position by position and both chains end at the
    // same length.
    return path != null && node.equals(path.node) && (this.path == null ? path.path == null : this.path.equals(path.path));
  }

  public int hashCode() {
    return this.node.hashCode() + (path == null ? 0 : 13 * path.hashCode());
  }

  public MapNodePath(MapNode node) {
    this(node, null);
  }

  private MapNodePath(MapNode node, MapNodePath path) {
    super();
    if (node == null) {
      throw new IllegalArgumentException();
    }
    this.node = node;
    this.path = path;
    if (path != null) {
      // Example: a start node alone costs 1, and after two extensions the path costs 3.
      cost = path.cost + 1;
    } else {
      cost = 1;
    }
  }
}
