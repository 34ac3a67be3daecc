/*
 * Holds an eight-byte long constant that needs no resolving, and getData returns it unchanged.
 */
package maximum.jvm.loader;

import java.io.DataInputStream;
import java.io.IOException;

import maximum.utility.FastVector;

/**
 * instance of this class describes a constant long value.
 */
class Long_Info implements ConstantInfo, cp_info {
  public long value;

  public void resolve(FastVector constPool) {}

  public boolean supportsGetData() {
    return true;
  }

  public long getData() {
    return value;
  }

  public Long_Info(DataInputStream is) throws IOException {
    value = is.readLong();
  }
}
