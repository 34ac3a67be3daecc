package colony.engine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
		String[] objects = new String[SUBTYPES.length * 2];
		double[] xy = new double[objects.length * 2];
		for (int i = 0; i < objects.length; i++) {
			// each side's droids stand within sensor range of each other, the sides far apart
			objects[i] = "Droid:" + SUBTYPES[i / 2] + ":" + (i % 2 == 0 ? "Red" : "Blue") + ":D" + i;
			// the droid takes this MapPoint as its position and moves it
			xy[2 * i] = i % 2 == 0 ? 10 : 90;
			xy[2 * i + 1] = 40 + 3 * (i / 2);
		}
		Engine engine = engine(objects, xy);
		String log = run(engine, 300);
		// A missing class or member ends a program with an Error (NoClassDefFoundError,
		// NoSuchMethodError, InternalError...) printed with the interpreter's host frames. A guest
		// exception of the program's own making is allowed.
		assertFalse(log, log.contains("Error") || log.contains("at maximum."));
		boolean[] moved = new boolean[2];
		for (int i = 0; i < objects.length; i++) {
			// a destroyed droid is no longer resolved
			PhysicalObject o = (PhysicalObject) engine.resolveMoniker(new Moniker(objects[i]));
			if (o != null)
				moved[i % 2] |= o.getPosition().x != (i % 2 == 0 ? 10 : 90) || o.getPosition().y != 40 + 3 * (i / 2);
		}
		assertTrue("a team00 droid travelled", moved[0]);
		assertTrue("a team2222 droid travelled", moved[1]);
	}

	/**
	 * An engine playing the given objects ("Type:Subtype:Side:Name" at x,y) on the test map, side
	 * Red run by team00 and Blue by team2222.
	 */
	private static Engine engine(String[] objects, double[] xy) throws Exception {
		HashMap terrains = new HashMap();
		terrains.put(Terrain.LAND_MONIKER, new Terrain(Terrain.LAND_MONIKER, "maps/land.tga"));
		terrains.put(Terrain.WATER_MONIKER, new Terrain(Terrain.WATER_MONIKER, "maps/water.tga"));
		Vector sides = new Vector();
		sides.add("Red");
		sides.add("Blue");
		Vector monikers = new Vector();
		Vector positions = new Vector();
		Vector hitPoints = new Vector();
		for (int i = 0; i < objects.length; i++) {
			monikers.add(new Moniker(objects[i]));
			positions.add(new MapPoint(xy[2 * i], xy[2 * i + 1]));
			hitPoints.add(new Integer(-1));
		}
		Map map = new StandardMap("Teams", terrains, 0, new Goal((byte) 0, null), sides, monikers, positions,
				hitPoints, new MapPoint(100, 100));
		Engine engine = new Engine(null);
		engine.setMap(map);
		map.installMap(engine, Teams.create());
		return engine;
	}

	/**
	 * Runs the engine for the given cycles with the programs' output held back, and returns it.
	 */
	private static String run(Engine engine, int cycles) {
		PrintStream out = System.out;
		PrintStream err = System.err;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			System.setOut(new PrintStream(bytes, true));
			System.setErr(new PrintStream(bytes, true));
			for (int cycle = 0; cycle < cycles; cycle++)
				engine.actionPerformed(null);
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return bytes.toString();
	}

	/** Puts a radio message into a droid's receiver, as if sent from beside it. */
	private static void radio(Engine engine, String droid, Object message) {
		DroidHardware hardware = (DroidHardware) engine.resolveMoniker(new Moniker(droid));
		((RadioReceiveAbility) hardware.resolveAbility(RadioReceiveAbility.MONIKER)).enqueueMessage(message);
	}

	/** The team00 message that makes the named droid's home (10,40), as its Hemlock sends it. */
	private static String home(String droid) {
		return "@H" + new MapPoint(10, 40) + "$" + new Moniker(droid).getName() + "$Home";
	}

	private static boolean running(Engine engine, String droid) {
		return engine.droidVirtualMachines.containsKey(new Moniker(droid));
	}

	private static MapPoint position(Engine engine, String object) {
		return ((PhysicalObject) engine.resolveMoniker(new Moniker(object))).getPosition();
	}

	/**
	 * A team00 Beetle attacks an enemy it can reach; a Beetle that carries no ore cannot replicate
	 * first.
	 */
	@Test
	public void team00BeetleAttacksAnEnemyBesideIt() throws Exception {
		Engine engine = engine(new String[] { "Droid:Beetle:Red:B", "Droid:Scion:Blue:S" }, new double[] { 10, 40, 12, 40 });
		radio(engine, "Droid:Beetle:Red:B", home("Droid:Beetle:Red:B"));
		String log = run(engine, 50);
		assertNull(log, engine.resolveMoniker(new Moniker("Droid:Scion:Blue:S")));
	}

	/** A team00 Beetle that a Hemlock asks to pick it up goes to the Hemlock. */
	@Test
	public void team00BeetleGoesToTheHemlockThatAsksForPickup() throws Exception {
		Engine engine = engine(new String[] { "Droid:Beetle:Red:B" }, new double[] { 10, 40 });
		radio(engine, "Droid:Beetle:Red:B", home("Droid:Beetle:Red:B"));
		radio(engine, "Droid:Beetle:Red:B", "@P" + new MapPoint(10, 50) + "$B");
		boolean reached = false;
		for (int cycle = 0; cycle < 40; cycle++) {
			run(engine, 1);
			reached |= position(engine, "Droid:Beetle:Red:B").equals(new MapPoint(10, 50));
		}
		assertTrue(reached);
	}

	/**
	 * An order to drop everything, given while an ore trip is queued, ends in the completion that
	 * the trip would have had, so the Beetle fetches ore again afterwards.
	 */
	@Test
	public void team00BeetleFetchesOreAgainAfterDroppingEverything() throws Exception {
		Engine engine = engine(new String[] { "Droid:Beetle:Red:B", "Resource:Ore:Neutral:O" }, new double[] { 10, 40, 25, 40 });
		radio(engine, "Droid:Beetle:Red:B", home("Droid:Beetle:Red:B"));
		run(engine, 3);
		radio(engine, "Droid:Beetle:Red:B", "@K" + new MapPoint(10, 45) + "$B");
		String log = run(engine, 60);
		assertTrue(log, ((PhysicalObject) engine.resolveMoniker(new Moniker("Resource:Ore:Neutral:O"))).getHitPoints() < 100);
	}

	/**
	 * The test map is 100 by 100, so a team00 Hemlock has four perimeter points to explore, one for
	 * each of four Beetles or Scions; a fifth droid gets none.
	 */
	@Test
	public void team00HemlockKeepsRunningOnceItsExplorePointsAreHandedOut() throws Exception {
		String[] subtypes = { "Beetle", "Scion" };
		for (int s = 0; s < subtypes.length; s++) {
			String[] objects = new String[6];
			double[] xy = new double[12];
			objects[0] = "Droid:Hemlock:Red:H";
			xy[0] = 10;
			xy[1] = 40;
			for (int i = 1; i < objects.length; i++) {
				objects[i] = "Droid:" + subtypes[s] + ":Red:D" + i;
				xy[2 * i] = 12;
				xy[2 * i + 1] = 36 + 2 * i;
			}
			Engine engine = engine(objects, xy);
			String log = run(engine, 100);
			assertFalse(subtypes[s] + log, log.contains("Exception"));
		}
	}

	/**
	 * A team00 SeaDragon attacks an enemy SeaDragon beside it, which travels off out of its range;
	 * it then goes after the enemy.
	 */
	@Test
	public void team00SeaDragonGoesAfterAnEnemyThatLeavesItsRange() throws Exception {
		Engine engine = engine(new String[] { "Droid:SeaDragon:Red:D", "Droid:SeaDragon:Blue:E" }, new double[] { 10, 40, 11, 40 });
		radio(engine, "Droid:SeaDragon:Red:D", home("Droid:SeaDragon:Red:D"));
		String log = run(engine, 40);
		DroidHardware enemy = (DroidHardware) engine.resolveMoniker(new Moniker("Droid:SeaDragon:Blue:E"));
		assertTrue(log, enemy.getHitPoints() < enemy.getMaxHitPoints());
		assertFalse(log, position(engine, "Droid:SeaDragon:Red:D").equals(new MapPoint(10, 40)));
	}

	/** A team2222 Beetle hears another Beetle's reports of the comrades it senses, and goes on. */
	@Test
	public void team2222BeetleGoesOnAfterHearingAnotherBeetlesReports() throws Exception {
		Engine engine = engine(new String[] { "Droid:Hemlock:Blue:H", "Droid:Beetle:Blue:B", "Droid:Beetle:Blue:C" },
				new double[] { 10, 40, 12, 40, 12, 42 });
		String log = run(engine, 300);
		assertTrue(log, running(engine, "Droid:Beetle:Blue:B") && running(engine, "Droid:Beetle:Blue:C"));
		assertFalse(log, log.contains("Exception"));
	}

	/** A team2222 Beetle that has sensed no Hemlock stays where its radio sent it. */
	@Test
	public void team2222BeetleWithNoHemlockStaysAtItsTarget() throws Exception {
		Engine engine = engine(new String[] { "Droid:Beetle:Blue:B" }, new double[] { 10, 40 });
		radio(engine, "Droid:Beetle:Blue:B", new MapPoint(12, 40));
		String log = run(engine, 20);
		assertTrue(log, running(engine, "Droid:Beetle:Blue:B"));
		assertFalse(log, log.contains("Exception"));
	}

	/**
	 * A team2222 Beetle that carries ore off from beside its Hemlock has it out of sensor range
	 * afterwards, and goes on.
	 */
	@Test
	public void team2222BeetleGoesOnWhenWhatItSensedIsOutOfRange() throws Exception {
		Engine engine = engine(new String[] { "Droid:Hemlock:Blue:H", "Droid:Beetle:Blue:B", "Resource:Ore:Neutral:O" },
				new double[] { 4, 40, 20, 40, 36, 40 });
		radio(engine, "Droid:Beetle:Blue:B", new MapPoint(20, 40));
		String log = run(engine, 100);
		assertTrue(log, running(engine, "Droid:Beetle:Blue:B"));
		assertFalse(log, log.contains("Exception"));
	}
}
