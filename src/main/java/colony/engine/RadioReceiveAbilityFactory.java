/*
 * Builds a RadioReceiveAbility for a given owner droid, each sharing the buffer size given at
 * construction.
 */
package colony.engine;

public class RadioReceiveAbilityFactory extends AbilityFactory {
	private int bufferSize;

	public int getBufferSize() { return(bufferSize); }
	public Ability createAbility(DroidHardware owner) {
		return(new RadioReceiveAbility(owner, bufferSize));
	}

	public RadioReceiveAbilityFactory(int bufferSize) {
		super(RadioReceiveAbility.MONIKER);
		this.bufferSize = bufferSize;
	}
}
