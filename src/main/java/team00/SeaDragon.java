/*
 * Controls a SeaDragon, which runs the inherited mobile loop and reacts to sensed droids and ore.
 * Non-Beetle enemies at close range are attacked. Other enemies trigger a single GO_ATTACK
 * approach, guarded by the attacking flag. Ore is stored when possible. Otherwise one trip out to
 * the ore and back home is queued while gettingOre is clear. Radio messages are handled as in
 * Scion.
 */
package team00;

import colony.common.DroidHandle;
import colony.common.MapPoint;
import colony.common.Moniker;
import colony.common.PlayerConstants;

// Controls SeaDragon motions
class SeaDragon extends Droid {
 
  /**
   * Set when a GO_ATTACK action is queued, so an enemy out of reach that is sensed on many passes
   * queues only one approach.
   */
  boolean attacking = false;
  
  //Create dragons
  public static Droid create(DroidHandle handle, Moniker moniker) {
    
    if (singleton == null) {
      singleton = new SeaDragon(handle, moniker);
    }
    return singleton;
  }
  
  //Set up dragons
  public void start() {
    
    super.start();
    
    mobileLoop();
  }
  
  //Handles dragon moves
  protected void handleAction(Action action) {
    super.handleAction(action);
  }
  
  //Handles SeaDragon abilities
  protected void handleNeighbor(Moniker moniker, MapPoint mapPoint) {
    if (isEnemy(moniker)) {
      if (canAttack(moniker)) {
        // One attack each time the enemy is sensed in range; the main loop senses again on every
        // pass, between its other work.
        if (getLocation(moniker) != null) {
          System.out.println(this.moniker + " can attack " + moniker);
          handle.useAbility(PlayerConstants.ATTACK, moniker, null);
        }
        // Clearing the flag after an in-range attempt lets a later out-of-reach sighting queue a
        // new approach.
        attacking = false;
       }
    else if (!attacking) {
      MapNodePath destinationPath = new MapNodePath(new MapNode(mapPoint));
      actionStack.push(new Action(Action.GO_ATTACK, destinationPath));
      destination = null;
      attacking = true;
    }
    } 
    else if (isMoniker(moniker, "Ore", null)) {
      // Is ore, sees if can store.
      if (getAvailableStorage(this.moniker) > 0) {
        if (canStore(moniker)) {
          handle.useAbility(PlayerConstants.STORE, moniker, null);
        }
        else {
          if (!gettingOre) {
            // SIGNAL_COMPLETE is pushed before GO_GET_ORE, so it pops after the ore trip has
            // finished.
            actionStack.push(new Action(Action.SIGNAL_COMPLETE, null));
            MapNodePath destinationPath = new MapNodePath(new MapNode(mapPoint));
            destinationPath = (MapNodePath) destinationPath.extend(homeLocation);
            actionStack.push(new Action(Action.GO_GET_ORE, destinationPath));
            destination = null;
            // While gettingOre stays set, later ore sightings that cannot be stored queue no
            // further trips.
            gettingOre = true;
            orePoints.add(mapPoint);
          }
        }
      }
    }
  }
  
  //Handles incoming messages from HemLock
  protected void handleMessage(Message message) {
    if(message.getType() == Message.COMMAND_GO) {
      MapNodePath destinationPath = new MapNodePath(new MapNode(message.getMapPoint()));
      destinationPath = (MapNodePath) destinationPath.extend(homeLocation);
      
      // Pushed first so that it runs after the EXPLORE trip, which goes to the point and then
      // home.
      actionStack.push(new Action(Action.SIGNAL_COMPLETE, null));
      actionStack.push(new Action(Action.EXPLORE, destinationPath));
    }
    else if (message.getType() == Message.SET_HOME) {
      
      homeLocation = new MapNode(message.getMapPoint());
      homePath = new MapNodePath(homeLocation);
      
      homeName = message.getSource();
     }
    }
  
  protected boolean canAttack(Moniker moniker) {
    
    MapPoint enemyLocation = getLocation(moniker);
    
    if (enemyLocation == null) {
      return false;
    } 
    else if (this.getLocation(this.moniker).distanceTo(enemyLocation) < 3 && !isMoniker(moniker, "Beetle", null)) {
        return true;
      }
      return false;
  }
  
  protected boolean isEnemyDefenseless(Moniker moniker) {
    return true;
  }
  
  //Takes SeaDragon's handle and moniker
  private SeaDragon(DroidHandle handle, Moniker moniker) {
    super(handle, moniker);
  }
  
}
