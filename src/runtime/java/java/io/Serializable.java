/*
 * Marker interface with no methods, used to tag serializable classes.
 */
package java.io;

public interface Serializable {
}
