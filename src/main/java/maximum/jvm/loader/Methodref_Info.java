package maximum.jvm.loader;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * instance of this class describes a reference to a class method; it is read and resolved as an
 * interface method reference is (ClassFile resolves the class entry with the rest of the pool).
 */
class Methodref_Info extends InterfaceMethodref_Info {
  Methodref_Info(DataInputStream is) throws IOException {
    super(is);
  }
}
