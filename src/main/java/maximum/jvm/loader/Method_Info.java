/*
 * Reads one method entry of a class file: access flags, then name and descriptor looked up as
 * Utf8_Info entries in constPool, then the attributes, of which only Code is kept. The
 * descriptor's parameter types end up in args and its return type in retType.
 */
package maximum.jvm.loader;

import java.io.DataInputStream;
import java.io.IOException;

import maximum.jvm.Type;
import maximum.utility.FastVector;

/**
 * instance of this class describes a method; code is null for native and abstract methods.
 */
class Method_Info {
  int accessFlags;
  String methodName;
  String descriptor;
  FastVector args = new FastVector();
  Type retType;
  CodeAttribute code;

  boolean isStatic() {
    // Class file flag bits: 0x8 marks static, 0x20 synchronized.
    return (accessFlags & 0x8) != 0;
  }

  boolean isSynchronized() {
    return (accessFlags & 0x20) != 0;
  }

  Method_Info(DataInputStream is, FastVector constPool) throws IOException {
    accessFlags = is.readUnsignedShort();
    methodName = ((Utf8_Info)constPool.elementAt(is.readUnsignedShort())).str;
    descriptor = ((Utf8_Info)constPool.elementAt(is.readUnsignedShort())).str;
    DescriptorParser.parse(args, descriptor);
    // parse appends the return type last, so popping it leaves only the parameters in args.
    retType = (Type)args.pop();
    int attributeCount = is.readUnsignedShort();
    for (int i=0; i<attributeCount; i++) {
      Attribute_Info attribute = new Attribute_Info(is, constPool);
      if (attribute.name.equals("Code")) {
        code = new CodeAttribute(attribute.getStream(), constPool);
      }
    }
  }
}
