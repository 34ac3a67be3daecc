/*
 * Gives every map object an identity by moniker and an optional owning droid. Equality compares
 * monikers, so two distinct instances with equal monikers are equal, and toString shows the
 * moniker. The engine keys its object table by moniker and uses the owner to update the owner's
 * storage when an object is destroyed.
 */
package colony.engine;

import colony.common.Moniker;

import java.io.Serializable;

/**
 * Base class for objects on the colony map.
 */

public abstract class GameObject implements Serializable {

    /**
     * Get the moniker for the object.
     *
     * @return the moniker
     */

    public Moniker getMoniker() { return moniker; }

    /**
     * The droid holding or having created this object, or null; Engine.destroyPhysicalObject
     * removes the object from this owner's storage.
     */
    public DroidHardware getOwner() { return owner; }

    /**
     * Set the owner for the object.  This is only
     * used for server state restore, and might melt if used elsewhere.
     *
     */

    public void setOwner(DroidHardware newOwner) { owner = newOwner; }

    public String toString() { return moniker.toString(); }

    /**
     * This equals method compares the objects by name,
     * <em>not</em> by identity.
     */
    public boolean equals(Object obj) {
        // Also false for null, since instanceof rejects it.
        if (!(obj instanceof GameObject)) {
            return false;
        }

        return ((GameObject) obj).moniker.equals(moniker);
    }

    public int hashCode() { return moniker.hashCode(); }

    /**
     * Create a game object instance.  You <b>cannot</b> call this method
     * directly.
     *
     * @param theMoniker a moniker uniquely describing this game object.
     * @param theOwner the DroidHardware instance from whence this object was
     *        created.
     */

    public GameObject(Moniker theMoniker, DroidHardware theOwner) {
        moniker = theMoniker;
        owner = theOwner;
    }

    protected Moniker moniker;
    protected DroidHardware owner;

}
