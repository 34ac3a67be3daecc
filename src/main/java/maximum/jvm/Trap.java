/*
 * Checked exception with no state of its own.
 */
package maximum.jvm;

public class Trap extends Exception
{	
}
