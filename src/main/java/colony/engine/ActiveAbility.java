/*
 * Ability whose use is deferred. useAbility only wraps the call in an Action and queues it on the
 * engine. Subclasses do the real work in dispatch when the engine later executes that Action.
 */
package colony.engine;

/**
 * This is an abstract class which can be extended to create abilities whose
 * use is queued in the engine and carried out later by dispatch().
 */
public abstract class ActiveAbility extends Ability
{
	/**
	 * Standard value for second argument to Moniker constructor
	 */
	public static final String MONIKER_SUBTYPE = "Active";

	/**
	 * Queue an Action to be processed later with dispatch().
	 */
	public Object[] useAbility(final GameObject target, final Object parameter, final Engine engine)
	{
		engine.enqueueAction(new Action(this, target, parameter));
		// Always null, because nothing has happened yet when the Action is only queued.
		return null;
	}

	/**
	 * Called on engine dequeueing an Action for this Ability.
	 */
	public abstract void dispatch(GameObject target, Object parameter, Engine engine);

	/**
	 * Construct an Ability object bound to a certain DroidHardware device.
	 */
	protected ActiveAbility(String name, DroidHardware owner)
	{
		super(MONIKER_SUBTYPE, name, owner);
	}
}
