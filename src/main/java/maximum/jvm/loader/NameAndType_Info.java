/*
 * Holds two constant pool indexes for a name and a descriptor, either read from the stream or
 * given directly. resolve does nothing, because users look up the Utf8 entries themselves.
 */
package maximum.jvm.loader;

import java.io.DataInputStream;
import java.io.IOException;

import maximum.utility.FastVector;

/**
 * instance of this class describes a name and type in constant pool.
 */
class NameAndType_Info implements cp_info {
  public int nameIndex;
  public int descriptorIndex;

  public void resolve(FastVector constPool) {}

  NameAndType_Info(DataInputStream is) throws IOException {
    nameIndex = is.readUnsignedShort();
    descriptorIndex = is.readUnsignedShort();
  }

  public NameAndType_Info(int nameIndex, int descriptorIndex) {
    this.nameIndex = nameIndex;
    this.descriptorIndex = descriptorIndex;
  }
}
