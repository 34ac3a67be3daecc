package colony.engine;

import colony.common.Goal;
import colony.common.MapPoint;

import java.util.HashMap;
import java.util.List;

/*
 * A MapFactory for Pale River maps.
 * See PaleRiverMap.java in engine/ for more.
 */

public class PaleRiverMapFactory extends MapFactory {

	/* unique PaleRiverMap parameters */
	protected int artifactCount;

	protected void executeCommand(String command, List params)
		throws Exception {
		/* handle unique PaleRiver parameters right here */
		if(command.equals("ArtifactCount")) {
			// Only the first parameter is read; text that is not a number throws out of the
			// parser.
			artifactCount = Integer.parseInt((String)params.get(0));
		} else {
			/* just parse in the MapFactory's way */
			super.executeCommand(command, params);
		}
	}

	/**
	 * A map that fails to build ends the whole process, so the null return is never reached.
	 */
	public Map createMapSubclass(String name, HashMap terrains, long maxTime, Goal goal, List sideNames, 
		List monikers, List positions, List hitPoints, MapPoint mapBounds) {
		try {
			return new PaleRiverMap(name, terrains, maxTime, goal, sideNames, monikers,
				positions, hitPoints, mapBounds, artifactCount);
		} catch(Exception e) {
			System.err.println("PaleRiverMapFactory.createMap: " +
				e.toString());
			System.exit(1);
			return(null);
		}
	} 	

	public PaleRiverMapFactory() {
		super("Pale River Map Factory");
		return;
	}
}
