package colony.engine;

import colony.common.Goal;
import colony.common.MapPoint;
import colony.common.Moniker;
import colony.gui2d.GamePanel;
import colony.tourn.Team;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/*
 * The definition of the 'Pale River' game map. All the important stuff for
 * this map is done in the PaleRiverMap class; this map's factory is very
 * simple.
 */

/** A map in which AI players compete to recover artifacts. 
  * PaleRiverMap is a Clocked Object that terminates the game when
  * either a side acquires a majority of artifacts or the
  * time for the game elapses. */
public class PaleRiverMap extends Map implements ClockedObject {

	/* artifacts available */
	private Vector artifacts = new Vector();
	private int unclaimedArtifacts = 0;

	private int maxArtifacts;
	private HashMap score;
	private boolean majority;
	private int artifactCount;

	/* Winning team for scoring */
	private Side winningSide = null;

	/* When ClockedObject's clock ticks, check for victory */
	public void doClockTick(Engine engine) {
		// The game ends on the first tick where time has run out or some side holds a majority; a
		// tie or no recovery at all reports a null team.
		if(engine.getTime() >= maxTime || majority) {
			if(winningSide == null) {
				engine.signalResult(null);
			} else {
				engine.signalResult(winningSide.getTeam());
			}
		}
	}

	public void installMap(Engine engine, List teams) {
		Side side;
		Iterator sideIterator, monikerIterator, positionIterator, 
			hitPointIterator;
		Moniker moniker;
		int index, hitPoints;
		String sideName;
		MapPoint start;

		/* Assign sides to each team */
		try {
			sideIterator = teams.iterator();
			while(sideIterator.hasNext()) {
				Team tem = (Team)sideIterator.next();

				// Each team gets a random side name, which is then removed from sideNames so no
				// two teams share a side. More teams than names makes the random pick fail, and
				// the catch below just logs it.
				index = (int)(Math.random() * sideNames.size());
				sideName = (String)sideNames.get(index);

				sideNames.remove(sideName);
				side = new Side(sideName, tem);
				sides.put(sideName, side);
			}
		} catch(Exception e) {
			System.err.println("PaleRiverMap.installMap: " + e.toString());
			e.printStackTrace();
		}

		/* create the objects */
		monikerIterator = monikers.iterator();
		positionIterator = positions.iterator();
		hitPointIterator = this.hitPoints.iterator();
		// With -1 the count is random and odd. But -1 / 2 - 3 is -3 in integer maths, so the
		// random term is 0, -1 or -2 and the count comes out as 9, 7 or 5. The count picked is
		// the one a majority is measured against.
		if(maxArtifacts == -1) {
			artifactCount = 2 * ((int)(Math.random() * (maxArtifacts / 2 - 3)) + 4) + 1;
			maxArtifacts = artifactCount;
		} else {
			artifactCount = maxArtifacts;
		}
		while(monikerIterator.hasNext()) {
			moniker = (Moniker)monikerIterator.next();
			sideName = moniker.getSide();
			start = (MapPoint)positionIterator.next();
			hitPoints = ((Integer)hitPointIterator.next()).intValue();
			// Objects are created only for sides some team took, or for "Neutral"; the rest are
			// skipped, though their position and hit points are still used up.
			if(sides.get(sideName) != null || sideName.equals("Neutral")) {
				if(moniker.getType().equals("Droid")) {
					handleCreatedObject(engine.createDroid(moniker.getSubtype(), 
						moniker.getName(), moniker.getSide(), start, hitPoints));
				} else  {
					/* only place as many artifacts as artifactCount allows */
					if(moniker.getSubtype().equals(
						"InductionEngine")) {
						// InductionEngine monikers after the first artifactCount are skipped, so
						// the map list can hold more artifacts than are placed.
						if(artifactCount > 0) {
							artifactCount--;
						} else {
							continue;
						}
					}
					handleCreatedObject(engine.createPhysicalObject(moniker.getSubtype(),
						moniker.getName(), moniker.getSide(), start, hitPoints));
				}
			}
		}

		// Registering last means the victory check never runs before the map is filled.
		engine.addClockedObject(this);
	}

	/* handles the created PhysicalObject by making it part of the map */
	public void handleCreatedObject(PhysicalObject obtained) {
		// Only InductionEngines are tracked as artifacts; each starts unclaimed and gets a link
		// back to this map so it can report changes of owner.
		String subtype = obtained.getMoniker().getSubtype(); 
		
		if(subtype.equals("InductionEngine")) {
			artifacts.add(obtained);
			unclaimedArtifacts++;
			((InductionEngine)obtained).setMap(this);
		}
	}
	
	public String getGoalStatus() {
		return null;
	}

	/* changes global victory conditions based on recovery */
	public void artifactGainOwner(String newOwner, Engine engine) {
		// Owners that are not sides, such as neutral or unknown names, are ignored.
		Side side = (Side)sides.get(newOwner);
	
		if(side != null) {
			unclaimedArtifacts--;
			side.incrementArtifactsRecovered(engine.getTime());
			
			// The leader moves only on a strict lead over the most any other side holds; a side
			// that draws level with it clears the leader, so a tie shows as no winner.
			int max = 0;
			Iterator itr = sides.values().iterator();
			while(itr.hasNext()) {
				Side s = (Side)itr.next();
				if(s != side && s.getArtifactsRecovered() > max) {
					max = s.getArtifactsRecovered();
				}
			}
			if(side.getArtifactsRecovered() > max) {
				winningSide = side;
			} else if(side.getArtifactsRecovered() == max) {
				winningSide = null;
			}		
		
			// Majority is measured against maxArtifacts (the configured or picked count), not the
			// number placed, e.g. max 9 needs 5.
			if(side.getArtifactsRecovered() > (maxArtifacts / 2)) {
				majority = true;
			}
			
			String winner = "null";
			if(winningSide != null) {
				winner = winningSide.getSideName();
			}
			GamePanel.setScore(newOwner, side.getArtifactsRecovered());
			
			System.out.println("Gained by " + newOwner + " unclaimed: " + unclaimedArtifacts +
				" winning: " + winner + " at time " + engine.getTime());
		}
	}

	/* changes global victory conditions based on recovery */
	public void artifactLoseOwner(String prevOwner) {
		Side side = (Side)sides.get(prevOwner);
		if(side != null) {
			unclaimedArtifacts++;
		
			side.decrementArtifactsRecovered();
			
			// After a loss the leader is recomputed from scratch. A tie for the most leaves no
			// leader, as in artifactGainOwner, and if everyone is at zero there is no leader.
			winningSide = null;
			int max = 0;
			Iterator itr = sides.values().iterator();
			
			while(itr.hasNext()) {
				Side s = (Side)itr.next();
				if(s.getArtifactsRecovered() > max) {
					winningSide = s;
					max = s.getArtifactsRecovered();
				} else if(max > 0 && s.getArtifactsRecovered() == max) {
					winningSide = null;
				}
			}
			
			String winner = "null";
			if(winningSide != null) {
				winner = winningSide.getSideName();
			}
			GamePanel.setScore(prevOwner, side.getArtifactsRecovered());
			
			System.out.println("Lost by " + prevOwner + " unclaimed: " + unclaimedArtifacts +
				" winning: " + winner);
		}
	}

	/**
	 * max is the ArtifactCount read by the factory; -1 asks installMap to pick a random count.
	 */
	public PaleRiverMap(String name, HashMap terrains, long maxTime, Goal goal, List sideNames, 
		List monikers, List positions, List hitPoints, MapPoint mapBounds,
		int max)
		throws Exception {
			super(name, terrains, maxTime, goal, sideNames, monikers, positions, hitPoints, mapBounds);

		maxArtifacts = max;
		majority = false;
		
	}
}
