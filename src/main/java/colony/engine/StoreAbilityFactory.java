/*
 * Creates a StoreAbility for each droid it equips, all with the same capacity set at construction.
 */
package colony.engine;

public class StoreAbilityFactory extends AbilityFactory {

  private int maxStorage;

  public int  getMaxStorage() { return maxStorage;}

  public Ability createAbility(DroidHardware owner)
  {
    return new StoreAbility(owner, maxStorage);
  }

  public StoreAbilityFactory(int maxStorage)
  {
    super(StoreAbility.MONIKER);
    this.maxStorage = maxStorage;
  }

}
