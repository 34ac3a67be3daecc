/*
 * Abstract maker of abilities. Each factory keeps the Moniker of the ability it builds, so
 * DroidFactory can find it by Moniker. createAbility then builds a fresh Ability for every
 * DroidHardware it is given.
 */
package colony.engine;

import colony.common.Moniker;

import java.io.Serializable;

/**
 * This is an abstract class which is used to create new Abilities for DroidHardware
 */
abstract class AbilityFactory implements Serializable
{
	private Moniker abilityMoniker;  // of ability this factory creates

	public Moniker getAbilityMoniker()
	{
		return abilityMoniker;
	}

	/**
	 * Create a concrete Ability bound to the given DroidHardware
	 */
	public abstract Ability createAbility(DroidHardware owner);

	protected AbilityFactory(Moniker abilityMoniker)
	{
		this.abilityMoniker = abilityMoniker;
	}
}
