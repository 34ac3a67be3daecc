package colony.engine;

import java.io.Serializable;

/**
 * Base class for all name generators.
 *
 */
public abstract class NameGenerator implements Serializable
{
  /**
   * Whether getName can still supply a name.
   */
  public abstract boolean hasNames();

  public abstract String getName();
}
