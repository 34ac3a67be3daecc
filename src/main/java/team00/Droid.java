package team00;

import colony.common.DroidHandle;
import colony.common.MapPoint;
import colony.common.Moniker;
import colony.common.PlayerConstants;

import java.util.Stack;
import java.util.Vector;

/**
 * All droids will have this class as their parent.  This class is abstract
 * since there will be some functions that each droid must implement.
 *
 */
abstract class Droid {
  protected static Droid singleton = null;
  protected DroidHandle handle;
  protected Moniker moniker;
  protected MapPoint destination;
  protected Action currentAction;
  protected int replicated;
  protected Vector orePoints;
  protected Stack actionStack;
  protected Path homePath;
  protected MapNode homeLocation;
  protected String homeName;
  protected boolean dumpedOre;
  protected boolean gettingOre;
  
  /**
   * Initialize stuff
   */
  protected void start() {
    actionStack = new Stack();
    destination = null;
    currentAction = new Action(Action.WAIT, null);
  }
  
  /**
   * Run the main loop.  Constantly check for messages.
   */
  protected void mobileLoop() {
    // Runs forever; each pass reads the radio, senses neighbours, and then moves.
    while (true) {
      // receieve all messages
      radioReceive();
      // No movement or sensing happens until a home-location message sets homeLocation.
      if (homeLocation == null) {
	// My base hasn't been found yet.  To avoid spending resources, I
	// will just yield.
	handle.useAbility(PlayerConstants.YIELD, null, null);
	continue;
      }
      senseNeighbors();
      // A new action is taken only when idle, so a non-null destination keeps the current one
      // running.
      if (destination == null && !actionStack.empty()) {
	currentAction = (Action)actionStack.pop();
	handleAction(currentAction);
	destination = currentAction.getNextWayPoint();
	handle.useAbility(PlayerConstants.TRAVEL, null, destination);
      }
      
      // When the last waypoint is passed, destination becomes null, so the next pass pops another
      // action.
      if (getLocation(moniker).equals(destination)) {
	// Reached our destination and told to keep traveling
	destination = currentAction.getNextWayPoint();
	handle.useAbility(PlayerConstants.TRAVEL, null, destination);
      }
    }
  }
  
  /**
   * Handle the current action.
   */
  protected void handleAction(Action action) {
    if (action.getType() == Action.SIGNAL_COMPLETE) {
      dumpCargo();
      dumpedOre = true;
      gettingOre = false;
      // report the ore locations, then report the mission as done
      for (int i = 0; i < orePoints.size(); i++) {
	// Ore points are sent without a source; only the final completion message carries our name.
	transmitMessage(homeName, new Message(Message.ORE_LOCATION, (MapPoint)orePoints.elementAt(i)), false);
      }
      orePoints.clear();
      // The ore reports must go first so home has them before it sees the completion.
      transmitMessage(homeName, new Message(Message.MISSION_COMPLETED, null), true);
    }
  }
  
  protected abstract void handleNeighbor(Moniker neighbor, MapPoint mapPoint);
  
  protected void senseNeighbors() {
    // Assumes the sensor always returns an array; a null result would throw here.
    Object[] visibleMonikers = handle.useAbility(PlayerConstants.SENSOR, null, null);
    for (int i = 0; i < visibleMonikers.length; i++) {
      Moniker neighbor = (Moniker)visibleMonikers[i];
      MapPoint mapPoint = getLocation(neighbor);
      // Neighbours whose position cannot be read are skipped.
      if (mapPoint != null) {
	handleNeighbor(neighbor, mapPoint);
      }
    }
  }
  
  /**
   * Each droid can implement it's own
   */
  protected abstract void handleMessage(Message message);
  
  /**
   * Process all messages that are currently in our radio
   */
  protected void radioReceive() {
    Object[] receivedStrings = handle.useAbility(PlayerConstants.RADIO_RECEIVE, null, null);
    for (int i = 0; i < receivedStrings.length; i++) {
      Message message = Message.parse((String)receivedStrings[i]);
      // Radio traffic is shared, so only messages that parse and name this droid as target are
      // handled.
      if (message != null && moniker.getName().equals(message.getTarget())) {
	handleMessage(message);
      }
    }
  }
  
  /**
   * Transmit a message
   *
   * @param target String that is the name of the target I'm transmitting to
   * @param message Message that has to be transmitted
   * @param addSource boolean whether we want to fill in the source field
   */
  protected void transmitMessage(String target, Message message, boolean addSource) {
    String messageString;
    if (addSource) {
      messageString = message.withTargetAndSource(target, moniker.getName());
    }
    else {
      messageString = message.withTarget(target);
    }
    handle.useAbility(PlayerConstants.RADIO_TRANSMIT, null, messageString);
  }
  
  protected abstract boolean canAttack(Moniker moniker);
  
  protected abstract boolean isEnemyDefenseless(Moniker moniker);
  
  
  /**
   * @return MapPoint where this moniker currently exists
   */
  protected MapPoint getLocation(Moniker otherMoniker) {
    return (MapPoint)getSingleValueAbility(PlayerConstants.GET_POSITION, otherMoniker, null);
  }
  
  /**
   * Monikers know their storage available
   *
   * @param otherMoniker Moniker for droid we want to know about
   * @return int for storage space available for other Moniker
   */
  protected int getAvailableStorage(Moniker otherMoniker) {
    // Throws NullPointerException when the ability returns nothing, because the null result is
    // unboxed.
    return ((Integer)getSingleValueAbility(PlayerConstants.GET_STORAGE_AVAILABLE, otherMoniker, null)).intValue();
  }
  
  /**
   * @param otherMoniker Moniker for droid we want to know about
   * @return int for ore amount of other Moniker
   */
  protected int getOreAmount(Moniker otherMoniker) {
    return ((Integer)getSingleValueAbility(PlayerConstants.GET_ORE_AMOUNT, otherMoniker, null)).intValue();
  }
  
  /**
   *
   * @param otherMoniker Moniker for droid we want to know about
   * @return int for assembly available for other Moniker
   */
  protected int getAssembly(Moniker otherMoniker) {
    return ((Integer)getSingleValueAbility(PlayerConstants.GET_ASSEMBLY, otherMoniker, null)).intValue();
  }
  
  /**
   * Monikers know their hitpoints of other monikers
   *
   * @param otherMoniker Moniker for droid we want to know about
   * @return int for hitpoint value for other Moniker
   */
  protected int getHitPoints(Moniker otherMoniker) {
    return ((Integer)getSingleValueAbility(PlayerConstants.GET_HIT_POINTS, otherMoniker, null)).intValue();
  }
  
  /**
   *
   * @return the first returned value of the ability
   */
  protected Object getSingleValueAbility(Moniker ability, Moniker otherMoniker, Object argument) {
    Object[] result = handle.useAbility(ability, otherMoniker, argument);
    // Both null and an empty result map to null, so callers cannot tell them apart.
    if (result == null) {
      return null;
    }
    else if (result.length == 0) {
      return null;
    }
    else {
      return result[0];
    }
  }
  
  /**
   * Drop all cargo
   */
  protected void dumpCargo() {
    Object[] contents = handle.useAbility(PlayerConstants.GET_STORAGE, moniker, null);
    for (int i = 0; i < contents.length; i++) {
      handle.useAbility(PlayerConstants.DISCARD, (Moniker)contents[i], null);
    }
  }
  
  /**
   * Returns whether other Moniker matches the given subtype and side.
   *
   * @param otherMoniker Moniker that is the one we're checking
   * @param subtype String that is the subtype we're looking for,
   *      null if not important
   * @param side String that is the side we're looking for,
   *      null if not important
   *
   * @return true/false if otherMoniker matches subtype & side
   */
  public boolean isMoniker(Moniker otherMoniker, String subtype, String side) {
    // A null subtype or side acts as a wildcard; with both null, every moniker matches.
    if (subtype != null && !otherMoniker.getSubtype().equals(subtype)) {
      return false;
    }
    else if (side != null && !otherMoniker.getSide().equals(side)) {
      return false;
    }
    else {
      return true;
    }
  }
  
  /**
   * Checks whether moniker has any cargo with the specified subtype
   *
   * @param moniker Moniker that is the one we're checking
   * @param subtype String that is the subtype of the material we're looking for
   *
   * @return true/false if moniker contains cargo of subtype subtype
   */
  protected boolean cargoContains(Moniker moniker, String subtype) {
    Object[] contents = handle.useAbility(PlayerConstants.GET_STORAGE, moniker, null);
    for (int i = 0; i < contents.length; i++) {
      if (subtype.equals(((Moniker)contents[i]).getSubtype())) {
	return true;
      }
    }
    return false;
  }
  
  /**
   * @param moniker Moniker for where we're checking whether we can store
   *
   * @return boolean true/false on whether we can store in this moniker
   */
  protected boolean canStore(Moniker moniker) {
    MapPoint neighborSpot = getLocation(moniker);
    // Storing requires the target to be within one unit of our own position.
    if (neighborSpot.distanceTo(getLocation(this.moniker)) < 1.0)
      // We are right next to it.  It must be neighboring
      return true;
    else
      return false;
  }
  
  /**
   * @param moniker Moniker for the thing we're checking whether to attack
   * @return boolean true/false on whether it's an enemy
   */
  public boolean isEnemy(Moniker moniker) {
    // Anything that is neither on our side nor Neutral counts as an enemy.
    return !isMoniker(moniker, null, this.moniker.getSide()) && !isMoniker(moniker, null, "Neutral");
  }
  
  /**
   * @param moniker Moniker for a moniker
   * @param type String for the type 
   */
  public boolean isType(Moniker moniker, String type) {
    return isMoniker(moniker, type, null);
  }
  
  /**
   * Send out debugging string only if debugging is enable
   *
   * @param debugString String that is the debugging string
   */
  public void reportDebug(String debugString) {
    if (Player.enableDebug) {
      System.out.println(moniker + ": " + debugString);
    }
  }
  
  /**
   * Initialize stuff
   *
   * @param handle DroidHandle to use for abilities
   */
  protected Droid(DroidHandle handle, Moniker moniker) {
    this.handle = handle;
    this.moniker = moniker;
    destination = null;
    currentAction = null;
    dumpedOre = false;
    gettingOre = false;
    replicated = 0;
    orePoints = new Vector();
  }
}
