package maximum.jvm.loader;

import java.io.DataInputStream;
import java.io.IOException;

import maximum.utility.FastVector;

/**
 * instance of this class describes a class reference: a slash-separated name or an array
 * descriptor.
 */
class Class_Info implements cp_info {
  int nameIndex;
  String name;

  public void resolve(FastVector constPool) {
    if (name == null) {
      name = ((Utf8_Info)constPool.elementAt(nameIndex)).str;
    }
  }

  Class_Info(DataInputStream is) throws IOException {
    nameIndex = is.readUnsignedShort();
  }
}
