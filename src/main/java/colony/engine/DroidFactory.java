/*
 * Turns a droid type's configuration into limits and ability factories, then stamps out droids
 * from them. executeCommand handles one command at a time, either storing a number or appending an
 * AbilityFactory to abilityFactories. Subclasses call setParams before building a droid and
 * addAbilities after it, as BeetleFactory does. init resets everything to a blank droid type.
 */
package colony.engine;

import colony.common.Moniker;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public abstract class DroidFactory extends PhysicalObjectFactory
{
	protected int maxHitPoints;
	protected int maxEnergy;
	protected int maxBuildTime;
	protected long heapSize;
	/**
	 * Order matters: addAbilities installs abilities in this order, so an ability that looks up
	 * another while being built, like DiscardAbility needing StoreAbility, must be configured
	 * later.
	 */
	protected Vector abilityFactories;  // AbilityFactories

	/**
	 * Scratch values written by setParams for the next droid built. The fields are shared by the
	 * whole factory, so they only ever hold the most recent call's values.
	 */
	protected String newName;
	protected int newHitPoints;

	/**
	 * Zeroes the limits and replaces the factory list, dropping every ability configured before.
	 */
	public void init()
	{
		maxHitPoints = 0;
		maxEnergy = 0;
		maxBuildTime = 0;
		heapSize = 0;
		abilityFactories = new Vector();
	}

	public int getMaxHitPoints()
	{
		return maxHitPoints;
	}

	public int getMaxEnergy()
	{
		return maxEnergy;
	}

	public int getMaxBuildTime()
	{
		return maxBuildTime;
	}

	/**
	 * Linear search by Moniker equality. It returns the first match, so a duplicated ability
	 * command only ever yields its earlier factory, and it returns null when the ability was never
	 * configured.
	 */
	public AbilityFactory getAbilityFactory(Moniker abilityMoniker)
	{
		Iterator i = abilityFactories.iterator();
		AbilityFactory af;
		while (i.hasNext())
		{
			af = (AbilityFactory)(i.next());
			if (af.getAbilityMoniker().equals(abilityMoniker))
				return af;
		}
		return null;
	}

	public void executeCommand(String command, List args) throws IOException
	{
		// Numeric commands overwrite earlier values, so the last one wins. A missing argument
		// throws IndexOutOfBoundsException, and a malformed number throws NumberFormatException,
		// which is not an IOException.
		if (command.equals("MaxHitPoints"))
		{
			maxHitPoints = Integer.parseInt((String)(args.get(0)));
		}
		else if (command.equals("MaxEnergy"))
		{
			maxEnergy = Integer.parseInt((String)(args.get(0)));
		}
		else if (command.equals("MaxBuildTime"))
		{
			maxBuildTime = Integer.parseInt((String)(args.get(0)));
		}
		else if (command.equals("HeapSize"))
		{
			// Calculate in bits
			double hSize = Double.parseDouble((String)args.get(0));
			// The value is scaled by 1024*1024 and then by 8: 0.5 becomes 0.5*1048576*8 = 4194304.
			// The cast drops any fraction.
			heapSize = (long)(hSize*1024*1024*8);
		}
		else if (command.equals("GetHitPointsAbility"))
			abilityFactories.add(new GetHitPointsAbilityFactory());
		else if (command.equals("GetAssemblyAbility"))
			abilityFactories.add(new GetAssemblyAbilityFactory());
		else if (command.equals("GetStorageAbility"))
			abilityFactories.add(new GetStorageAbilityFactory());
		else if (command.equals("GetOreAmountAbility"))
			abilityFactories.add(new GetOreAmountAbilityFactory());
		else if (command.equals("GetStorageAvailableAbility"))
			abilityFactories.add(new GetStorageAvailableAbilityFactory());
		else if (command.equals("GetOwnerAbility"))
			abilityFactories.add(new GetOwnerAbilityFactory());
		else if (command.equals("GetPositionAbility"))
			abilityFactories.add(new GetPositionAbilityFactory());
		else if (command.equals("GetTerrainAbility"))
			abilityFactories.add(new GetTerrainAbilityFactory());
		else if (command.equals("GetVelocityAbility"))
			abilityFactories.add(new GetVelocityAbilityFactory());
		else if (command.equals("GetGoalStatusAbility"))
			abilityFactories.add(new GetGoalStatusAbilityFactory());
		else if (command.equals("RadioReceiveAbility"))
		{
			int messages = Integer.parseInt((String)args.get(0));
			abilityFactories.add(new RadioReceiveAbilityFactory(messages));
		}
		else if (command.equals("SensorAbility"))
		{
			int range = Integer.parseInt((String)args.get(0));
			abilityFactories.add(new SensorAbilityFactory(range));
		}
		else if (command.equals("SelfDestructAbility"))
			abilityFactories.add(new SelfDestructAbilityFactory());
		else if (command.equals("RebootAbility"))
			abilityFactories.add(new RebootAbilityFactory());
		else if (command.equals("RadioTransmitAbility"))
		{
			int transmitRange = Integer.parseInt((String)args.get(0));
			abilityFactories.add(new RadioTransmitAbilityFactory(transmitRange));
		}
		else if (command.equals("StoreAbility"))
		{
			int maxStorage = Integer.parseInt((String)args.get(0));
			abilityFactories.add(new StoreAbilityFactory(maxStorage));
		}
		else if (command.equals("DiscardAbility"))
			abilityFactories.add(new DiscardAbilityFactory());
		else if (command.equals("AttackAbility"))
		{
			// Range, damage, then the terrains on which the attack is allowed
			int range = Integer.parseInt((String)args.get(0));
			int damage = Integer.parseInt((String)args.get(1));
			Vector allowedTerrains = new Vector();
			// Every argument after the first two is one terrain name. With none, the list stays
			// empty and the attack can never hit.
			for (int i = 2; i < args.size(); i++)
				allowedTerrains.add(new Moniker((String)args.get(i)));
			abilityFactories.add(new AttackAbilityFactory(range, damage, allowedTerrains));
		}
		else if (command.equals("RepairAbility"))
		{
			abilityFactories.add(new RepairAbilityFactory());
		}
		else if (command.equals("ReplicateAbility"))
			abilityFactories.add(new ReplicateAbilityFactory());
		else if (command.equals("TravelAbility"))
		{
			// The first argument is the normal terrain, followed by pairs of
			// terrain moniker and travel cost on that terrain
			int terrainCount = (args.size()-1)/2;
			Moniker normalTerrain = new Moniker((String)args.get(0));
			HashMap terrainCostMap = new HashMap();
			int i = 1;
			// Reads name and cost pairs from index 1. For args A B 1.0 C 2.5, A is the normal
			// terrain, B costs 1.0 and C costs 2.5. A repeated terrain keeps its later cost, and a
			// name without a following cost makes args.get(i+1) throw.
			while (i < args.size())
			{
				terrainCostMap.put(new Moniker((String)args.get(i)),
						new Double((String)args.get(i+1)));
				i += 2;
			}
			abilityFactories.add(new TravelAbilityFactory(terrainCostMap, normalTerrain));
		}
		else if (command.equals("YieldAbility"))
			abilityFactories.add(new YieldAbilityFactory());
		else // pass unknown commands to the superclass
			super.executeCommand(command, args);
	}

	/**
	 * Install all abilities listed in this factory's configuration
	 * to the DroidHardware instance passed in.
	 */
	public void addAbilities(DroidHardware dh)
	{
		// Builds one new Ability per configured factory for this droid and adds them in
		// configuration order.
		Iterator i = abilityFactories.iterator();
		while (i.hasNext())
		{
			Ability a = ((AbilityFactory)(i.next())).createAbility(dh);
			dh.addAbility(a);
		}
	}

	protected void setParams(String name, int hitPoints)
	{
		if (name == null)
			newName = nameGenerator.getName();
		else
			newName = name;
		// -1 asks for the maximum, and so does any request above it. With a maximum of 100, a
		// request of 150 gives 100, while 40 stays 40.
		if (hitPoints == -1 || hitPoints > maxHitPoints)
			newHitPoints = maxHitPoints;
		else
			newHitPoints = hitPoints;
	}

	protected DroidFactory(String subtype, String configFilename, NameGenerator nameGenerator)
			throws Exception
	{
		super(subtype, configFilename, nameGenerator);
	}
}
