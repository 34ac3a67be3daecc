package maximum.utility;

public class Integers {
	static FastVector ints=new FastVector(1000);

	// cache of the first 1000 Integers
	static {
		for (int i=0;i<1000;i++) {
			ints.addElement(new Integer(i));
		}
	}

	public static Integer getInt(int i) {
		// Sizes below the cached count are a direct lookup, so each value from 0 to 999 is always
		// the same Integer instance.
		if (i<ints.size())
			return (Integer) ints.elementAt(i);
		else {
			// see if we need to add any new ones on
			for (int j=ints.size();j<=i;j++) {
				ints.addElement(new Integer(j));
			}
			return (Integer) ints.elementAt(i);
		}
	}
}
