/*
 * Reads one field entry of a class file from the stream and at once resolves its name and parsed
 * type through the constant pool, so the pool must already be filled. An attribute named
 * ConstantValue is also kept on its own and marks the field as constant.
 */
package maximum.jvm.loader;

import java.io.DataInputStream;
import java.io.IOException;

import maximum.jvm.Type;
import maximum.utility.FastVector;

/**
 * instance of this class describe a field.
 */
public class Field_Info {
  int  nameIndex;
  int  descriptorIndex;
  int  accessFlags;
  FastVector  attributes;
  String fieldName;
  Type type;
  boolean isConst;
  boolean isStatic;
  Attribute_Info constantValue;
  
  boolean isStatic() {
    return isStatic;
  }
  
  Field_Info (DataInputStream is, FastVector constantPool) throws IOException {
    accessFlags = is.readShort();
    // Bit 0x8 of the access flags marks a static field.
    isStatic = ((accessFlags & 0x8) != 0);
    nameIndex = is.readUnsignedShort();
    descriptorIndex = is.readUnsignedShort();
    short attributeCount = is.readShort();
	
    attributes = new FastVector(attributeCount);
    for (int i=0; i<attributeCount; i++) {
      Attribute_Info attribute = new Attribute_Info (is, constantPool);
      if (attribute.name.equals("ConstantValue")) {
        constantValue = attribute;
        isConst = true;
      }
      attributes.addElement(attribute);
    }
    // The name and descriptor indexes must point at Utf8 entries, or the casts throw.
    fieldName = ((Utf8_Info)constantPool.elementAt(nameIndex)).str;
	
    type = DescriptorParser.parseField(
        ((Utf8_Info)constantPool.elementAt(descriptorIndex)).str);
  }
}
