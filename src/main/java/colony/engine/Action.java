/*
 * Records one pending use of an ActiveAbility. ActiveAbility.useAbility builds it and hands it to
 * Engine.enqueueAction. The engine later calls execute, which forwards the stored target and
 * parameter to the ability's dispatch. createMessage flattens the same data into a five-slot
 * Serializable array headed by Constants.USE_ABILITY.
 */
package colony.engine;

import colony.common.MapPoint;

import java.io.Serializable;

/**
 * Encapsulates a GameObject's intended use of an Ability.
 *
 * Actions are queued in the engine and each Ability handles its own
 * dispatch method for an Action.
 */
public final class Action
{
	private ActiveAbility ability;  // ability on owner GameObject that this action applies to
	private GameObject target;
	private Object parameter;

	/**
	 * Create the message sent in order to transmit this Action:
	 * the USE_ABILITY tag, the ability moniker, the owner moniker,
	 * the target moniker (or null) and the parameter.
	 */
	public final Serializable[] createMessage()
	{
		Serializable[] message = new Serializable[5];
		message[0] = Constants.USE_ABILITY;
		message[1] = ability.getMoniker();
		message[2] = ability.getOwner().getMoniker();
		if (target == null)
			message[3] = null;
		else
			message[3] = target.getMoniker();
		// A null parameter passes through the cast unchanged, but a non-null parameter that is not
		// Serializable throws ClassCastException here.
		message[4] = (Serializable)parameter;
		message[3] = (target == null) ? null : target.getMoniker();
		return message;
	}

	/**
	 * Create the message that gives the owner's position as this Action is executed, so that a
	 * game client, whose droids move on its own clock, applies the Action where the server does:
	 * the UPDATE_PROPERTY tag, the owner moniker, the position property and a copy of the point.
	 */
	public final Serializable[] createPositionMessage()
	{
		DroidHardware owner = ability.getOwner();
		return new Serializable[] {Constants.UPDATE_PROPERTY, owner.getMoniker(),
			Property.POSITION_PROPERTY, new MapPoint(owner.getPosition())};
	}

	/**
	 * Apply this Action to the objects to which it refers.
	 */
	final void execute(final Engine engine)
	{
		ability.dispatch(target, parameter, engine);
	}

	public final String toString()
	{
		// A null target prints as the word null instead of throwing.
		return "Action:  "+ability.toString()+" on "+(target == null ? "null" : target.toString());
	}

	/**
	 * Create an Action object which embodies the user's intent.
	 *
	 * @param ability     ability to use on target
	 * @param target      GameObject to be acted upon
	 * @param parameter   any data needed for this action
	 */
	Action(final ActiveAbility ability, final GameObject target, final Object parameter)
	{
		this.ability = ability;
		this.target = target;
		this.parameter = parameter;
	}
}
