/*
 * Stands for the built-in root class java/lang/Object. It has no superclass, constants, fields,
 * static storage or callable methods, so any field or method lookup that reaches it fails with
 * NoSuchFieldError or NoSuchMethodError. Its one working member is createInstance, which builds
 * ObjectInstance objects that carry the heap id they are given.
 */
package maximum.jvm.builtintypes;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import maximum.jvm.ClassDef;
import maximum.jvm.Frame;
import maximum.jvm.HeapManager;
import maximum.jvm.ReferenceType;

public class ObjectClass implements ClassDef {

    public int getFootprint() {
	return 0;
    }

    public Vector getRefs() {
	return new Vector(0);
    }

    public void reload(DataInputStream s) throws IOException {}
    
    public boolean initialize(HeapManager m) {
	return false;
    }

    public ClassDef getSuperClass() {
	// A null here ends the superclass chain, so code that walks getSuperClass must stop at this
	// class.
	return null;
    }

    public boolean hasSuperClass(String name) {
	return false;
    }

    public String getQName() {
	return "java/lang/Object";
    }

    public boolean implementsInterface(String name) {
	return false;
    }
    
    public long getConstant(int address,
			    HeapManager heap) 
    {
	throw new InternalError("There are no constants in builtin class"+
	   " Object");
    }

    public long getField(String fieldName) {
	throw new NoSuchFieldError("Field "+fieldName+
	    " does not exist in class Object");
    }

    public void setField(String fieldName, long value) {
	throw new NoSuchFieldError("Field "+fieldName+
	    " does not exist in class Object");
    }

    public int getStaticDataSize() {
	return 0;
    }

    public Frame callMethod(HeapManager heap,
			    String signature,
			    int[] stack,
			    int base,
			    int sp) 
    {
	throw new NoSuchMethodError("Method "+signature+
	    " does not exist in class Object");
    }

    public ReferenceType createInstance(int id, HeapManager heap) {
	// The heap argument is not passed on; the new object receives only its id.
	return new ObjectInstance(id);
    }
}
