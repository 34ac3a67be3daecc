/*
 * Creates InductionEngine artifacts, using defaults from conf/iea.conf and names from a
 * Greek-alphabet generator.
 */
package colony.engine;

import colony.common.MapPoint;

/**
 * A factory for creating induction engines.
 *
 * CONFIG: ~InductionEngine
 *
 * RELATIONS: instantiates InductionEngine
 *            inherits PhysicalObjectFactory
 *
 */
public class InductionEngineFactory extends PhysicalObjectFactory
{
  public PhysicalObject createPhysicalObject(String name,
                                             String side,
                                             MapPoint position,
                                             int hitPoints)
  {
    // A null name asks the generator for a fresh one.
    if (name == null)
    {
      name = nameGenerator.getName();
    }

    // A hitPoints of -1 means use the factory's configured value; any other value, including 0, is
    // kept.
    if (hitPoints == -1)
    {
      hitPoints = this.hitPoints;
    }

    // The side argument is dropped, so an induction engine is built without one.
    return new InductionEngine(name,
                               position,
                               size,
                               hitPoints);
  }

  public InductionEngineFactory() throws Exception
  {
    super(InductionEngine.MONIKER_SUBTYPE,
          "conf/iea.conf",
          new GreekAlphabetNameGenerator());
  }
}
