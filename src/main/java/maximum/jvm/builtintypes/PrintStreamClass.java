/*
 * Stands for java/io/PrintStream at class level. The class side has no constants, fields, static
 * storage or static methods, and every request for one throws InternalError. All printing is done
 * by the PrintStreamInstance objects that createInstance builds.
 */
package maximum.jvm.builtintypes;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import maximum.jvm.ClassDef;
import maximum.jvm.Frame;
import maximum.jvm.HeapManager;
import maximum.jvm.ReferenceType;

public class PrintStreamClass 
    implements ClassDef
{
    int refid;
    ClassDef superClass;

    public int getFootprint() { return 0; }

    public Vector getRefs() { return new Vector(0); }

    public void reload(DataInputStream s) throws IOException { }

    public boolean initialize(HeapManager m) {
	return false;
    }

    public boolean implementsInterface(String className) { return false; }

    public ClassDef getSuperClass() { return superClass; }
    public String getQName() { return "java/io/PrintStream"; }

    public long getConstant(int address,
			    HeapManager heap) {
	throw new InternalError("PrintStreamClass has no constants");
    }

    public Frame callMethod(HeapManager heap,
			    String signature,
			    int[] stack,
			    int base,
			    int count)
    {
	throw new InternalError("PrintStream has no static methods");
    }

    public long getField(String fieldName) {
	throw new InternalError("There are not fields in class PrintStream");
    }
    public void setField(String fieldName, long value) {
	throw new InternalError("There are not fields in class PrintStream");
    }

    public int getStaticDataSize() { return 0; }

    public ReferenceType createInstance(int id, HeapManager heap) {
	// The heap is passed on because the instance constructor allocates its own java/lang/Object
	// part at once.
	return new PrintStreamInstance(id, heap);
    }

    /**
     * Stored as given and returned unchanged by getSuperClass.
     */
    public PrintStreamClass(ObjectClass superClass) {
	this.superClass = superClass;
    }
}
