package colony.engine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Vector;

import org.junit.Test;

import colony.common.Goal;
import colony.common.MapPoint;
import colony.common.Moniker;

/**
 * Both teams' droid programs run in the interpreter, one droid of each subtype per team, in an
 * engine with no server.
 */
public class TeamProgramsTest {
	private static final String[] SUBTYPES = { "Scion", "Hemlock", "SeaDragon", "Beetle" };

	@Test
	public void everySubtypeOfBothTeamsRunsItsProgram() throws Exception {
		HashMap terrains = new HashMap();
		terrains.put(Terrain.LAND_MONIKER, new Terrain(Terrain.LAND_MONIKER, "maps/land.tga"));
		terrains.put(Terrain.WATER_MONIKER, new Terrain(Terrain.WATER_MONIKER, "maps/water.tga"));
		Vector sides = new Vector();
		sides.add("Red");
		sides.add("Blue");
		Vector monikers = new Vector();
		Vector positions = new Vector();
		Vector hitPoints = new Vector();
		for (int i = 0; i < SUBTYPES.length * 2; i++) {
			// each side's droids stand within sensor range of each other, the sides far apart
			monikers.add(new Moniker("Droid:" + SUBTYPES[i / 2] + ":" + sides.get(i % 2) + ":D" + i));
			// the droid takes this MapPoint as its position and moves it
			positions.add(new MapPoint(i % 2 == 0 ? 10 : 90, 40 + 3 * (i / 2)));
			hitPoints.add(new Integer(-1));
		}
		Map map = new StandardMap("Teams", terrains, 0, new Goal((byte) 0, null), sides, monikers, positions,
				hitPoints, new MapPoint(100, 100));
		Engine engine = new Engine(null);
		engine.setMap(map);

		PrintStream out = System.out;
		PrintStream err = System.err;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			System.setOut(new PrintStream(bytes, true));
			System.setErr(new PrintStream(bytes, true));
			map.installMap(engine, Teams.create());
			for (int cycle = 0; cycle < 300; cycle++)
				engine.actionPerformed(null);
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		// A missing class or member ends a program with an Error (NoClassDefFoundError,
		// NoSuchMethodError, InternalError...) printed with the interpreter's host frames. A guest
		// exception of the program's own making is allowed: team2222's Beetle hears its own radio
		// strings and ends on casting one to MapPoint.
		String log = bytes.toString();
		assertFalse(log, log.contains("Error") || log.contains("at maximum."));
		boolean[] moved = new boolean[2];
		for (int i = 0; i < monikers.size(); i++) {
			// a destroyed droid is no longer resolved
			PhysicalObject o = (PhysicalObject) engine.resolveMoniker((Moniker) monikers.get(i));
			if (o != null)
				moved[i % 2] |= o.getPosition().x != (i % 2 == 0 ? 10 : 90) || o.getPosition().y != 40 + 3 * (i / 2);
		}
		assertTrue("a team00 droid travelled", moved[0]);
		assertTrue("a team2222 droid travelled", moved[1]);
	}
}
