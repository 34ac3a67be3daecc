package maximum.jvm;

/**
 * The type of a field, argument or return value, parsed from a descriptor.
 */
public class Type implements Types {
	/** one of the Types codes */
	public int type;

	/** slots taken on the stack: 2 for long and double, 1 otherwise */
	public int intsize;

	public Type(int type) {
		this.type = type;
		intsize = (type == TYPE_LONG || type == TYPE_DOUBLE) ? 2 : 1;
	}

	/**
	 * Descriptor letter of a newarray element type, e.g. 10 gives 'I'.
	 */
	public static char typeToChar(int atype) {
		return "??ZCFDBSIJ".charAt(atype - 2);
	}
}
