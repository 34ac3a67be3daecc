/*
 * Runs maximum.jvm.A with heap limit 16777216 (2^24), 10000 steps per slice, until run returns
 * true.
 */
package maximum.jvm;

public class Test 
{
	public static void main( String[] args )
	{
		Runner runner=new Runner( "maximum.jvm.A", new Droid(), 16777216);
		while( ! runner.run( 10000) )
		{
		}
	}
}
