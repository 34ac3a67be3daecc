/*
 * Exposes the VM's native heap size queries and its instruction and method-call tracing switches;
 * the private constructor stops outside instantiation.
 */
package java.lang;

public class Runtime {
	
	private static Runtime currentRuntime = new Runtime();
	
	public static native Runtime getRuntime();
	public native long freeMemory(); 
	public native long totalMemory();
	public native void traceInstructions(boolean on);
	public native void traceMethodCalls(boolean on);
	
	// prevent instantiation
	private Runtime () {}

}
