package team00;

import colony.common.DroidHandle;
import colony.common.MapPoint;
import colony.common.Moniker;
import colony.common.PlayerConstants;

import java.util.Random;
import java.util.Vector;

//Outlines Hemlock moves
class Hemlock extends Droid {

  /**
   * Half of this width is taken off the current location before adding a random offset, so targets
   * fall within 250 units either side of the Hemlock.
   */
  private static final int maxBeetleDistance = 500;
  private final int mapGridResolution = 100;
  /**
   * Margin kept between any generated target and the map edge; every explore point and random
   * target is clamped to lie at least this far inside the bounds.
   */
  protected final double fudge = 20.0;

  protected Graph mapGraph;
  protected int mapSizeX;
  protected int mapSizeY;

  protected MapPoint location;
  protected MapPoint mapBounds;
  private Vector monikerSet;
  private Vector missionSet;
  private Vector explorePoints;
  private boolean requestTransport;
  private Random random;
  private MapPoint goalPoint;

  //Create a Hemlock
  public static Droid create(DroidHandle handle, Moniker moniker) {
    // One instance per process; later calls return the first droid even if given another handle or
    // moniker.
    if (singleton == null) {
      singleton = new Hemlock(handle, moniker);
    }
    return singleton;
  }

  //Main loop of the Hemlock
  public void start() {

    super.start();
    
    // Runs forever; each pass reads the radio, then reacts to neighbours, then runs at most one
    // queued action.
    while (true) {

      radioReceive();

      senseNeighbors();

      if (!actionStack.empty()) {
          currentAction = (Action) actionStack.pop();
          handleAction(currentAction);
      }
    }
  }

  protected void handleAction(Action action) {
  }

  //Reacts to a nearby droid or ore
  protected void handleNeighbor(Moniker moniker, MapPoint mapPoint) {

    if (isEnemy(moniker)) {
      handle.useAbility(PlayerConstants.ATTACK, moniker, null);
    }
    else if (isMoniker(moniker, "Ore", null)) {
      handle.useAbility(PlayerConstants.STORE, moniker, null);
      // At 100 or more stored ore a transport is requested from this ore's sender name; the flag
      // is consumed by the next new Beetle seen.
      if (getOreAmount(this.moniker) >= 100) {
        requestTransport = true;
        this.transmitMessage(moniker.getName(), new Message(Message.PICKUP_HEMLOCK, location), false);
      }
    }
    else {
      // A neighbour gets SET_HOME only once, the first time it is seen.
      if (!monikerSet.contains(moniker)) {
        monikerSet.add(moniker);
        this.transmitMessage(moniker.getName(), new Message(Message.SET_HOME, location), true);
      }
      // A droid named here gets one mission until MISSION_COMPLETED from it removes the name
      // again; a Beetle or Scion for which no mission is left is not named.
      if (!missionSet.contains(moniker.getName())) {
        missionSet.add(moniker.getName());

        if (isMoniker(moniker, "Beetle", null)) {

          if (requestTransport) {
            requestTransport = false;
            // Replicate before sending the Beetle to the goal, so the copy is made while still at
            // this location.
            handle.useAbility(PlayerConstants.REPLICATE, null, null);
            replicated++;

            transmitMessage(moniker.getName(), new Message(Message.TRANSPORT_HEMLOCK, goalPoint), false);
          } else if (explorePoints.isEmpty()) {
            // Nothing is left to hand out, so the Beetle gets no mission now and is asked again on
            // a later pass, when an ore report may have come in.
            missionSet.remove(moniker.getName());
          } else {
            // Takes the head of the list; front-inserted ore reports are handed out before
            // perimeter points.
            MapPoint nextSearchPoint = (MapPoint) explorePoints.elementAt(0);
            explorePoints.remove(nextSearchPoint);

            transmitMessage(moniker.getName(), new Message(Message.COMMAND_GO, nextSearchPoint), false);
          }

        }

          else if (isMoniker(moniker, "SeaDragon", null)) {

            // Example: at x 300 this yields 50 to 549 before clamping.
            double x = location.x - maxBeetleDistance / 2 + random.nextInt(maxBeetleDistance);
            double y = location.y - maxBeetleDistance / 2 + random.nextInt(maxBeetleDistance);

            if (x < fudge){
              x = fudge;
            }
            if (x > (mapBounds.x - fudge)) {
              x = mapBounds.x - fudge;
            }
            if (y < fudge) {
              y = fudge;
            }
            if (y > (mapBounds.y - fudge)) {
              y = mapBounds.y - fudge;
            }

            MapPoint destPoint = new MapPoint(x, y);
            transmitMessage(moniker.getName(), new Message(Message.COMMAND_GO, destPoint), false);
          }

            else if (isMoniker(moniker, "Scion", null)) {

              double x = location.x - maxBeetleDistance / 2 + random.nextInt(maxBeetleDistance);
              double y = location.y - maxBeetleDistance / 2 + random.nextInt(maxBeetleDistance);
              if (x < fudge) {
                x = fudge;
              }
              if (x > mapBounds.x - fudge) {
                x = mapBounds.x - fudge;
              }
              if (y < fudge) {
                y = fudge;
               }
               if (y > mapBounds.y - fudge) {
                y = mapBounds.y - fudge;
              }

              // The random x and y above are not used; the Scion is sent to the next explore point
              // instead, and like a Beetle gets no mission while none is left.
              if (explorePoints.isEmpty()) {
                missionSet.remove(moniker.getName());
                return;
              }
              MapPoint nextSearchPoint = (MapPoint) explorePoints.elementAt(0);
              explorePoints.remove(nextSearchPoint);

              transmitMessage(moniker.getName(), new Message(Message.COMMAND_GO, nextSearchPoint), false);

            }

      }

    }

  }

  //Handles incoming messages
  protected void handleMessage(Message message) {

    if (message.getType() == Message.MISSION_COMPLETED) {
      missionSet.remove(message.getSource());
    }
    else if (message.getType() == Message.ORE_LOCATION) {
      // Reported ore goes to the front so the next free Beetle or Scion is sent there first.
      explorePoints.insertElementAt(message.getMapPoint(), 0);
    }
  }

  protected boolean canAttack(Moniker moniker) {
    return true;
  }

  protected boolean isEnemyDefenseless(Moniker moniker) {
    return true;
  }

  //Define parameters
  private Hemlock(DroidHandle handle, Moniker moniker) {

    super(handle, moniker);

    mapBounds = this.handle.getMapBounds();

    goalPoint = (MapPoint) this.handle.getGoal().getParameter();

    explorePoints = new Vector();

    // Grid size in cells, e.g. a 1000 by 800 map gives 10 by 8.
    mapSizeX = (int) mapBounds.x / mapGridResolution;
    mapSizeY = (int) mapBounds.y / mapGridResolution;

    // These four loops walk the perimeter clockwise from the top-left corner, one point every 100
    // units, 20 units in from each edge. Corners can appear twice.
    for (double x = fudge; x < (int) mapBounds.x - fudge; x+= mapGridResolution) {
      explorePoints.add(new MapPoint(x, fudge));
    }
    for (double y = fudge; y < (int) mapBounds.y - fudge; y += mapGridResolution) {
        explorePoints.add(new MapPoint(mapBounds.x - fudge, y));
    }

    for (double x = mapBounds.x - fudge; x >= fudge; x -= mapGridResolution) {
    explorePoints.add(new MapPoint(x, mapBounds.y - fudge));
    }

    for (double y = mapBounds.y - fudge; y >= fudge; y -= mapGridResolution) {
    explorePoints.add(new MapPoint(fudge, y));
    }

    location = getLocation(this.moniker);
    random = new Random(System.currentTimeMillis());
    monikerSet = new Vector();
    missionSet = new Vector();
    requestTransport = false;
  }
}
