/*
 * Creates a RadioTransmitAbility for a given owner droid, passing along the transmit range fixed
 * when the factory was constructed.
 */
package colony.engine;

public class RadioTransmitAbilityFactory extends AbilityFactory {
	private int transmitRange;

	public int getRange() { return(transmitRange); }
	public Ability createAbility(DroidHardware owner) {
		return(new RadioTransmitAbility(owner, transmitRange));
	}

	public RadioTransmitAbilityFactory(int transmitRange) {
		super(RadioTransmitAbility.MONIKER);
		this.transmitRange = transmitRange;
	}
}
