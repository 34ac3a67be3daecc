/*
 * Declares a checked exception type with no fields or behaviour of its own.
 */
package maximum.jvm.builtintypes;

public class InvokeTrap extends Exception { }
