/*
 * Holds a four-byte int constant that needs no resolving, and getData sign-extends it to a long.
 */
package maximum.jvm.loader;

import java.io.DataInputStream;
import java.io.IOException;

import maximum.utility.FastVector;

/**
 * instance of this class describes a constant integer value.
 */
class Integer_Info implements ConstantInfo, cp_info {
  public int value;

  public void resolve(FastVector constPool) {}

  public boolean supportsGetData() {
    return true;
  }

  public long getData() {
    return value;
  }

  public Integer_Info(DataInputStream is) throws IOException {
    value = is.readInt();
  }
}
