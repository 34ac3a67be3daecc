/*
 * Holds a string constant as the index of its Utf8 entry and copies that text in on the first
 * resolve. It has no numeric data: supportsGetData is false and getData returns 0.
 */
package maximum.jvm.loader;

import java.io.DataInputStream;
import java.io.IOException;

import maximum.utility.FastVector;

/**
 * instance of this class describes a constant string.
 */
class String_Info implements ConstantInfo, cp_info {
  String str;
  int    nameIndex;

  public void resolve(FastVector constPool) {
    if (str == null) {
      Utf8_Info entry = (Utf8_Info)constPool.elementAt(nameIndex);
      str = entry.str;
    }
  }

  public boolean supportsGetData() {
    return false;
  }

  public long getData() {
    return 0;
  }

  public String_Info(DataInputStream is) throws IOException {
    nameIndex = is.readUnsignedShort();
  }
}
