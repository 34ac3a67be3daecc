/*
 * Stands for java/lang/Throwable as a class with nothing of its own: no footprint, references,
 * constants, fields, static methods or initializer. Its one real job is to make ThrowableInstance
 * objects for the heap, each of which takes its stack trace when it is made.
 */
package maximum.jvm.builtintypes;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import maximum.jvm.ClassDef;
import maximum.jvm.Frame;
import maximum.jvm.HeapManager;
import maximum.jvm.ReferenceType;

/**
 * Built-in class for java/lang/Throwable: no constants, fields or static methods; its instances
 * are ThrowableInstance objects, the bottom part of every exception.
 */
public class ThrowableClass implements ClassDef {
	ClassDef superClass;

	public int getFootprint() { return 0; }
	public Vector getRefs() { return new Vector(0); }
	public void reload(DataInputStream s) throws IOException { }
	/**
	 * Returns false because there is no static initializer, so no frame is ever queued and a
	 * subclass's initialize counts nothing from here.
	 */
	public boolean initialize(HeapManager heap) { return false; }
	public ClassDef getSuperClass() { return superClass; }
	public String getQName() { return "java/lang/Throwable"; }
	public boolean implementsInterface(String iface) { return false; }
	public int getStaticDataSize() { return 0; }

	public long getConstant(int ref, HeapManager heap) {
		throw new InternalError("There are no constants in builtin class Throwable");
	}

	public long getField(String name) {
		throw new NoSuchFieldError("Field " + name + " does not exist in class Throwable");
	}

	public void setField(String name, long value) {
		throw new NoSuchFieldError("Field " + name + " does not exist in class Throwable");
	}

	public Frame callMethod(HeapManager heap, String signature, int[] stack, int base, int count) {
		throw new NoSuchMethodError("Method " + signature + " does not exist in class Throwable");
	}

	public ReferenceType createInstance(int refId, HeapManager heap) {
		// The instance captures the heap's current trace in its constructor, so exceptions the VM
		// makes without running a constructor still carry one.
		return new ThrowableInstance(heap, refId);
	}

	public ThrowableClass(HeapManager heap, ClassDef superClass) {
		this.superClass = superClass;
	}
}
