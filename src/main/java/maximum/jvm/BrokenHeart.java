package maximum.jvm;

/**
 * This class represents that portion of the heap that was used by an object which has been GCed
 */

class BrokenHeart {
}
