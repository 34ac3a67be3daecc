/*
 * Reads scion settings from conf/scion.conf and builds Scion droids with the parsed stats and
 * their abilities attached. A TerraformAbility line is accepted but has no effect, since it is
 * kept from reaching the parent parser.
 */
package colony.engine;

import colony.common.MapPoint;

import java.io.IOException;
import java.util.List;

/* an object factory for Scions. */
public class ScionFactory extends DroidFactory {

	public void executeCommand(String command, List params) 
		throws IOException {
		if(command.equals("TerraformAbility")) {
			/* TerraformAbility is ignored */
		}
		else {
			super.executeCommand(command, params);
		}
	}

	public PhysicalObject createPhysicalObject(String name, String side, MapPoint pos,
		int initHP) {
		DroidHardware retVal;

		setParams(name, initHP);
		retVal = new Scion(newName, side, pos, size, newHitPoints, maxHitPoints, 
			maxEnergy, maxBuildTime, heapSize);


		addAbilities(retVal);
		return(retVal);
	}

	public ScionFactory(NameGenerator ng) throws Exception {
		super(Scion.MONIKER_SUBTYPE, "conf/scion.conf", ng);
	}
}
