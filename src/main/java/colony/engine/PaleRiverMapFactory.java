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
	public Map createMapSubclass(String mn, HashMap sd, long mt, Goal sg, List sn, 
		List elements, List locations, List hp, MapPoint dims) {
		try {
			return new PaleRiverMap(mn, sd, mt, sg, sn, elements,
				locations, hp, dims, artifactCount);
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
