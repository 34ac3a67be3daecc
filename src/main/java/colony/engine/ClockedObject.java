package colony.engine;

/**
 * An object that is autonomously updated by the simulation clock.
 */
public interface ClockedObject
{
	/**
	 * Perform actions upon each tick of the simulation clock.
	 */
	public void doClockTick(Engine engine);
}
