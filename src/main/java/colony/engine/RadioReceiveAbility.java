package colony.engine;

import colony.common.Moniker;

import java.util.Vector;

/** Provides the ability to receive messages over a radio. 
  * All attempts to send messages with the RadioTransmit ability
  * originating within a distance of the owner are successful. */
public class RadioReceiveAbility extends PassiveAbility {
	public static final String MONIKER_NAME = "Radio Receive";
	public static final Moniker MONIKER = new Moniker("Ability",
		PassiveAbility.MONIKER_SUBTYPE, MONIKER_NAME);

	/* the objects that the droid has received */
	private Vector receivedObjects = new Vector();

	/* the length of the object received queue */
	private int bufferSize;

	/* returns the length of the object received queue */
	public int getBufferSize() {
		return(bufferSize);
	}

	/**
	 * When the queue is full the oldest message is dropped, so only the newest bufferSize messages
	 * are kept. A size of 0 keeps none.
	 */
	public void enqueueMessage(Object o) {
		receivedObjects.addElement(o);
		if(receivedObjects.size() > bufferSize) {
			receivedObjects.removeElementAt(0);
		}
	}

	public Object[] useAbility(GameObject target, Object parameter, Engine engine) {
		// Reading hands back every pending message and empties the queue, so each message is
		// delivered only once.
		Object[] retVal = receivedObjects.toArray();
		receivedObjects.clear();
		return(retVal);
	}

	public RadioReceiveAbility(DroidHardware owner, int bufferSize) {
		super(MONIKER_NAME, owner);

		this.bufferSize = bufferSize;
	}
}
