/*
 * Describes the builtin class colony/engine/DroidHandle to the interpreter. It has no constants,
 * fields, static data or methods of its own, and any attempt to read, write, call or instantiate
 * through it throws an error. The only information it carries is the superclass link and the
 * single interface it reports.
 */
package maximum.jvm.builtintypes;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import maximum.jvm.ClassDef;
import maximum.jvm.Frame;
import maximum.jvm.HeapManager;
import maximum.jvm.ReferenceType;

public class DroidHandleClass implements ClassDef {

    /**
     * Set once by the constructor and returned unchanged by getSuperClass.
     */
    ClassDef superClass;
    public String getQName() { return "colony/engine/DroidHandle"; }

    public boolean implementsInterface(String name) {
        return name.equals("colony/common/DroidHandle");
    }

    public long getConstant(int i, HeapManager h) {
        throw new InternalError("There are no constants in builtin class DroidHandle");
    }

    public long getField(String name) {
        throw new NoSuchFieldError
            (new StringBuffer("Field ").append(name)
             .append(" does not exist in class DroidHandle").toString());
    }
    public void setField(String name, long val) {
        throw new NoSuchFieldError
            (new StringBuffer("Field ").append(name)
             .append(" does not exist in class DroidHandle").toString());
    }

    public int getStaticDataSize() { return 0; }

    public Frame callMethod(HeapManager h, String name, int[] stack, int base, int count) {
        throw new NoSuchMethodError
            (new StringBuffer("Method ").append(name)
             .append(" does not exist in class DroidHandle").toString());
    }

    public ReferenceType createInstance(int id, HeapManager h) {
        throw new InternalError("You may not create DroidHandles");
    }

    /**
     * Always false, since there is no static state to set up; this matches getStaticDataSize
     * returning 0.
     */
    public boolean initialize(HeapManager h) { return false; }

    public ClassDef getSuperClass() { return superClass; }

    public int getFootprint() { return 0; }

    /**
     * A new empty vector on each call, because the class holds no heap references.
     */
    public Vector getRefs() {
        return new Vector(0);
    }

    /**
     * No static data exists, so the stream is left unread.
     */
    public void reload(DataInputStream in) throws IOException { }
    
    public DroidHandleClass(ClassDef sup) {
        superClass = sup;
    }

}
