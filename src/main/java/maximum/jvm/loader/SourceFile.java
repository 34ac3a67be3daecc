/*
 * Reads a two-byte pool index and stores the Utf8 string it names as the source file name.
 */
package maximum.jvm.loader;

import java.io.DataInputStream;
import java.io.IOException;

import maximum.utility.FastVector;

class SourceFile {
  String fileName;
  
  SourceFile (DataInputStream is, FastVector constPool) throws IOException {
    fileName = ((Utf8_Info)constPool.elementAt(is.readUnsignedShort())).str;
  }
}
