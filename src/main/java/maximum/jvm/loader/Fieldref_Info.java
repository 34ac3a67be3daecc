/*
 * Holds a field reference as two pool indexes and turns it, on the first resolve, into the owning
 * class name, the field name and its parsed type. It follows the class entry and a name-and-type
 * entry, whose own indexes point at Utf8 strings.
 */
package maximum.jvm.loader;

import java.io.DataInputStream;
import java.io.IOException;

import maximum.jvm.Type;
import maximum.utility.FastVector;

/**
 * instance of this class describes a field reference.
 */
class Fieldref_Info implements cp_info {
  int    classNameIndex;
  int    nameAndTypeIndex;
  String className;
  String fieldName;
  Type   type;

  public void resolve(FastVector constPool) {
    // A non-null class name means resolve already ran, so later calls do nothing.
    if (className == null) {
      Class_Info cls = (Class_Info)constPool.elementAt(classNameIndex);
      cls.resolve(constPool);
      className = cls.name;
      
      NameAndType_Info entry = (NameAndType_Info)constPool.elementAt(
          nameAndTypeIndex);
      
      fieldName = 
          ((Utf8_Info)constPool.elementAt(entry.nameIndex)).str;
      type      =  DescriptorParser.parseField(
          ((Utf8_Info)constPool.elementAt(entry.descriptorIndex)).str);
    }
  }

  public Fieldref_Info(DataInputStream is) throws IOException {
    classNameIndex = is.readUnsignedShort();
    nameAndTypeIndex = is.readUnsignedShort();
  }

  public Fieldref_Info(int classNameIndex, int nameAndTypeIndex) {
    this.classNameIndex = classNameIndex;
    this.nameAndTypeIndex = nameAndTypeIndex;
  }
}
