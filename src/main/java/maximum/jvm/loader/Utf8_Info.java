/*
 * Reads its text with readUTF, which expects a two-byte length followed by modified UTF-8 bytes.
 * It has no numeric data and nothing to resolve.
 */
package maximum.jvm.loader;

import java.io.DataInputStream;
import java.io.IOException;

import maximum.utility.FastVector;

/**
 * instance of this class describes a string value in constant pool.
 * This string may be a name, a descriptor or some other string as well.
 */
class Utf8_Info implements ConstantInfo, cp_info {
  String str;

  public void resolve(FastVector constPool) {}

  public boolean supportsGetData() {
    return false;
  }

  public long getData() {
    return 0;
  }

  Utf8_Info(DataInputStream is) throws IOException {
    str = is.readUTF();
  }
}
