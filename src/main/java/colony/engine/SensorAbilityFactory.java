/*
 * Creates a SensorAbility for an owner droid, giving each the sensing range fixed at construction.
 */
package colony.engine;

public class SensorAbilityFactory extends AbilityFactory {
	private int range;

	public int getRange() { return(range); }
	public Ability createAbility(DroidHardware owner) {
		return(new SensorAbility(owner, range));
	}

	public SensorAbilityFactory(int range) {
		super(SensorAbility.MONIKER);
		this.range = range;
	}
}
