/*
 * Creates Ore resources. A null name is filled from a Greek-alphabet generator, and a hit-point
 * value of -1 from conf/ore.conf; for ore, those hit points are the amount that can be mined.
 */
package colony.engine;

import colony.common.MapPoint;

/**
 * A factory for creating ore.
 *
 * CONFIG: ~Resource
 *
 * RELATIONS: instantiates Ore
 *            inherits PhysicalObjectFactory
 *
 */
public class OreFactory extends PhysicalObjectFactory
{
  public PhysicalObject createPhysicalObject(String name,
                                             String side,
                                             MapPoint position,
                                             int hitPoints)
  {
    if (name == null)
    {
      name = nameGenerator.getName();
    }

    if (hitPoints == -1)
    {
      hitPoints = this.hitPoints;
    }

    // The side argument is not passed on; Ore is built without an owning side.
    return new Ore(name,
                    position,
                    size,
                    hitPoints);
  }

  public OreFactory() throws Exception
  {
    super(Ore.MONIKER_SUBTYPE,
          "conf/ore.conf",
          new GreekAlphabetNameGenerator());
  }
}
