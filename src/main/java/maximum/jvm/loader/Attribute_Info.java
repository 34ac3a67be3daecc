package maximum.jvm.loader;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import maximum.utility.FastVector;

/**
 * instance of this class holds one attribute: its name and its raw bytes.
 */
class Attribute_Info {
  String name;
  byte[] info;

  /** the attribute's bytes, to be read by the class that knows their layout */
  DataInputStream getStream() {
    return new DataInputStream(new ByteArrayInputStream(info));
  }

  Attribute_Info(DataInputStream is, FastVector constPool) throws IOException {
    name = ((Utf8_Info)constPool.elementAt(is.readUnsignedShort())).str;
    info = new byte[is.readInt()];
    is.readFully(info);
  }
}
