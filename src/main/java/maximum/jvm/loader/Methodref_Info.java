package maximum.jvm.loader;

import java.io.DataInputStream;
import java.io.IOException;

import maximum.jvm.Type;
import maximum.utility.FastVector;

/**
 * instance of this class describes a reference to a class method.
 */
class Methodref_Info implements cp_info {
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
      cls.resolve(constPool);
      NameAndType_Info entry = (NameAndType_Info)constPool.elementAt(
          nameAndTypeIndex);
      methodName = 
          ((Utf8_Info)constPool.elementAt(entry.nameIndex)).str;
      descriptor = 
          ((Utf8_Info)constPool.elementAt(entry.descriptorIndex)).str;
      DescriptorParser.parse(args, descriptor);
      retType = (Type)args.pop();
    }
  }

  Methodref_Info(DataInputStream is) throws IOException {
    classNameIndex = is.readUnsignedShort();
    nameAndTypeIndex = is.readUnsignedShort();
  }
}
