/*
 * Holds an interface method reference as two pool indexes. The first resolve looks up the class
 * entry, the method name and the descriptor, then splits the descriptor into argument types and a
 * return type.
 */
package maximum.jvm.loader;

import java.io.DataInputStream;
import java.io.IOException;

import maximum.jvm.Type;
import maximum.utility.FastVector;

/**
 * instance of this class describes a reference to interface method.
 */
class InterfaceMethodref_Info implements cp_info {
  Class_Info cls;
  String methodName;
  String descriptor;
  FastVector args = new FastVector();
  Type retType;
  int classNameIndex;
  int nameAndTypeIndex;

  public void resolve(FastVector constPool) {
    if (cls == null) {
      cls = (Class_Info)constPool.elementAt(classNameIndex);
      NameAndType_Info entry = (NameAndType_Info)constPool.elementAt(
          nameAndTypeIndex);
      methodName = 
          ((Utf8_Info)constPool.elementAt(entry.nameIndex)).str;
      descriptor = 
          ((Utf8_Info)constPool.elementAt(entry.descriptorIndex)).str;
      DescriptorParser.parse(args, descriptor);
      // The return type is last in args, so popping it leaves only the argument types.
      retType = (Type)args.pop();
    }
  }

  public InterfaceMethodref_Info(DataInputStream is) throws IOException {
    classNameIndex = is.readUnsignedShort();
    nameAndTypeIndex = is.readUnsignedShort();
  }
}
