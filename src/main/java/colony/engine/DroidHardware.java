/*
 * Models a droid's body as a physical object with hit points, energy, build progress and a map of
 * abilities keyed by moniker. Storage and travel queries are forwarded to the StoreAbility and
 * TravelAbility that addAbility caches, so both must be added before those methods or a clock tick
 * run. A droid created with fewer than its maximum hit points starts immature. On each doClockTick
 * an immature droid raises its build time and hit points and reports the gain to its owner's
 * storage, and damage taken meanwhile accumulates as replicant damage. When build time reaches its
 * maximum the droid turns mature and the engine gives it a virtual machine. Hit point changes on a
 * droid that has an owner are mirrored into the owner's stone amount.
 */
package colony.engine;

import colony.common.MapPoint;
import colony.common.Moniker;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * Base class for droids.
 *
 * @see Engine
 */

public abstract class DroidHardware extends PhysicalObject
        implements ClockedObject {

    /**
     * Moniker type.
     *
     */

    public static final String MONIKER_TYPE = "Droid";

    /**
     * Get heap size of Java VM running on droid.
     *
     * @return a long integer, the droid's heap size
     */

    public long getHeapSize() { return heapSize; }

    /**
     * Get the size of the object.
     *
     * @return the size of the object in mils
     */

    public double getSize() {
        // Only the mature flag matters here: a droid under construction always reports 0.1,
        // whatever its size field holds.
        if (mature)
            return size;
        else
            return Constants.REPLICANT_SIZE;
    }

    /**
     * Add an ability to the droid.
     *
     * @param ability an Ability instance
     */

    public void addAbility(Ability ability) {
        // A second ability with an equal moniker replaces the first in the map.
        abilities.put(ability.getMoniker(), ability);

        // Caches the storage and travel abilities so the delegating getters below reach them
        // without a map lookup; any other moniker is only kept in the map.
        if (ability.getMoniker().equals(StoreAbility.MONIKER)) {
            sa = (StoreAbility)ability;
        } else if (ability.getMoniker().equals(TravelAbility.MONIKER)) {
            ta = (TravelAbility)ability;
        }
    }

    /**
     * Get number of hit points.  For a droid under construction
     * the replicant damage is subtracted from the hit points built so far.
     */

    public int getHitPoints() {
        // For an immature droid the hitPoints field holds the points built so far without damage,
        // so the result subtracts replicant damage: 50 built with 20 replicant damage gives 30.
        if (mature)
            return super.getHitPoints();
        else
            return super.getHitPoints() - replicantDamage;
    }


    /**
     * Modify the hit points of
     * the object.  For droids, damage to an instance under construction
     * accumulates as replicant damage and destroys the droid once it
     * reaches the hit points built so far.
     *
     * @param amount an integer, the magnitude of the modification,
     *               which may be negative for damage, or positive
     *               for healing.
     * @param source the droid causing the modification
     * @param engine the current instance of the engine
     */

    public void modifyHitPoints(int amount, DroidHardware source, Engine engine) {
        // Only damage counts before maturity; a positive amount on an immature droid matches
        // neither branch and changes nothing. Example: 30 points built and 20 replicant damage,
        // then amount -15 takes the 10 left and makes replicant damage 30, which is at least 30,
        // so the droid is destroyed. The hitPoints field itself is never lowered in this branch.
        if (!mature && amount < 0) {
            //If i'm a youngster, modification here means removing my instructions.

            //Add to replicant damage; a hit beyond what has been built takes only what is left,
            //so the owner is charged no more stone than the droid held.
            amount = Math.max(amount, replicantDamage - hitPoints);
            replicantDamage -= amount;

            //Also, reduce the amount of stone the owner has.
            if (owner != null)
                owner.updateStoneAmount(this, amount);

            //If the replicant damage is larger than what has been created,
            //...destroy me completely.
            if (replicantDamage >= hitPoints) {
                engine.destroyDroid(this, source);
            }

        } else if (mature) {
            //else if i'm an adult, deal with the hit point subractions/additions as normal.

            //If we're going to destroy the droid
            if (hitPoints + amount <= 0) {
                // The owner is charged only the points the droid actually had, so with 30 points
                // and amount -50 the owner's stone amount drops by 30, not 50.
                int changeAmount = -hitPoints;
                hitPoints = 0;

                //If the droid has a parent entity to be deducted the load amount of,
                //deduct it.
                if (owner != null)
                    owner.updateStoneAmount(this, changeAmount);

                // Keeps the owner reference for removeAllStorage after destroyDroid has run;
                // destroyDroid also takes this droid out of that owner's storage through
                // destroyPhysicalObject.
                DroidHardware owner = this.owner;
                engine.destroyDroid(this, source);

                // Clears this droid's own storage through its StoreAbility, passing the former
                // owner; this runs after the engine has already unregistered the droid.
                sa.removeAllStorage(engine, owner);

            //if we're going to exceed the maximum hit points...
            } else if (hitPoints + amount > maxHitPoints) {

                //...calculate the amount to change by.
                int changeAmount = maxHitPoints - hitPoints;

                //If the droid has a parent entity to be added the load amount to,
                //add it.
                if (owner != null)
                    owner.updateStoneAmount(this, changeAmount);

                // Healing is capped: with 100 max and 90 current, +25 adds only 10 to the owner's
                // stone amount and leaves the droid at 100.
                hitPoints = maxHitPoints;

            } else { //otherwise we're just going to subtract like normal.

                //Modify the amount of stone the droid's owner has.
                if (owner != null)
                    owner.updateStoneAmount(this, amount);

                // Owner's stone amount and hit points move by the same amount, e.g. 60 with -15
                // gives 45 here and -15 to the owner.
                hitPoints += amount;

            }
        }
    }


    //Forwards a change in the stone amount of a stored droid to this droid's StoreAbility.
    public void updateStoneAmount(DroidHardware storedDroid, int changeAmount) {
        // Called on an owner droid by the droids it holds, with the held droid as first argument,
        // so a contained droid's hit point changes reach this droid's StoreAbility.
        sa.updateStoneAmount(storedDroid, changeAmount);
    }

    /**
     * Get an array of the abilities of the droid.
     *
     * @return an array of discriminators specifying the abilities of the droid
     */

    public Moniker[] getAbilities() {
        // The order of the array follows HashMap key iteration and is not fixed; the array is
        // sized from the map so every key fills exactly one slot.
        Moniker[] abilityArray = new Moniker[abilities.size()];

        Iterator iter = abilities.keySet().iterator();
        int count = 0;
        while (iter.hasNext()) {
            abilityArray[count] = (Moniker)iter.next();
            count++;
        }
        return abilityArray;
    }

    /**
     * Get maximum number of hit points.
     *
     * @return an integer representing the maximum number of hit points
     *         the object may have
     */

    public int getMaxHitPoints() { return maxHitPoints; }


    /**
     * Get number of energy points.
     *
     * @return an integer representing the number of energy points
     *         the object has
     */

    public int getEnergy() { return energy; }


    /**
     * Adjust number of energy points.
     *
     * @param amount an integer, the magnitude of the adjustment,
     *               which may be negative for loss of energy, or positive
     *               for gain.
     */

    public void modifyEnergy(int amount) {
        // Energy is clamped to 0..maxEnergy after adding, so an overdraw stops at 0; with max 100,
        // energy 90 and +30 the result is 100.
        energy += amount;

        if (energy < 0)
            energy = 0;
        else if (energy > maxEnergy)
            energy = maxEnergy;
    }


    /**
     * Get maximum number of energy points.
     *
     * @return an integer representing the maximum number of energy
     *         points the object may have
     */

    public int getMaxEnergy() { return maxEnergy; }


    /**
     * Get percent assembly since last death, 100 for no death.
     *
     * @return an integer between 0 and 100 indicating percent
     *         assembly.
     */

    public int getAssembly() { return 100 * buildTime / maxBuildTime; }


    /**
     * Get number of build points.
     *
     * @return an integer representing the number of build points
     *         the object has
     */

    public int getBuildTime() { return buildTime; }


    /**
     * Get maximum number of build points.
     *
     * @return an integer representing the maximum number of build
     *         points the object may have
     */

    public int getMaxBuildTime() { return maxBuildTime; }

    /**
     * Get the current terrain entity type this entity is on.
     *
     * @param engine the current instance of the engine
     * @return a Moniker instance
     */

    public Moniker getCurrentTerrain(Engine engine) {
        return ta.getCurrentTerrain(engine);
    }


    /**
     * Get change in position per unit time.
     *
     * @return the velocity of the object
     */

    public double getVelocity() {
        return ta.getVelocity();
    }

    /**
     * Get the stone amount the droid is currently carrying.
     *
     * @return the amount of stone in The droid.
     */
    public int getStoneAmount() {
        // Storage queries all go to the cached StoreAbility, so they need one to have been added.
        return sa.getStoneAmount();
    }

    /**
     * Get the ore amount the droid is currently carrying.
     *
     * @return the amount of ore in the droid.
     */
    public int getOreAmount() {
        return sa.getOreAmount();
    }

    /**
     * Get the number of stones you just dumped.
     *
     * @return the amount of stone I just made available
     */
    public int getStoneAvailable() {
        return sa.getStoneAvailable();
    }

    /**
     * Get the monikers of items being stored.
     *
     * @return the monikers of the objects being stored.
     */
    public Moniker[] getStorageMonikers() {
        return sa.getStorageMonikers();
    }

    /**
     * Get the ability of this droid with the given moniker.
     *
     * @param abilityMoniker a Moniker instance
     * @return the Ability instance, or null if the droid lacks it
     */

    public Ability resolveAbility(Moniker abilityMoniker) {
        // Lookup relies on Moniker equality as the map key; null comes back when the droid lacks
        // the ability, which the Get...Ability constructors check for.
        return (Ability)abilities.get(abilityMoniker);
    }


    /**
     * Use an ability.  This works like a remote procedure call (rpc).
     *
     * @param abilityType a Moniker instance
     * @param target a Moniker instance
     * @param parameter any object
     * @return The result of the operation, or null if the droid lacks the ability.
     */

    public Object[] useAbility(Moniker abilityType, Moniker target,
            Object parameter, Engine engine) {
        // The target moniker is resolved to the current game object before dispatch, so a target
        // naming an object no longer in the engine reaches the ability as null.
        Ability ability = (Ability)abilities.get(abilityType);
        if (ability == null)
            return null;
        else
            return ability.useAbility(engine.resolveMoniker(target), parameter, engine);
    }


    /**
     * Perform one update of the clocked object state due to the passage of
     * time.  The object should perform actions as appropriate to reflect the
     * passage of one unit of discrete time.
     *
     * @param engine the current instance of the engine
     */

    public void doClockTick(Engine engine) {

        //Update behavior from TravelAbility.
        ta.doClockTick(engine);


        //if I'm mature, we're done now.
        if (mature)
            return;

        //otherwise, mature me just a bit.
        //also, increase my hit points so I seem to be being built.

        if (buildTime < maxBuildTime) {
            // Build time rises by one per tick until it equals maxBuildTime, and maturity is set
            // on the following tick, so a droid with build time 40 matures on its 41st tick.
            buildTime++;
            // Hit points grow in proportion to build progress with integer division: 200 max at
            // build time 10 of 40 gives 50.
            int newHitPoints = maxHitPoints * buildTime / maxBuildTime;

            //Modify the amount of stone the droid's owner has if I have an owner.
            if (owner != null) {
                //Get my parent.

                StoreAbility ownerAbility = (StoreAbility)owner.resolveAbility(StoreAbility.MONIKER);
                // The owner's stone amount rises by the gain since the last tick, e.g. 45 to 50
                // adds 5; the owner must carry a StoreAbility because the cast result is used
                // directly.
                ownerAbility.updateStoneAmount(this, newHitPoints - hitPoints);
            }
            // Replicant damage is not applied here; getHitPoints subtracts it on read.
            hitPoints = newHitPoints;

        } else {

            //Construction is finished.
            mature = true;

            // Accumulated replicant damage becomes real damage on maturity, so 200 max with 35
            // replicant damage starts adult life at 165; getHitPoints ignores replicantDamage from
            // now on.
            hitPoints = maxHitPoints - replicantDamage;

            //add me a VM.
            engine.addDroidVirtualMachine(this);

        }
    }

    /**
     * Construct a droid instance.  This method should <i>not</i> be called by
     * any object other than a DroidFactory instance.
     *
     * @param subtype basic droid type, the stuff in the moniker after Droid
     * @param name name of the droid of the moniker
     * @param side the side of the droid of the moniker
     * @param position map location, mid-point of entity
     * @param size the size of the droid
     * @param initialHitPoints initial hit points; equal to maxHitPoints for a fully built droid
     * @param maxHitPoints maximum hit points
     * @param maxEnergy maximum energy
     * @param buildTime time needed to build the droid
     * @param heapSize heap size for droid vm
     */

    public DroidHardware(String subtype, String name, String side, MapPoint position, double size,
            int initialHitPoints, int maxHitPoints,  int maxEnergy, int buildTime, long heapSize) {
        // The moniker is built from the fixed "Droid" type with subtype, side and name, and the
        // droid starts with no owner.
        super(new Moniker(MONIKER_TYPE, subtype, side, name), null, position, size, initialHitPoints);

        // Only a droid created at full hit points counts as finished; any lower value, even one
        // point short, restarts construction at build time 0 and is regrown by doClockTick.
        if (initialHitPoints == maxHitPoints) {
            mature = true;
            this.buildTime = buildTime;
        } else {
            mature = false;
            this.buildTime = 0;
        }

        replicantDamage = 0;

        this.maxHitPoints = maxHitPoints;
        // Energy always starts at zero and rises only through modifyEnergy.
        this.energy = 0;
        this.maxEnergy = maxEnergy;
        // maxBuildTime takes the buildTime parameter in both cases, so a mature droid reports 100
        // from getAssembly.
        maxBuildTime = buildTime;
        this.heapSize = heapSize;
        this.visible = true;

        abilities = new HashMap();
    }

    private int maxHitPoints;
    private int energy;
    private int maxEnergy;
    private Vector storage;
    private int maxStorage;
    /**
     * replicantDamage only grows, in modifyHitPoints while the droid is immature.
     */
    private int buildTime, replicantDamage;
    private int maxBuildTime;
    private double maxVelocity;
    protected double velocityMagnitude;
    protected MapPoint destination;
    protected MapPoint velocityComponents;
    private long heapSize;
    private boolean visible;
    /**
     * sa and ta are set only by addAbility.
     */
    private StoreAbility sa;
    private TravelAbility ta;
    /**
     * Changes from false to true once, in doClockTick; it never goes back.
     */
    protected boolean mature;
    /**
     * Keys are ability monikers, values the Ability instances.
     */
    protected HashMap abilities;
}
