package maximum.jvm.loader;

import java.io.DataInputStream;
import java.io.IOException;

import maximum.utility.FastVector;

/**
 * instance of this class describes a constant double value, kept as its raw bits.
 */
class Double_Info implements ConstantInfo, cp_info {
  public long bits;

  public void resolve(FastVector constPool) {}

  public boolean supportsGetData() {
    return true;
  }

  public long getData() {
    return bits;
  }

  Double_Info(DataInputStream is) throws IOException {
    bits = is.readLong();
  }
}
