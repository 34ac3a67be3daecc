/*
 * Builds Hemlock droids from settings read from conf/hemlock.conf. Each call first lets setParams
 * fill newName and newHitPoints from the request. Those values then go, with the factory's
 * configured size, limits and heap size, to the Hemlock constructor. Finally the configured
 * abilities are attached.
 */
package colony.engine;

import colony.common.MapPoint;

/**
 * A factory for creating Hemlocks.
 *
 *
 * CONFIG: ~Droid
 *
 * RELATIONS: instantiates Hemlock
 *            inherits DroidFactory
 *
 */
public class HemlockFactory extends DroidFactory
{
  public PhysicalObject createPhysicalObject(String name,
                                             String side,
                                             MapPoint position,
                                             int hitPoints)
  {
    setParams(name, hitPoints);

    Hemlock hemlock = new Hemlock(newName,
                                  side,
                                  position,
                                  size,
                                  newHitPoints,
                                  maxHitPoints,
                                  maxEnergy,
                                  maxBuildTime,
                                  heapSize);

    // Abilities are added only after the Hemlock exists, so they get a fully built droid as their
    // owner.
    addAbilities(hemlock);

    return hemlock;
  }

  public HemlockFactory(NameGenerator nameGenerator) throws Exception
  {
    super(Hemlock.MONIKER_SUBTYPE,
          "conf/hemlock.conf",
          nameGenerator);
  }
}
