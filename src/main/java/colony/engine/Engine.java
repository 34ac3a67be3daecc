/*
 * Runs a colony match: it owns every game object by moniker, one Runner virtual machine per droid
 * with a running program, the queue of pending actions and the list of objects to clock.
 * startProcessing installs the match map, starts a thread whose run loop calls actionPerformed
 * until terminate is set, then waits on the engine's monitor. signalResult or
 * stopRunningProcessing sets terminate and wakes it so it can record the result. Each cycle runs
 * every droid VM, drains the action queue, ticks the clocked objects and advances the clock. With
 * a Server present the engine also logs and broadcasts creation, destruction, clock and match
 * messages, reusing one array per message kind.
 */
package colony.engine;

import colony.common.Goal;
import colony.common.MapPoint;
import colony.common.Moniker;
import colony.server.Server;
import colony.tourn.Result;
import colony.tourn.Team;

import file.LogFile;

import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import maximum.jvm.Runner;

import tournament.GameEvent;
import tournament.Match;
import tournament.Transcript;

/**
 * Wrapper class for all the individual players and the map.
 *
 * @see Map
 */

public class Engine
        extends tournament.Engine
        implements Runnable {


    /**
     * Get the game clock time.
     *
     * @return the number of cycles since the game started
     */
    public long getTime() { return clockCycles; }


    /**
     * Enqueue an action to be executed at the next cycle of time.
     *
     * @param action an Action instance
     */
    public void enqueueAction(Action action) {
        // Queued actions run in order during the next actionPerformed, after the droid VMs and
        // before objects are clocked.
        queuedActions.add(action);
    }


    /**
     * Enqueue an action to be executed in the next cycle, and put
     * at the head of the remaining events (i.e. before events
     * already scheduled to be delivered during this cycle.)
     *
     * @param action an Action instance
     */
    public void enqueueFirstAction(Action action) {
        // Index 0 puts the action ahead of everything still queued, so it is the next executed,
        // in the drain under way or else at the next one.
        queuedActions.add(0, action);
    }


    /**
     * Add an object to the list of ClockedObject instances to
     * clock.  This is a short term solution.
     *
     * @param object a ClockedObject instance
     */
    public void addClockedObject(ClockedObject object) {
        // Objects are ticked once per cycle in the order added; droids enter through createDroid
        // and leave through destroyDroid.
        clockedObjects.add(object);
    }


    /**
     * Print a debugging message.
     *
     * @param message a String instance to be printed
     */
    public void error(String message) {
        // Prints only when Constants.verbose is set; otherwise the message is dropped.
        if (Constants.verbose) {
            System.err.println(message);
        }
    }

    /**
     * Print a message to be put in the admin client's log.
     *
     * @param theMessage a String, the text of the message to be displayed
     */

    public void debugMessage(String theMessage) {
       // A newline is appended so consecutive messages stay on separate lines in the admin log.
       Server.adminBroadcast(new Serializable[] {Constants.DEBUG_MESSAGE, theMessage + "\n"});
    }


    /**
     * Write a message to the log.
     *
     * @param message a String instance to be printed
     */
    public void printLog(String message) {
        String timeString;
        try {
            // Each entry is prefixed with the wall-clock time in brackets, ended with a newline
            // and flushed at once; engineLogHandle is only opened when the engine was built with a
            // server.
            timeString = "[" + (new Date(System.currentTimeMillis())).toString() + "] ";
            message = timeString + message + "\n";
            engineLogHandle.write(message, 0, message.length());
            engineLogHandle.flush();
        } catch (IOException exception) {
            // A write failure is only reported through error, and the entry is lost.
            error("Engine.print: " + exception.toString());
        }
    }


    /**
     * Returns a vector of the nearby objects within the specified distance.
     */
    public Vector getNearbyObjects(PhysicalObject object, double distance) {
        Vector returnVector = new Vector();
        // Works on a snapshot array of the game objects and skips entries that are not
        // PhysicalObject instances by catching the failed cast.
        Object[] theObjects = gameObjects.values().toArray();
        PhysicalObject otherObject;
        for (int i = 0; i < theObjects.length; i++) {
            try {
                otherObject = (PhysicalObject) theObjects[i];
                // Excludes the object itself by identity and keeps only objects strictly closer
                // than distance, so one at exactly that distance is left out.
                if (object != otherObject) {
                    if (object.getDistanceToObject(otherObject) < distance) {
                        returnVector.add(otherObject);
                    }
                }

            } catch (ClassCastException e) {
            }
        }
        return returnVector;
    }


    /**
     * Get the Z-value at the specified point for the object monikered.
     *
     * @param terrainId the Moniker of the terrain
     * @param mapPoint an MapPoint, the x-y planar coordinates
     * @return the terrain's height interpolated at that point, or 0 for
     *         a terrain the map does not have
     */
    public double getZValue(Moniker terrainId, MapPoint mapPoint) {
        return map.getZValue(terrainId, mapPoint);
    }


    /**
     * Get the facet for a region.
     *
     * @param terrainId the moniker of the terrain
     * @param bounds a MapPoint instance describing the bounds of the region
     * @return the facet
     */
    public double getZValueFlat(Moniker terrainId, MapPoint bounds) {
        return map.getZValueFlat(terrainId, bounds);
    }


    /**
     * Get the type of highest terrain at a point.
     *
     * @param bounds a MapPoint instance describing the bounds of the region
     * @return the facet
     */
    public Moniker getHighestFloorTerrain(MapPoint bounds) {
        return map.getHighestFloorTerrain(bounds);
    }


    /**
     * Get the bounds of the game map.
     *
     * @return an MapPoint instance that is the max x and y coordinates
     */
    public MapPoint getMapBounds() { return map.getBounds(); }


    /**
     * Get the current status of the goal.
     *
     * @return a String instance that is readable for humans
     */
    public String getGoalStatus() { return map.getGoalStatus(); }

    /**
     * Set the current map of the engine. Used only for server restore.
     *
     * @param theMap a Map instance
     */
    public void setMap (colony.engine.Map theMap) {
        map = theMap;
    }

    /**
     * Reboot the droid's virtual machine.
     *
     * @param droidMoniker the moniker of the DroidHardware instance to be rebooted.
     * @param theFile a String instance, the file to be run in the VM, only used for good measure
     * @param newHeapSize a long integer, the new heap size of the droid, only used for good measure
     */

    public void rebootDroidVirtualMachine(Moniker droidMoniker, String theFile, long newHeapSize) {
        // The VM is replaced only when the droid both has a VM and is still a game object;
        // otherwise the call does nothing.
        Runner vm = (Runner)droidVirtualMachines.get(droidMoniker);
        DroidHardware droid = (DroidHardware)gameObjects.get(droidMoniker);
        if (vm != null && droid != null) {
            droidVirtualMachines.remove(droidMoniker);

            // The new VM runs theFile from the package the map resolves for the droid's side, with
            // the new heap size cast to int, and takes the old VM's place under the same moniker.
            vm = new Runner(map.resolvePackage(droidMoniker.getSide()) + File.separator + theFile, new DroidHandle(droid, this), (int) newHeapSize);
            droidVirtualMachines.put(droidMoniker, vm);
        }
    }

    /**
     * Destroy a droid and add the stones it is carrying to the source's stash of stones.
     *
     * @param droid the DroidHardware instance to be destroyed
      * @param source the DroidHardware that destroyed 'droid'
     */
    public void destroyDroid(DroidHardware droid, DroidHardware source) {

        Moniker droidMoniker = droid.getMoniker();
        // Dropping the VM first means the droid's program is not run in any later cycle.
        Runner vm = (Runner)droidVirtualMachines.get(droidMoniker);
        if (vm != null)
            droidVirtualMachines.remove(droidMoniker);

        // The map hears of the destruction only while the droid is still registered, so a repeated
        // destroyDroid for the same droid skips it; source must be non-null on this path.
        if (resolveMoniker(droidMoniker) != null)
            map.destroyDroid(droid.getMoniker(), source.getMoniker(), this);

        // Takes the droid out of its owner's storage and gameObjects, then out of the clock list
        // so it is no longer ticked.
        destroyPhysicalObject(droid);
        clockedObjects.remove(droid);


        if (server != null)
                {
                // Slot 1 of the shared destroy message is overwritten with this droid's moniker
                // before each broadcast; slot 0 was set in the constructor.
                destroyMessage[1] = droidMoniker;
                gameBroadcast(destroyMessage, 2);
                }

    }

    /**
     * Destroy a physical object, this should only be called by PhysicalObject[Factory] instances.
     *
     * @param destroyable the PhysicalObject instance to be destroyed.
     */

    public void destroyPhysicalObject(PhysicalObject destroyable) {

        //Adjust my owner's amount of loaded stuff.
        DroidHardware owner = destroyable.getOwner();
        // An owned object leaves its owner's storage before it leaves the game; the owner must
        // carry a StoreAbility since the cast result is used unchecked.
        if (owner != null) {
            StoreAbility ownerAbility = (StoreAbility)owner.resolveAbility(StoreAbility.MONIKER);
            ownerAbility.removeStorage(destroyable);
        }

        removeGameObject(destroyable.getMoniker());
    }

    /**
     * Remove game object.  This method should <i>not</i> be called by
     * any object other than a PhysicalObject instance.
     *
     * @param moniker a moniker describing a physical object.
     */

    public void removeGameObject(Moniker moniker) {
        // Removal matches by Moniker equality, the same key addGameObject used.
        gameObjects.remove(moniker);
    }

    /**
     * Resolve a moniker relative to the current game domain.  The supplied moniker
     * can be uniquely resolved to an object on in the colony game domain and
     * returned.
     *
     * @param moniker a Moniker instance
     * @return a Object instance that is the current instantiation
     *         of the object
     */
    public GameObject resolveMoniker(Moniker moniker) {
        // Null for a moniker that was never added or has since been removed.
        return (GameObject)gameObjects.get(moniker);
    }

    /**
     * Add a droid virtual machine to the list of virtual machines.
     *
     * @param droid the droid whose virtual machine is to be created
     */

    public void addDroidVirtualMachine(DroidHardware droid) {
        String theSide = droid.getMoniker().getSide();
        // Loads the "Player" program from the side's package and casts the droid's long heap size
        // to int; DroidHardware.doClockTick calls this when construction finishes.
        Runner vm = new Runner(map.resolvePackage(theSide) + File.separator + "Player", new DroidHandle(droid, this), (int) droid.getHeapSize());
        droidVirtualMachines.put(droid.getMoniker(), vm);
    }

    /**
     * Create a new DroidHardware object.  This method should <i>not</i> be called by
     * any object other than a DroidFactory instance.
     *
     * @param droidType a moniker describing a physical object.
     * @param droidName name for the moniker
     * @param droidSide side for the moniker
     * @param position the position of the center of the droid
     * @param hitPoints the initial hit points of the droid; -1 starts its virtual machine at once
     */

    public DroidHardware createDroid(String droidType, String droidName, String droidSide, MapPoint position, int hitPoints) {
        // The map may refuse a new droid for a side, in which case nothing is created and null is
        // returned.
        if (!map.createDroid(droidSide))
            return null;

        DroidHardware droid = (DroidHardware)createPhysicalObject(droidType, droidName, droidSide, position, hitPoints);

        // A hit point value of -1 marks a droid that gets its VM at once instead of on maturity.
        if (hitPoints == -1)
            addDroidVirtualMachine(droid);

        // Every droid created here is clocked, so its travel and construction advance each cycle.
        addClockedObject(droid);

        return droid;
    }

    /**
     * Create a new physical object.  This method should <i>not</i> be called by
     * any object other than a PhysicalObjectFactory instance it should instead be called by
     * Engine.createDroid().
     *
     * @param objectType a moniker describing a physical object.
     * @param objectName name for the moniker
     * @param objectSide side for the moniker
     * @param position the position of the center of the object
     * @param objectHitPoints the initial hit points of the object
     */

    public PhysicalObject createPhysicalObject(String objectType, String objectName, String objectSide, MapPoint position, int objectHitPoints) {
        // Factories are found by the type string registered in the constructor, such as "Scion" or
        // "Ore"; an unknown type is reported and yields null.
        PhysicalObjectFactory factory = (PhysicalObjectFactory)factories.get(objectType);
        if (factory == null) {
            error("Engine.createDroidHardware: droid type not found: " + objectType);
            return null;
        }

        PhysicalObject physicalObject = factory.createPhysicalObject(objectName, objectSide, position, objectHitPoints);
        // The object is registered under its moniker before clients are told, with the name it was
        // given; the create message goes out only with a server, since createMessage is allocated
        // only then.
        addGameObject(physicalObject);
        if (server != null)
            sendCreateMessage(objectType, physicalObject.getMoniker().getName(), objectSide, position, objectHitPoints);

        return physicalObject;
    }


    /**
     * Add a physical object to game objects hash map.  This method should <i>not</i> be called by
     * any object other than a[n] PhysicalObject[Factory] instance.
     *
     * @param gameObject a GameObject instance
     */

    public void addGameObject(GameObject gameObject) {
        gameObjects.put(gameObject.getMoniker(), gameObject);
    }


    /**
     * Run game cycles until the game is terminated.
     */

    public void run() {
        // terminate is checked only between cycles, so a cycle already started always completes.
        // One cycle runs every CYCLE_DURATION milliseconds; while paused the cycles are held.
        while (!terminate)
            {
            if (!paused)
                actionPerformed(null);
            try {
                Thread.sleep(Constants.CYCLE_DURATION);
            } catch (InterruptedException ie) {
            }
            }
    }


    /**
     * Process actions, events at next time delta, update
     * clock.
     *
     * @param event an event instance
     */

    public synchronized void actionPerformed(ActionEvent event) {

        // The event is ignored and run passes null; being synchronized, a cycle never overlaps
        // another synchronized engine method, and startProcessing's wait releases the monitor so
        // cycles can begin.
        Iterator iter;
        Runner virtualMachine;

        iter = droidVirtualMachines.values().iterator();
        while (iter.hasNext()) {
            virtualMachine = (Runner)iter.next();

            try {
                // Each VM gets run(1000); a true return or any Throwable removes it through the
                // iterator, so that droid's program stops while its hardware stays in the game.
                if (virtualMachine.run(Constants.INSTRUCTIONS_PER_CYCLE))
                    iter.remove();
            } catch (Throwable t) {
                t.printStackTrace();
                iter.remove();
            }
        }

        // Actions queued while executing are run in the same pass, one queued first runs next;
        // game clients hear of each one, and of where its droid stands, as it is executed.
        while (!queuedActions.isEmpty()) {
            Action action = (Action) queuedActions.remove(0);
            if (server != null) {
                gameBroadcast(action.createPositionMessage(), 4);
                gameBroadcast(action.createMessage(), 5);
            }
            action.execute(this);
        }

        // Objects tick after all actions, so they see this cycle's actions already applied.
        for (int i = 0; i < clockedObjects.size(); i++)
            ((ClockedObject)clockedObjects.elementAt(i)).doClockTick(this);

        clockCycles++;

        if (server != null)
            {
            // subticks counts down from 10, giving one clock broadcast every tenth cycle: starting
            // at 10, the tenth cycle takes it to 0, sends time 10 and resets it.
            subticks--;
            if (subticks <= 0)
                {
                subticks = Constants.SUBTICK;
                // The shared clock array gets the boxed current time in slot 1 and goes to both
                // game and admin clients.
                clockMessage[1] = new Long(getTime());
                gameBroadcast(clockMessage, 2);
                Server.adminBroadcast(clockMessage);
                }
        }
    }

    /**
     * Broadcast data to all the game clients connected to the server. During a match a copy of
     * the message, as it is now, goes into the match's transcript with the clock time.
     *
     * @param toBroadcast Serializable data, typically an array of objects.
     * @param theLength the length of the array to be broadcast
     */
    public void gameBroadcast(Serializable[] toBroadcast, int theLength) {
        if (server != null) {
            if (currentTranscript != null && status == tournament.Engine.RUNNING)
                recordEvent(toBroadcast, theLength);
            Server.gameBroadcast(toBroadcast, theLength);
        }
    }

    /**
     * Records a copy of the first theLength elements of a message, made through serialization as
     * for sending, so later changes to the objects sent (a moving droid's position) do not reach
     * it; a message that cannot be serialized is not recorded.
     */
    private void recordEvent(Serializable[] message, int theLength) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            for (int i = 0; i < theLength; i++)
                out.writeObject(message[i]);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            Serializable[] copy = new Serializable[theLength];
            for (int i = 0; i < theLength; i++)
                copy[i] = (Serializable)in.readObject();
            currentTranscript.addEvent(new GameEvent(((Byte)message[0]).byteValue(), clockCycles, copy));
        } catch (Exception e) {
            error("Engine.recordEvent: " + e.toString());
        }
    }


    /**
     * Signal the game is over, the team indicates the winner.
     *
     * @param team a Team instance
     */
    public synchronized void signalResult(Team team) {
        // Records the winning team, the cycle count and the wall-clock time.
        result = new Result(team, clockCycles,
                (new Date(System.currentTimeMillis())));
        isGameWon = true;
        // terminate ends the run loop after its current cycle, and notifyAll wakes
        // startProcessing, which hands this result to the match.
        terminate = true;
        notifyAll();
    }

    /**
     * Get the goal of the map.
     *
     * @return a colony.common.Goal instance that represents the accomplishment
     *         of the map's goal
     */
    public Goal getGoal() { return map.getGoal(); }


    /**
     * Create the Colony Engine.
     *
     */
    public Engine (colony.server.Server theServer) {
        // With a null server there is no engine log, no message arrays, and every server-guarded
        // broadcast is skipped.
        server = theServer;
        terminate = false;
        paused = false;

        if (server != null) {
            engineLogHandle = LogFile.getLogHandle("logs/engine-log");
            // Failing to open the engine log exits the JVM.
            if (engineLogHandle == null)
                System.exit(1);


            // Each message array has its kind fixed in slot 0 here; the payload slots are refilled
            // before every send.
            clockMessage = new Serializable[2];
            clockMessage[0] = Constants.CLOCK_TICK;

            matchUpdateMessage = new Serializable[2];
            matchUpdateMessage[0] = Constants.MATCH_UPDATE;

            createMessage = new Serializable[6];
            createMessage[0] = Constants.CREATE_PHYSICAL_OBJECT;

            destroyMessage = new Serializable[2];
            destroyMessage[0] = Constants.DESTROY_PHYSICAL_OBJECT;
        }

        try {
            // Each droid factory gets its own name generator; the keys are the type strings
            // createPhysicalObject looks up.
            ScionFactory scionDroidFactory = new ScionFactory(new GreekAlphabetNameGenerator());
            factories.put("Scion", scionDroidFactory);

            HemlockFactory hemlockDroidFactory = new HemlockFactory(new GreekAlphabetNameGenerator());
            factories.put("Hemlock", hemlockDroidFactory);

            SeaDragonFactory seaDragonDroidFactory = new SeaDragonFactory(new GreekAlphabetNameGenerator());
            factories.put("SeaDragon", seaDragonDroidFactory);

            BeetleFactory beetleDroidFactory = new BeetleFactory(new GreekAlphabetNameGenerator());
            factories.put("Beetle", beetleDroidFactory);

            OreFactory oreFactory = new OreFactory();
            factories.put("Ore", oreFactory);

            InductionEngineFactory inductionEngineFactory = new InductionEngineFactory();
            factories.put("InductionEngine", inductionEngineFactory);
        } catch (Exception e) {
            error("Error reading factories: "+e.toString());
            e.printStackTrace();
            // Any failure while building the factories ends the process, since no object could be
            // created without them.
            System.exit(1);
        }
    }


    /**
     * A homomorphism of Match::startProcessing().  This method will be called by
     * tournament.Engine prior to any of the tasks described above.
     *
     */

    protected void startPreProcessing() {

    }

    /**
     * A homomorphism of Match::startProcessing().  This method will be called by
     * tournament.Engine after it instantiates the game map.
     *
     */

    protected void startMiddleProcessing() {
    }
    

    /**
     * A homomorphism of Match::startRunning().  This method will be called by
     * tournament.Engine prior to the thread sleeping.
     * <p>Instantiate map.  Install map.
     * Instantiate play and transcript log.
     * Start the game thread and wait for the result.
     *
     * @param match
     *
     */

    protected synchronized void startProcessing(Match match) {

        match.setRunning();

        // Nothing of an earlier match is carried into this one.
        gameObjects.clear();
        droidVirtualMachines.clear();
        clockedObjects.clear();
        queuedActions.clear();
        terminate = false;
        paused = false;

        // The match must be a colony.tourn.Match, since its map is read through that type.
        map = ((colony.tourn.Match)match).getMap();

        startPreProcessing();

        // The map is installed with the match's teams before the game thread starts.
        map.installMap(this, match.getTeams());

        isGameWon = false;
        result = null;

        gameLogHandle = LogFile.getLogHandle("logs/game-log-"+match.getName());

        //Instantiate & start thread.
        Thread thread = new Thread(this);
        thread.start();

        // Resetting the clock after starting the thread still comes before any cycle, because the
        // thread's first actionPerformed blocks on the monitor this method holds until wait
        // releases it.
        clockCycles = 0;
        subticks = Constants.SUBTICK;

        //Instantiate transcript
        currentTranscript = new Transcript();

        if (server != null)
            {
            // Clients get the engine status, a full dump and a clock message at time 0 before play
            // begins.
            Server.sendEngineStatus();
            sendGameDump();
            // Clients mark the match running; its result follows in another update at the end.
            matchUpdateMessage[1] = match;
            Server.gameBroadcast(matchUpdateMessage);
            Server.adminBroadcast(matchUpdateMessage);
            clockMessage[1] = new Long(clockCycles);
            Server.adminBroadcast(clockMessage);
            gameBroadcast(clockMessage, 2);
        }

        try {
            // wait releases the monitor so game cycles can run, until signalResult or
            // stopRunningProcessing sets terminate; an interrupt also ends it. The game thread is
            // then let finish, so it never runs on into the next match.
            while (!terminate)
                wait();
            while (thread.isAlive())
                wait(Constants.CYCLE_DURATION);
        } catch (InterruptedException ie) {
        }

        isGameWon = false;

        // When no result was signalled, as when the match is stopped, a result with a null team is
        // recorded.
        if (result == null)
            {
            result = new colony.tourn.Result(null, clockCycles,
                    (new Date(System.currentTimeMillis())));
            }

        match.setResult(result);

        if (server != null)
            {
            // The finished match is sent to game and admin clients through the shared update
            // array.
            matchUpdateMessage[1] = match;
            Server.gameBroadcast(matchUpdateMessage);
            Server.adminBroadcast(matchUpdateMessage);
            Server.keepTranscript(match, currentTranscript);
        }
        currentTranscript = null;

    }

    /**
     * Dumps the current engine state to the game clients.
     *
     */

    public synchronized void sendGameDump() {
        // Nothing is sent without a server or unless the tournament status is RUNNING.
        if (server == null || status != tournament.Engine.RUNNING)
            return;

        Serializable[] gameDump = new Serializable[4];
        gameDump[0] = Constants.GAME_DUMP_ACK;
        // The dump carries the map, current cycle and factory table; each game object is then
        // replayed as a create message so a client can rebuild the whole state.
        gameDump[1] = map;
        gameDump[2] = new Long(clockCycles);
        gameDump[3] = factories;

        gameBroadcast(gameDump, 4);

        Collection gameObjectCollection = gameObjects.values();
        PhysicalObject gameObject;
        Moniker moniker;

        for (Iterator i = gameObjectCollection.iterator(); i.hasNext(); ) {
            gameObject = (PhysicalObject) i.next();
            moniker = gameObject.getMoniker();
            // The moniker subtype is sent as the type, matching what createPhysicalObject
            // broadcasts; every game object is treated as a PhysicalObject here.
            sendCreateMessage(moniker.getSubtype(), moniker.getName(),
                    moniker.getSide(), gameObject.getPosition(), gameObject.getHitPoints());

        }

    }

    /**
     * Fills the shared create array with type, name, side, position and hit points and broadcasts
     * its six slots; usable only with a server, since createMessage is otherwise null.
     */
    private final void sendCreateMessage(String type, String name, String side, MapPoint position, int hitPoints) {
           createMessage[1] = type;
            createMessage[2] = name;
            createMessage[3] = side;
            createMessage[4] = position;
            createMessage[5] = new Integer(hitPoints);
            gameBroadcast(createMessage, 6);
    }

    /**
     * A homomorphism of Match::stopRunning().  This method will be called by
     * tournament.Engine.
     * <p>Stop the game thread.
     * Clear all game objects.
     *
     */

    protected synchronized void stopRunningProcessing() {
        // Wakes startProcessing, which records a null-team result if none was signalled; game
        // objects and VMs are then dropped.
        terminate = true;
        notifyAll();
        gameObjects.clear();
        droidVirtualMachines.clear();
    }

    /**
     * A homomorphism of Match::stopPlaying().  This method will be called by
     * tournament.Engine.
     * <p>Close game log.
     *
     */

    protected void stopPlayingProcessing() {
        // Ends a transcript's playback.
        synchronized (this) {
            terminate = true;
            notifyAll();
        }
        try {
            // gameLogHandle is only opened in startProcessing, so this must follow a started
            // match.
            gameLogHandle.flush();
            gameLogHandle.close();
        } catch (IOException ie) {
            error("Engine.stopPlayProcessing: "+ie.toString());
        }

        if (server != null)
            Server.sendServerStatus();
    }
    

    /**
     * A homomorphism of Engine::pause().  This method will be called by
     * tournament.Engine.
     *
     */

    protected void pauseRunningProcessing() {
        // The engine status is sent before the paused flag changes.
        if (server != null)
            Server.sendEngineStatus();

        paused = true;
    }

    /**
     * A homomorphism of Engine::pause().  This method will be called by
     * tournament.Engine.
     *
     */

    protected void pausePlayingProcessing() {
        if (server != null)
            Server.sendEngineStatus();

        paused = true;
    }

    /**
     * A homomorphism of Engine::resume().  This method will be called by
     * tournament.Engine.
     *
     */

    protected synchronized void resumeRunningProcessing() {
        // Resetting subticks makes the next clock broadcast come ten cycles after resuming.
        subticks = Constants.SUBTICK;
        paused = false;
        notifyAll();
    }

    /**
     * A homomorphism of Engine::resume().  This method will be called by
     * tournament.Engine.
     *
     */

    protected synchronized void resumePlayingProcessing() {
        paused = false;

        notifyAll();
    }
    

    /**
     * Task to be executed prior to shutting down Engine.  Not executed if
     * Engine is running.
     *
     */

    protected void shutDownEngineProcessing() {
        try {
            // engineLogHandle exists only when a server was given to the constructor.
            engineLogHandle.flush();
            engineLogHandle.close();
        } catch (IOException ie) {
            error("Engine.shutDownEngineProcessing: "+ie.toString());
        }
    }


    /**
     * Task to be executed prior queuing a transcript.  Not executed if
     * Engine is running.
     *
     */

    protected void playTranscriptProcessing(final Transcript transcript) {
        terminate = false;
        paused = false;
        (new Thread() {
            public void run() {
                // The server hears of the end outside the engine's monitor.
                if (playEvents(transcript) && server != null)
                    Server.transcriptEnded();
            }
        }).start();
    }

    /**
     * Sends the transcript's events to the game clients in order, each when the playback clock,
     * one cycle per Constants.CYCLE_DURATION milliseconds, reaches the time it was recorded at. A
     * pause holds the clock, a stop ends the playback; at its end the engine is idle again, and
     * true is returned. The events go back into the transcript, so it can be played again.
     */
    protected synchronized boolean playEvents(Transcript transcript) {
        Transcript remaining = new Transcript();
        remaining.appendEvents(transcript);
        clockCycles = 0;
        GameEvent event;
        while (!terminate && (event = (GameEvent)remaining.removeFirstEvent()) != null) {
            transcript.addEvent(event);
            while (!terminate && (paused || clockCycles < event.getTime())) {
                try {
                    wait(paused ? 0 : Constants.CYCLE_DURATION);
                } catch (InterruptedException ie) {
                }
                if (!paused)
                    clockCycles++;
            }
            if (!terminate)
                gameBroadcast((Serializable[])event.getParameters(), event.getParameters().length);
        }
        transcript.appendEvents(remaining);
        if (terminate)
            return false;
        status = tournament.Engine.IDLE;
        return true;
    }

    /**
     * The engine log is opened in the constructor, the game log per match in startProcessing.
     */
    protected BufferedWriter engineLogHandle, gameLogHandle;
    protected boolean isGameWon, paused;
    protected Result result;
    public Map map;

    /**
     * Counts completed cycles; reset to 0 at the start of each match.
     */
    protected long clockCycles;
    protected int subticks;
    protected boolean terminate;
    protected Transcript currentTranscript;

    /**
     * gameObjects maps Moniker to GameObject, droidVirtualMachines maps Moniker to Runner for
     * droids with running programs, and factories maps a type string to its PhysicalObjectFactory.
     */
    protected HashMap gameObjects = new HashMap(), droidVirtualMachines = new HashMap(), factories = new HashMap();
    /**
     * Actions awaiting the next cycle; emptied after each drain.
     */
    protected Vector queuedActions = new Vector();
    protected Vector clockedObjects = new Vector();

    protected Server server;
    /**
     * One reusable array per outgoing message kind, all null without a server.
     */
    protected Serializable[] clockMessage, matchUpdateMessage, createMessage,
            destroyMessage;
}
