package maximum.jvm.loader;

import maximum.jvm.Type;
import maximum.jvm.Types;
import maximum.utility.FastVector;

/**
 * Turns field and method descriptors into Types.
 */
class DescriptorParser implements Types {
  /**
   * Type of the field descriptor desc, e.g. "I" or "[Ljava/lang/String;".
   */
  static Type parseField(String desc) {
    return new Type(typeOf(desc.charAt(0)));
  }

  /**
   * Appends the parameter types of a method descriptor to out, then its return type last.
   */
  static void parse(FastVector out, String desc) {
    int i = 1;
    while (desc.charAt(i) != ')') {
      out.addElement(new Type(typeOf(desc.charAt(i))));
      while (desc.charAt(i) == '[')
        i++;
      i = (desc.charAt(i) == 'L') ? desc.indexOf(';', i)+1 : i+1;
    }
    out.addElement(new Type(typeOf(desc.charAt(i+1))));
  }

  private static int typeOf(char c) {
    switch (c) {
      case 'V': return TYPE_VOID;
      case 'Z': return TYPE_BOOL;
      case 'C': return TYPE_CHAR;
      case 'F': return TYPE_FLOAT;
      case 'D': return TYPE_DOUBLE;
      case 'B': return TYPE_BYTE;
      case 'S': return TYPE_SHORT;
      case 'I': return TYPE_INT;
      case 'J': return TYPE_LONG;
      default: return TYPE_REF;
    }
  }
}
