package colony.engine;

public class SensorAbilityFactory extends AbilityFactory {
	private int range;

	public int getRange() { return(range); }
	/**
	 * Every ability it makes shares the same sensor range.
	 */
	public Ability createAbility(DroidHardware os) {
		return(new SensorAbility(os, range));
	}

	public SensorAbilityFactory(int ran) {
		super(SensorAbility.MONIKER);
		range = ran;
	}
}
