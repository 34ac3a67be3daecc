/*
 * Makes DiscardAbilities; it needs no settings beyond the Discard moniker.
 */
package colony.engine;

public class DiscardAbilityFactory extends AbilityFactory
{
	public Ability createAbility(DroidHardware owner)
	{
		return new DiscardAbility(owner);
	}

	public DiscardAbilityFactory()
	{
		super(DiscardAbility.MONIKER);
	}
}
