package maximum.jvm.loader;

import java.io.DataInputStream;
import java.io.IOException;

import maximum.utility.FastVector;

/**
 * instance of this class holds a method's Code attribute: bytecode, frame sizes, the exception
 * table and the line numbers when present.
 */
class CodeAttribute {
  /**
   * One exception table entry; catchType is a constant pool index, 0 catches anything.
   */
  static class CatchInfo {
    int startPc, endPc, handlerPc, catchType;
  }

  private int stackSize, localSize;
  private byte[] code;
  private FastVector catches;
  LineNumberTable lineNumbers;

  byte[] getCode() {
    return code;
  }

  int getLocalSize() {
    return localSize;
  }

  int getStackSize() {
    return stackSize;
  }

  FastVector getCatches() {
    return catches;
  }

  /**
   * Reads the attribute's body, the part after its name and length.
   */
  CodeAttribute(DataInputStream is, FastVector constPool) throws IOException {
    stackSize = is.readUnsignedShort();
    localSize = is.readUnsignedShort();
    code = new byte[is.readInt()];
    is.readFully(code);
    int n = is.readUnsignedShort();
    catches = new FastVector(n);
    for (int i=0; i<n; i++) {
      CatchInfo ci = new CatchInfo();
      ci.startPc = is.readUnsignedShort();
      ci.endPc = is.readUnsignedShort();
      ci.handlerPc = is.readUnsignedShort();
      ci.catchType = is.readUnsignedShort();
      catches.addElement(ci);
    }
    n = is.readUnsignedShort();
    for (int i=0; i<n; i++) {
      Attribute_Info attribute = new Attribute_Info(is, constPool);
      if (attribute.name.equals("LineNumberTable")) {
        lineNumbers = new LineNumberTable(attribute.getStream());
      }
    }
  }
}
