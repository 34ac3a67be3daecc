package colony.common;

/**
* This interface defines the API that is used by players for communicating
* with droids on the map.
*/
public interface DroidHandle {
    /**
    * Returns the moniker of this droid.
    */
    public Moniker getMoniker();

    /**
    * Returns an array of the monikers of abilities that this droid has.
    */
    public Moniker[] getAbilities();

    /**
    * Gets the goal of this droid.
    */
    public Goal getGoal();

    /**
    * Returns the current game time.
    */
    public long getTime();

    /**
    * Returns the bounds of the map.
    */
    public MapPoint getMapBounds();

    /**
    * This method is used by players to command droids to use abilities.
    * The given ability is used with the given arguments, and the results
    * are returned as an array whose contents depend on the ability.
    */
    public Object[] useAbility(Moniker ability, Moniker target, Object parameter);
}
