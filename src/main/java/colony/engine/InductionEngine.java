package colony.engine;

import colony.common.MapPoint;

/**
 * An artifact whose changes of ownership are reported to its map.
 *
 *
 * RELATIONS: inherits Artifact
 *
 */
public class InductionEngine extends Artifact
{
  public final static String MONIKER_SUBTYPE = "InductionEngine";

  protected PaleRiverMap map;

  /**
   * Must be called before any ownership change, or gainOwner and loseOwner fail on a null map.
   */
  public void setMap(PaleRiverMap map)
  {
    this.map = map;
  }

  // implements Artifact
  public void gainOwner(String side, Engine engine)
  {
    // Ownership bookkeeping is delegated entirely to the map.
    map.artifactGainOwner(side, engine);
  }

  // implements Artifact
  public void loseOwner(String side)
  {
    map.artifactLoseOwner(side);
  }

  public InductionEngine(String name,
                         MapPoint position,
                         double size,
                         int hitPoints)
  {
    super(MONIKER_SUBTYPE, name, position, size, hitPoints);
  }
}
