package team00;

import colony.common.MapPoint;

import java.util.Iterator;

/**
 * The Action class represents a action the Beetle is going to perform.  It
 * may or may not have a path.  An Action may have a list of N locations that
 * need to be traversed to complete the action.  Actions are performed in sequence,
 * and the existence of a Path within an action does not imply that the Beetle
 * will not do something else while going there (i.e. hemlock transport).
 *
 */
public class Action {
  /**
   * Action types are plain byte codes pushed onto a droid's action stack; each value must stay
   * distinct.
   */
  public static final byte WAIT = 0;
  public static final byte GO_ATTACK = 1;
  public static final byte COME_HOME = 2;
  public static final byte GO_HOLD = 3;
  public static final byte GO_GET_ORE = 4;
  public static final byte GO_CARRY_REPLICANT = 5;
  public static final byte EXPLORE = 6;
  public static final byte SIGNAL_COMPLETE = 7;
  public static final byte ENEMY_HOME = 8;
  public static final byte TRANSPORT_HEMLOCK = 9;
  private byte type;
  private Path path;
  private Iterator iterator;
  
  /**
   * @return byte that represents the type of action
   */
  public byte getType() {
    return type;
  }
  
  /**
   * This should be called either when you want the first waypoint OR
   * when you arrive at a certain waypoint and you want the next.  If
   * there isn't a next, it will return null.
   *
   * @return MapPoint that is the next waypoint, null otherwise
   */
  public MapPoint getNextWayPoint() {
    // Actions built with a null path have no iterator, so they yield no waypoint at all.
    if (iterator == null)
      return null;
    
    // The iterator is created once in the constructor, so waypoints are consumed in order and
    // cannot be replayed without a new Action.
    if (iterator.hasNext()) {
      // Assumes the path holds MapNode elements; anything else fails this cast.
      MapNode node = (MapNode)iterator.next();
      return node.getMapPoint();
    }
    else {
      return null;
    }
  }
      
  /**
   * Returns an easy to understand String representation of this Action
   *
   * @return String that represents this object
   */
  public String toString() {
    return "(" + type + ")" + path;
  }
  
  /**
   * Create a new Action instance with an Action type and a Path
   *
   * @param type byte for the type of Action
   * @param path Path for the path to follow to complete the action
   */
  public Action(byte type, Path path) {
    this.type = type;
    this.path = path;
    
    if (path == null) {
      iterator = null;
    }
    else {
      // The iterator is taken from the path at construction, so this Action sees the path as it
      // was then.
      iterator = path.elements();
    }
  }
}
