/*
 * Holds a float constant read as four bytes, keeping the raw int bits beside the float value.
 */
package maximum.jvm.loader;

import java.io.DataInputStream;
import java.io.IOException;

import maximum.utility.FastVector;

/**
 * instance of this class describes a constant float value.
 */
class Float_Info implements ConstantInfo, cp_info {
  float value;
  int ivalue;

  public void resolve(FastVector constPool) {}

  public boolean supportsGetData() {
    return true;
  }

  public long getData() {
    // Returns the raw bit pattern, sign-extended to long, rather than a conversion of the float.
    return ivalue;
  }

  public Float_Info(DataInputStream is) throws IOException {
    ivalue = is.readInt();
    value = Float.intBitsToFloat(ivalue);
  }
}
