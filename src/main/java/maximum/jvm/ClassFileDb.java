package maximum.jvm;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

import maximum.jvm.builtintypes.DroidHandleClass;
import maximum.jvm.builtintypes.NativeClass;
import maximum.jvm.builtintypes.ObjectClass;
import maximum.jvm.builtintypes.PrintStreamClass;
import maximum.jvm.builtintypes.RuntimeClass;
import maximum.jvm.builtintypes.StringClass;
import maximum.jvm.builtintypes.ThrowableClass;
import maximum.jvm.loader.ClassFile;

/**
 * The loaded classes by slash-separated name: the built-ins and those read from class files.
 */
public class ClassFileDb {
	Hashtable loadedClasses = new Hashtable();

	private ClassStreamFactory factory;

	/** the classes' footprints, which are fixed once a class is read, summed as they are added */
	private int footprint;

	public ClassFileDb(ClassStreamFactory factory) {
		this.factory = factory;
	}

	/**
	 * Returns the class, reading it from its class file the first time. It is not initialized
	 * here. A dotted name is taken as the slashed one.
	 */
	public ClassDef get(String qName) throws IOException {
		qName = qName.replace('.', '/');
		ClassDef cdef = (ClassDef) loadedClasses.get(qName);

		if (cdef == null) {
			DataInputStream in = factory.get(qName);
			try {
				cdef = new ClassFile(this);
				cdef.reload(in);
			} finally {
				in.close();
			}
			add(qName, cdef);
		}
		return cdef;
	}

	public void loadBuiltIns(HeapManager heap) {
		ObjectClass object = new ObjectClass();

		add("java/lang/Object", object);
		add("java/lang/Native", new NativeClass(object));
		add("java/lang/Runtime", new RuntimeClass(object));
		add("java/io/PrintStream", new PrintStreamClass(object));
		add("colony/engine/DroidHandle", new DroidHandleClass(object));
		add("java/lang/String", new StringClass(heap, object));
		add("java/lang/Throwable", new ThrowableClass(heap, object));
	}

	private void add(String qName, ClassDef cdef) {
		loadedClasses.put(qName, cdef);
		footprint += cdef.getFootprint();
	}

	public int getFootprint() {
		return footprint;
	}
}
