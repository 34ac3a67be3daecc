package colony.engine;

public class RadioReceiveAbilityFactory extends AbilityFactory {
	private int bufferSize;

	public int getBufferSize() { return(bufferSize); }
	/**
	 * Every ability it makes shares the same buffer size.
	 */
	public Ability createAbility(DroidHardware os) {
		return(new RadioReceiveAbility(os, bufferSize));
	}

	public RadioReceiveAbilityFactory(int bs) {
		super(RadioReceiveAbility.MONIKER);
		bufferSize = bs;
	}
}
