/*
 * Base for factories that load settings from a configuration file when built and then create
 * physical objects; subclasses supply createPhysicalObject. Commands other than InitialHitPoints
 * and Size are ignored at this level.
 */
package colony.engine;

import colony.common.MapPoint;

import file.FileParser;

import java.io.File;
import java.io.IOException;
import java.util.List;

public abstract class PhysicalObjectFactory extends FileParser {
	protected double size;
	protected int hitPoints;
	protected NameGenerator nameGenerator;

	public void init() { }

	public void executeCommand(String command, List params) throws IOException {
		if(command.equals("InitialHitPoints")) {
			hitPoints = Integer.parseInt((String)params.get(0));
		}
		else if(command.equals("Size")) {
			size = Double.parseDouble((String)params.get(0));
		}
	}

	public double getSize() { return(size); }
	public int getHitPoints() { return(hitPoints); }
	public abstract PhysicalObject createPhysicalObject(String name, String side, MapPoint pos,
		int initHP);

	protected PhysicalObjectFactory(String label, String confFile, NameGenerator ng)
		throws Exception {
		super(label);

		nameGenerator = ng;
		size = 0.0;
		hitPoints = 0;
		// init runs before the file is parsed, so any defaults it sets can still be overwritten by
		// the file.
		init();
		parseFile(new File(confFile));
	}
}
