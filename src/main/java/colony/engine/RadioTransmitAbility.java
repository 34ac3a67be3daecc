package colony.engine;

import colony.common.Moniker;

import java.util.Vector;

/** Enables a droid to transmit radio messages.
  * A message is received by an object if its owner (if applicable) is within
  * transmitRange distance from the object's owner and that object has a
  * radio receiver ability. */
public class RadioTransmitAbility extends ActiveAbility {
	public static final String MONIKER_NAME = "Radio Transmit";
	public static final Moniker MONIKER = new Moniker("Ability",
		"Active", MONIKER_NAME);

	/* how far this droid's messages can reach */
	private int transmitRange;

	/* returns how far messages can be sent from this droid */
	public int getRange() {
		return(transmitRange);
	}

	public void dispatch(GameObject target, Object parameter, Engine engine) {
		PhysicalObject po;
		Vector nearby;

		// Every droid in range that has a receiver gets the same parameter object, and that may
		// include the sender.
		nearby = engine.getNearbyObjects(owner, transmitRange);
		for(int i = 0; i < nearby.size(); i++) {
			try {
				po = (PhysicalObject)nearby.elementAt(i);

				// Nearby objects that are not droids, or droids without a receiver, are passed
				// over without a message.
				if(po instanceof DroidHardware) {
					RadioReceiveAbility r = 
						(RadioReceiveAbility)((DroidHardware)po).resolveAbility(
						RadioReceiveAbility.MONIKER);

					if(r != null) {
						r.enqueueMessage(parameter);
					}
				}
			} catch(ClassCastException cce) {
				// A bad element is logged and skipped, so the rest still receive the message.
				engine.error("RadioTransmitAbility.dispatch: " + cce.toString());
			}
		}
	}

	public RadioTransmitAbility(DroidHardware owner, int transmitRange) {
		super(MONIKER_NAME, owner);

		this.transmitRange = transmitRange;
	}
}
