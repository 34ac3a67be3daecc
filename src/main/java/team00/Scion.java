/*
 * Controls a Scion droid. After the shared start-up it runs the inherited mobile loop, attacks
 * every enemy it senses, and turns radio messages into queued actions. COMMAND_GO becomes an
 * explore trip to the given point and then home, followed by a completion signal. SET_HOME records
 * the home node, a one-node path to it, and the sender's name.
 */
package team00;

import colony.common.DroidHandle;
import colony.common.MapPoint;
import colony.common.Moniker;
import colony.common.PlayerConstants;

// Scion moves
class Scion extends Droid {
  
  public static Droid create(DroidHandle handle, Moniker moniker) {
    if (singleton == null) {
      singleton = new Scion(handle, moniker);
    }
    return singleton;
  }
  
  public void start() {
    
    super.start();
    
    mobileLoop();
  }
  
  protected void handleAction(Action action) {
  }
  
  protected void handleNeighbor(Moniker moniker, MapPoint mapPoint) {
    if (isEnemy(moniker)) {
      // canAttack here always returns true, so every sensed enemy is attacked.
      if (canAttack(moniker)) {
        handle.useAbility(PlayerConstants.ATTACK, moniker, null);
      }
    }
  }
  
  protected void handleMessage(Message message) {
      if(message.getType() == Message.COMMAND_GO) {
        MapNodePath destinationPath = new MapNodePath(new MapNode(message.getMapPoint()));
        // The path runs destination first, then home. If homeLocation is null at this point,
        // extend throws IllegalArgumentException, because null is not a MapNode.
        destinationPath = (MapNodePath) destinationPath.extend(homeLocation);
        
        // The stack pops in reverse, so EXPLORE with the path runs before SIGNAL_COMPLETE.
        actionStack.push(new Action(Action.SIGNAL_COMPLETE, null));
        actionStack.push(new Action(Action.EXPLORE, destinationPath));
      }
      else if (message.getType() == Message.SET_HOME) {
        // Updating home location
        homeLocation = new MapNode(message.getMapPoint());
        homePath = new MapNodePath(homeLocation);
        homeName = message.getSource();
      }
  }
  
  protected boolean canAttack(Moniker moniker) {
    return true;
  }
  
  protected boolean isEnemyDefenseless(Moniker moniker) {
    return true;
  }
  
  private Scion(DroidHandle handle, Moniker moniker) {
    super(handle, moniker);
  }
}
