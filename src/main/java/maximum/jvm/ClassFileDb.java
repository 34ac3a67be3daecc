package maximum.jvm;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;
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
			loadedClasses.put(qName, cdef);
		}
		return cdef;
	}

	public void loadBuiltIns(HeapManager heap) {
		ObjectClass object = new ObjectClass();

		loadedClasses.put("java/lang/Object", object);
		loadedClasses.put("java/lang/Native", new NativeClass(object));
		loadedClasses.put("java/lang/Runtime", new RuntimeClass(object));
		loadedClasses.put("java/io/PrintStream", new PrintStreamClass(object));
		loadedClasses.put("colony/engine/DroidHandle", new DroidHandleClass(object));
		loadedClasses.put("java/lang/String", new StringClass(heap, object));
		loadedClasses.put("java/lang/Throwable", new ThrowableClass(heap, object));
	}

	public int getFootprint() {
		int n = 0;

		for (Enumeration e = loadedClasses.elements(); e.hasMoreElements();) {
			n += ((ClassDef) e.nextElement()).getFootprint();
		}
		return n;
	}
}
