/*
 * Lets a droid carry other physical objects within a stone capacity; each object costs its hit
 * points, plus whatever it carries if it is a droid. dispatch picks objects up, and the remove
 * methods drop them at the owner's position. updateStoneAmount and consumeOreAmount keep the
 * running total in step when stored contents change. All ore is merged into a single stored Ore
 * object, and artifacts gain or lose the owner's side as they are stored or dropped.
 */
package colony.engine;

import colony.common.MapPoint;
import colony.common.Moniker;

import java.util.HashMap;
import java.util.Iterator;

public class StoreAbility extends ActiveAbility {

  public static final String MONIKER_NAME = "Store";
  public static final Moniker MONIKER = new Moniker(
      "Ability",
      "Active",
      MONIKER_NAME);

  /**
   * Capacity; currentStoneAmount is the load that must stay within it, and storage maps each
   * stored object's moniker to the object.
   */
  private int maxStorage;
  private HashMap  storage;
  private int      currentStoneAmount;
  private Ore      onlyOre;

  public int getMaxStorage()
  {
    return maxStorage;
  }

  public Moniker[] getStorageMonikers()
  {
    // Order follows HashMap iteration, so callers get no fixed order.
    Moniker[] moniks = new Moniker[storage.size()];
    Iterator i = storage.keySet().iterator();
    int j = 0;
    while (i.hasNext())
    {
      moniks[j] = (Moniker)i.next();
      j++;
    }
    return moniks;
  }

  public void removeStorage(PhysicalObject po)
  {
    if (po == null)
    {
      return;
    }
    if (storage.containsKey(po.getMoniker()))
    {
      storage.remove(po.getMoniker());
      // The freed amount mirrors what dispatch charged: hit points, plus carried stone for a
      // droid.
      currentStoneAmount -= po.getHitPoints();
      if (po instanceof DroidHardware)
      {
        currentStoneAmount -= ((DroidHardware)po).getStoneAmount();
      }
      po.setOwner(null);
      po.setPosition(owner.getPosition());
      if (po == onlyOre)
      {
        onlyOre = null;
      }
      if (po instanceof Artifact)
      {
        Artifact a = (Artifact)po;
        a.loseOwner(owner.getMoniker().getSide());
      }
    }
  }

  public void removeAllStorage(Engine engine, DroidHardware newOwner)
  {
    StoreAbility storeAbility = null;
    if (newOwner != null)
    {
      storeAbility = (StoreAbility)newOwner.resolveAbility(StoreAbility.MONIKER);
    }
    // Copying the values first lets removeStorage change the map during the loop.
    Object[] pos = storage.values().toArray();
    for (int i = 0; i < pos.length; i++)
    {
      PhysicalObject po = (PhysicalObject)pos[i];
      removeStorage(po);
      if (storeAbility != null)
      {
        // The new owner's dispatch still applies its reach and capacity checks, so an object it
        // refuses stays on the ground at this owner's position.
        storeAbility.dispatch(po, null, engine);
      }
    }
  }

  public int getStoneAmount()
  {
    return currentStoneAmount;
  }
  public int getOreAmount()
  {
    if (onlyOre == null)
    {
      return 0;
    }
    return onlyOre.getHitPoints();
  }
  public int getStoneAvailable()
  {
    return maxStorage - currentStoneAmount;
  }

  public void updateStoneAmount(DroidHardware storedDroid, int delta)
  {
    Moniker moniker = storedDroid.getMoniker();
    if (!storage.containsKey(moniker))
    {
      // spurious
      return;
    }

    // A change that would overfill the store ejects that droid at the owner's position instead of
    // applying the change.
    if (currentStoneAmount + delta > maxStorage)
    {
      // purge the droid, freeing what dispatch charged for it: its hit points and its carried stone
      storage.remove(moniker);
      currentStoneAmount -= storedDroid.getHitPoints() + storedDroid.getStoneAmount();
      storedDroid.setOwner(null);
      storedDroid.setPosition(owner.getPosition());
    }
    else
    {
      // increment amount
      currentStoneAmount += delta;
      // A negative delta larger than the load clamps to zero.
      if (currentStoneAmount < 0)
      {
        currentStoneAmount = 0;
      }
    }
  }

  public int consumeOreAmount(int amount, Engine engine)
  {
    if (onlyOre == null)
    {
      return 0;
    }
    int ore = onlyOre.getHitPoints();
    onlyOre.modifyHitPoints(-amount, owner, engine);
    // The result is capped at what the ore holds; for example, ore of 5 asked for 8 returns 5 and
    // empties the ore slot.
    if (amount >= ore)
    {
      amount = ore;
      onlyOre = null;
    }
    currentStoneAmount -= amount;
    // A carried droid's ore is part of its carrier's load too.
    if (owner.getOwner() != null)
    {
      owner.getOwner().updateStoneAmount(owner, -amount);
    }
    return amount;
  }

  public void dispatch(GameObject target, Object parameter, Engine engine)
  {
    try
    {
      // Each guard below ends silently, so a refused pick-up leaves all state unchanged.
      PhysicalObject po = (PhysicalObject)target;
      // can't store ourselves
      if (po == owner)
      {
        return;
      }
      // can't store null
      if (po == null)
      {
        return;
      }
      // can't store objects that are in a store
      if (po.getOwner() != null)
      {
        return;
      }
      // only objects within reach can be picked up
      if (owner.getDistanceToObject(po) > Constants.STORE_DISTANCE)
      {
        return;
      }
      Moniker m = po.getMoniker();
      // check if it's there
      if (storage.containsKey(m))
      {
        return;
      }

      // check for in storage
      if (owner.getOwner() != null)
      {
        // A droid that is itself carried cannot pick anything up.
        return;
      }

      int amount = po.getHitPoints();
      int available = maxStorage - currentStoneAmount;
      if (po instanceof DroidHardware)
      {
        DroidHardware hw = (DroidHardware)po;
        if (hw instanceof Hemlock)
        {
          Hemlock h = (Hemlock)hw;
          // A hemlock at assembly 100 cannot be picked up.
          if (h.getAssembly() == 100)
          {
            return;
          }
        }
        amount += hw.getStoneAmount();
      }
      if (m.getSubtype().equals("Ore"))
      {
        boolean partial = false;
        // Ore may be taken in part. For example, capacity 10, load 4 and a 9-point ore leave 6
        // available, so a new 6-point Ore is stored, the source drops by 6, and the load reaches
        // 10.
        if (amount > available)
        {
          // partial store
          amount = available;
          partial = true;
        }
        if (onlyOre == null)
        {
          if (partial)
          {
            // partial store
            // create new ore
            onlyOre = (Ore)engine.createPhysicalObject("Ore",
                null, null, new MapPoint(owner.getPosition()), amount);
            // take on ore from old ore
            po.modifyHitPoints(-amount, owner, engine);
            // store new ore
            storage.put(onlyOre.getMoniker(), onlyOre);
            onlyOre.setOwner(owner);
          }
          else
          {
            // no partial
            onlyOre = (Ore)po;
            storage.put(m, po);
            po.setOwner(owner);
          }
        }
        else
        {
          // When ore is already held, the incoming amount is merged into it, so only one Ore is
          // ever stored.
          onlyOre.coalesce((Ore)po, amount, engine);
        }
      }
      else
      {
        // Don't bother storing items that don't fit
        if (amount > available)
        {
          // Other objects are stored whole or not at all.
          return;
        }
        // check for artifact
        if (po instanceof Artifact)
        {
          Artifact a = (Artifact)po;
          a.gainOwner(owner.getMoniker().getSide(), engine);
        }
        // Store it
        storage.put(m, po);
        po.setOwner(owner);
      }
      // update the stored amount
      currentStoneAmount += amount;
    } catch (ClassCastException e) {
      // An argument that is not a PhysicalObject is reported to the engine rather than thrown.
      engine.error(
          new StringBuffer("StoreAbility.dispatch: ")
          .append(owner.toString())
          .toString());
    }
  }

  public StoreAbility(DroidHardware owner, int storage)
  {
    super(MONIKER_NAME, owner);
    maxStorage = storage;
    this.storage = new HashMap();
    currentStoneAmount = 0;
    onlyOre = null;
  }

}
