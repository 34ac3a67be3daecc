package guest;

import colony.common.DroidHandle;

/**
 * Guest program for BuiltinsTest: String natives, the toString a built-in asks of a guest object,
 * and the exceptions the built-ins throw, each caught inside the guest.
 */
public class Strings {
	static class Named {
		public String toString() { return "named"; }
	}

	public static void main(DroidHandle h) {
		String s = "colony:droid";
		h.useAbility(null, null, s.substring(s.indexOf(":") + 1) + s.charAt(2) + s.substring(1, 3)
				+ s.compareTo("colonz") + s.equals(new Named()) + s.hashCode());
		char[] c = s.toCharArray();
		c[0] = 'C';
		StringBuffer b = new StringBuffer(new String(s.getBytes()));
		b.append(new Named()).append((Object) null).append(2.5);
		h.useAbility(null, null, new String(c, 0, 6) + String.valueOf(new Named()) + new String(b));
		String caught = "";
		try {
			s.charAt(12);
		} catch (StringIndexOutOfBoundsException e) {
			caught += "index ";
		}
		try {
			Double.parseDouble("x1");
		} catch (NumberFormatException e) {
			caught += "number ";
		}
		try {
			int[] a = new int[s.length() - 13];
		} catch (NegativeArraySizeException e) {
			caught += e.getMessage();
		}
		String none = null;
		System.out.println(none);
		try {
			none.length();
		} catch (NullPointerException e) {
			caught += " null ";
		}
		h.useAbility(null, null, caught + new IllegalArgumentException("bad"));
	}
}
