package team00;

import colony.common.DroidHandle;
import colony.common.MapPoint;
import colony.common.Moniker;
import colony.common.PlayerConstants;

/**
 * Beetles are the warriors.  They fight and they poke around and they
 * transport.
 *
 */
class Beetle extends Droid {
  
  /**
   * Return an instance of the singleton for class Beetle
   *
   * @param handle DroidHandle to use for using abilities
   */
  public static Droid create(DroidHandle handle, Moniker moniker) {
    // Only the first call creates the instance; later handles and monikers are ignored, and the
    // singleton field is shared by every Droid subclass.
    if (singleton == null) {
      singleton = new Beetle(handle, moniker);
    }
    return singleton;
  }
  
  /**
   * start procesing the main loop
   */
  public void start() {
    super.start();
    mobileLoop();
  }
  
  /**
   * go through action
   */
  protected void handleAction(Action action) {
    super.handleAction(action);
  }
  
  /**
   * If it's an enemy and we can attack it, then attack it once we have
   * replicated.  Ore is stored when close enough, otherwise we go and get
   * it.  A Hemlock with little assembly gets our cargo stored into it.
   */
  protected void handleNeighbor(Moniker neighbor, MapPoint mapPoint) {
    if (isEnemy(neighbor) && canAttack(neighbor)) {
      // Attacks only after replicating: the first enemy seen makes it replicate, which takes ore
      // worth a Beetle's hit points and makes nothing without it.
      if (replicated > 0) {
	handle.useAbility(PlayerConstants.ATTACK, neighbor, null);
      }
      else {
	handle.useAbility(PlayerConstants.REPLICATE, null, null);
	replicated++;
      }
    }
    else if (isMoniker(neighbor, "Ore", null)) {
      try {
	int storageAvailable;
	// Storage and assembly lookups unbox a result that is null when the ability returns nothing,
	// which is why both branches catch NullPointerException.
	storageAvailable = getAvailableStorage(moniker);
	if (storageAvailable > 0) {
	  if (canStore(neighbor)) {
	    handle.useAbility(PlayerConstants.STORE, neighbor, null);
	  }
	  else {
	    // The gettingOre flag stops repeated ore sightings from stacking duplicate trips;
	    // handleAction clears it at SIGNAL_COMPLETE.
	    if (!gettingOre) {
	      // Pushed first so it pops after GO_GET_ORE, reporting only once the ore trip has been
	      // taken.
	      actionStack.push(new Action(Action.SIGNAL_COMPLETE, null));
	      MapNodePath path = new MapNodePath(new MapNode(mapPoint));
	      // The trip runs to the ore and then back home.
	      path = (MapNodePath)path.extend(homeLocation);
	      actionStack.push(new Action(Action.GO_GET_ORE, path));
	    
	      // Clearing the destination lets the main loop pop the new action on its next pass.
	      destination = null;
	      gettingOre = true;
	      // Reported home at the trip's end, since a Beetle can carry off only part of the ore.
	      orePoints.add(mapPoint);
	    }
	  }
	}
      } catch (NullPointerException e) {
      }
    }
    else if (isMoniker(neighbor, "Hemlock", null)) {
      try {
	int assembly;
	assembly = getAssembly(neighbor);
	// Only a Hemlock below 40 assembly is handled.
	if (assembly < 40) {
	  MapNodePath path = new MapNodePath(new MapNode(mapPoint));
	  actionStack.push(new Action(Action.GO_GET_ORE, path));
	  destination = null;
	  handle.useAbility(PlayerConstants.STORE, neighbor, null);
	}
      } catch (NullPointerException e) {
      }
    }
  }
  
  protected boolean canAttack(Moniker moniker) {
    return true;
  }
  
  protected boolean isEnemyDefenseless(Moniker moniker) {
    return true;
  }
  
  /**
   * Send out skywalker, oh, I mean beetles, to explore upon command
   */
  protected void handleMessage(Message message) {
    // explore command
    if (message.getType() == Message.COMMAND_GO) {
      MapNodePath path = new MapNodePath(new MapNode(message.getMapPoint()));
      path = (MapNodePath)path.extend(homeLocation);
      actionStack.push(new Action(Action.SIGNAL_COMPLETE, null));
      actionStack.push(new Action(Action.EXPLORE, path));
    }
    // home location
    else if (message.getType() == Message.SET_HOME) {
      homeLocation = new MapNode(message.getMapPoint());
      homePath = new MapNodePath(homeLocation);
      homeName = message.getSource();
    }
    else if (message.getType() == Message.PICKUP_HEMLOCK) {
      MapNodePath path = new MapNodePath(new MapNode(message.getMapPoint()));
      path = (MapNodePath)path.extend(homeLocation);
      actionStack.push(new Action(Action.EXPLORE, path));
    }
    // drop everything else and go there
    else if (message.getType() == Message.TRANSPORT_HEMLOCK) {
      MapNodePath path = new MapNodePath(new MapNode(message.getMapPoint()));
      path = (MapNodePath)path.extend(homeLocation);
      // Discards all queued work before heading out; the one completion report, which also ends
      // any ore trip, comes after this trip.
      actionStack.clear();
      actionStack.push(new Action(Action.SIGNAL_COMPLETE, null));
      actionStack.push(new Action(Action.EXPLORE, path));
      destination = null;
    }
  }
  
  /**
   * Beetle is a singleton
   *
   * @param handle DroidHandle to use for using abilities
   */
  private Beetle(DroidHandle handle, Moniker moniker) {
    super(handle, moniker);
  }
}
