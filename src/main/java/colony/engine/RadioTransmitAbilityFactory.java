package colony.engine;

public class RadioTransmitAbilityFactory extends AbilityFactory {
	private int transmitRange;

	public int getRange() { return(transmitRange); }
	/**
	 * Every ability it makes shares the same transmit range.
	 */
	public Ability createAbility(DroidHardware os) {
		return(new RadioTransmitAbility(os, transmitRange));
	}

	public RadioTransmitAbilityFactory(int tr) {
		super(RadioTransmitAbility.MONIKER);
		transmitRange = tr;
	}
}
