package maximum.jvm;

import colony.common.DroidHandle;
import colony.common.Goal;
import colony.common.Moniker;

/**
 * Guest program for Test: calls each method of the droid handle and prints what comes back. The
 * goal is printed by type and parameter, since the debug droid's goal type has no name.
 */
public class A {
	public static void main(DroidHandle droid) {
		System.out.println("moniker: " + droid.getMoniker());
		Goal goal = droid.getGoal();
		System.out.println("goal type: " + goal.getType());
		System.out.println("goal parameter: " + goal.getParameter());
		Moniker[] abilities = droid.getAbilities();
		for (int i = 0; i < abilities.length; i++)
			System.out.println("ability: " + abilities[i]);
		System.out.println("time: " + droid.getTime());
		System.out.println("map bounds: " + droid.getMapBounds());
		Object[] result = droid.useAbility(abilities[0], droid.getMoniker(), "parameter");
		for (int i = 0; i < result.length; i++)
			System.out.println("result: " + result[i]);
	}
}
