/*
 * Checked exception carrying the reference ID of a program's thrown object.
 */
package maximum.jvm;

public class ProgramException extends Exception
{	
	
	public int excptRefId;
	
	public ProgramException( int refId) 
	{
		excptRefId=refId;
	}
}
