package colony.engine;

import colony.common.MapPoint;
import colony.common.Moniker;

public abstract class PhysicalObject extends GameObject {
	/* dimensions of the object */
	protected double size;

	/* location of the object */
	protected MapPoint position;

	/* how close is the object to its destruction date */
	protected int hitPoints;

	public double getSize() {
		return(size);
	}

	/* returns its location */
	public MapPoint getPosition() {
		// An object that is held by an owner has no position of its own and follows the owner.
		if(owner == null) {
			return(position);
		} else {
			return(owner.getPosition());
		}
	}

	/* sets its location */
	public void setPosition(MapPoint mp) {
		// Coordinates are copied into the existing point, so a caller's MapPoint is never kept
		// here.
		position.x = mp.x;
		position.y = mp.y;
	}

	public int getHitPoints() {
		return(hitPoints);
	}

	public abstract void modifyHitPoints(int modifier, DroidHardware source, 
		Engine engine);

	public double getDistanceToObject(PhysicalObject po) {
		return(getPosition().distanceTo(po.getPosition()));
	}

	/**
	 * p is stored as given, so the caller must not reuse it, because setPosition writes into it.
	 */
	public PhysicalObject(Moniker m, DroidHardware owner, MapPoint p, double s, 
		int hp) {
		super(m, owner);

		position = p;
		size = s;
		hitPoints = hp;
	}
}
