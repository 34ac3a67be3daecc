/*
 * Parses a class file stream into a constant pool, field layouts, a method table and the source
 * file name, then serves constants, static fields and static methods to the interpreter. reload
 * must run before any other call, since every lookup reads the tables it fills. Superclasses and
 * interfaces are fetched by name through the class database only when a lookup, initialization or
 * instance creation first needs them. Static field and method lookups that miss here go on to the
 * interfaces and then up the superclass chain.
 */
package maximum.jvm.loader;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import maximum.jvm.ClassDef;
import maximum.jvm.ClassFileDb;
import maximum.jvm.Frame;
import maximum.jvm.HeapManager;
import maximum.jvm.ProgramException;
import maximum.jvm.ReferenceType;
import maximum.jvm.Trap;
import maximum.jvm.Types;
import maximum.utility.FastVector;
import maximum.utility.Integers;

/**
 * A class loaded from a class file: its constant pool, methods, static field values and the
 * layout of its instances' own fields.
 */
public class ClassFile implements ClassDef, Types {
	private ClassFileDb db;
	private FastVector pool;
	private int accessFlags;
	private String qName, superName, fileName;
	private String[] interfaces;
	private ClassDef superClass;
	/** descriptor followed by name, e.g. "(I)Vfoo", to Method_Info */
	private Hashtable methods = new Hashtable();
	/** static fields: name to Field_Info, and name to the value as a Long */
	private Hashtable statics = new Hashtable();
	private Hashtable staticValues = new Hashtable();
	/** instance fields: name to slot index in the instance's values, and which slots hold references */
	Hashtable fieldIndex = new Hashtable();
	boolean[] fieldIsRef;
	private boolean initialized;

	public ClassFile(ClassFileDb db) {
		this.db = db;
	}

	public void reload(DataInputStream is) throws IOException {
		// Both words are skipped without any check.
		is.readInt();	// magic
		is.readInt();	// minor and major version
		// The stored count is one more than the number of entries, and slot 0 is padded with null
		// so pool indexes match element indexes; a count of 5 gives entries at 1 to 4.
		int count = is.readUnsignedShort();
		pool = new FastVector(count);
		pool.addElement(null);
		for (int i = 1; i<count; i++) {
			int tag = is.readUnsignedByte();
			switch (tag) {
				case 1: pool.addElement(new Utf8_Info(is)); break;
				case 3: pool.addElement(new Integer_Info(is)); break;
				case 4: pool.addElement(new Float_Info(is)); break;
				// longs and doubles take two slots
				case 5: pool.addElement(new Long_Info(is)); pool.addElement(null); i++; break;
				case 6: pool.addElement(new Double_Info(is)); pool.addElement(null); i++; break;
				case 7: pool.addElement(new Class_Info(is)); break;
				case 8: pool.addElement(new String_Info(is)); break;
				case 9: pool.addElement(new Fieldref_Info(is)); break;
				case 10: pool.addElement(new Methodref_Info(is)); break;
				case 11: pool.addElement(new InterfaceMethodref_Info(is)); break;
				case 12: pool.addElement(new NameAndType_Info(is)); break;
				default: throw new ClassFormatError("constant pool tag "+tag);
			}
		}
		// Entries refer to other entries by index, possibly later ones, so names are resolved only
		// after the whole pool is read; the null second slots of longs and doubles are skipped.
		for (int i = 1; i<count; i++) {
			if (pool.elementAt(i) != null)
				((cp_info)pool.elementAt(i)).resolve(pool);
		}
		accessFlags = is.readUnsignedShort();
		qName = getRefClassName(is.readUnsignedShort());
		int superIndex = is.readUnsignedShort();
		// An index of 0 means there is no superclass, which the class file format allows only for
		// java/lang/Object.
		superName = (superIndex == 0) ? null : getRefClassName(superIndex);
		interfaces = new String[is.readUnsignedShort()];
		for (int i = 0; i<interfaces.length; i++)
			interfaces[i] = getRefClassName(is.readUnsignedShort());
		// Statics start at 0; instance fields get slots in declaration order, so fields int a,
		// static b, String c give a slot 0 and c slot 1, with fieldIsRef {false, true}.
		count = is.readUnsignedShort();
		Vector refs = new Vector();
		for (int i = 0; i<count; i++) {
			Field_Info f = new Field_Info(is, pool);
			if (f.isStatic()) {
				statics.put(f.fieldName, f);
				staticValues.put(f.fieldName, new Long(0));
			} else {
				fieldIndex.put(f.fieldName, Integers.getInt(refs.size()));
				refs.add(Boolean.valueOf(f.type.type == TYPE_REF));
			}
		}
		fieldIsRef = new boolean[refs.size()];
		for (int i = 0; i<fieldIsRef.length; i++)
			fieldIsRef[i] = ((Boolean)refs.get(i)).booleanValue();
		count = is.readUnsignedShort();
		for (int i = 0; i<count; i++) {
			Method_Info m = new Method_Info(is, pool);
			methods.put(m.descriptor+m.methodName, m);
		}
		count = is.readUnsignedShort();
		for (int i = 0; i<count; i++) {
			Attribute_Info a = new Attribute_Info(is, pool);
			// Only SourceFile is kept; all other class attributes are read past and dropped.
			if (a.name.equals("SourceFile"))
				fileName = new SourceFile(a.getStream(), pool).fileName;
		}
	}

	/**
	 * Sets the ConstantValue statics and queues the static initializer, then makes sure the
	 * superclass and interfaces are initialized; their initializers are queued above this one, so
	 * they run first. Runs once.
	 */
	public boolean initialize(HeapManager heap) {
		if (initialized)
			return false;
		// The flag is set before any work, so a repeated or circular call through superclasses or
		// interfaces returns false at once instead of queuing the initializer twice.
		initialized = true;
		try {
			for (Enumeration e = statics.elements(); e.hasMoreElements();) {
				Field_Info f = (Field_Info)e.nextElement();
				// A ConstantValue attribute's body is a two-byte pool index; getConstant turns it
				// into slot bits or a string reference.
				if (f.constantValue != null)
					setField(f.fieldName, getConstant(f.constantValue.getStream().readUnsignedShort(), heap));
			}
			boolean queued = false;
			Method_Info clinit = (Method_Info)methods.get("()V<clinit>");
			if (clinit != null) {
				heap.invokeFrame(new DynaFrame(this, heap, clinit, new int[0], 0, 0));
				queued = true;
			}
			// The result is true when any frame was queued here or by an ancestor, which tells the
			// caller it must let those frames run first.
			if (superName != null && getSuperClass().initialize(heap))
				queued = true;
			for (int i = 0; i<interfaces.length; i++) {
				if (load(interfaces[i]).initialize(heap))
					queued = true;
			}
			return queued;
		} catch (IOException e) {
			throw new NoClassDefFoundError(e.getMessage());
		} catch (ProgramException e) {
			throw new InternalError("stack overflow while initializing "+qName);
		}
	}

	public ClassDef getSuperClass() {
		// The superclass is loaded on first request and cached; it stays null only when the class
		// has no superclass.
		if (superClass == null && superName != null)
			superClass = load(superName);
		return superClass;
	}

	private ClassDef load(String name) {
		try {
			return db.get(name);
		} catch (IOException e) {
			throw new NoClassDefFoundError(name);
		}
	}

	/**
	 * True when iface is one of this class's interfaces or one they extend.
	 */
	public boolean implementsInterface(String iface) {
		for (int i = 0; i<interfaces.length; i++) {
			// Each interface's superinterfaces are searched through recursion; the superclass is
			// not searched here.
			if (interfaces[i].equals(iface) || load(interfaces[i]).implementsInterface(iface))
				return true;
		}
		return false;
	}

	public String getQName() {
		return qName;
	}

	public String getFileName() {
		return fileName;
	}

	public boolean isAccessSuperSet() {
		// Tests the ACC_SUPER access flag, 0x20, which changes how invokespecial picks a method.
		return (accessFlags & 0x20) != 0;
	}

	public long getConstant(int ref, HeapManager heap) {
		Object entry = pool.elementAt(ref);
		if (entry instanceof String_Info)
			return heap.getRefToConstString(((String_Info)entry).str);
		if (entry instanceof Class_Info) {
			String name = ((Class_Info)entry).name;
			try {
				return heap.forName(name).getRefId();
			} catch (Trap t) {
				// the class is loaded now and its initializer queued
				return getConstant(ref, heap);
			} catch (ProgramException e) {
				throw new NoClassDefFoundError(name);
			}
		}
		// Ints and floats come back as slot bits from the entry itself.
		return ((ConstantInfo)entry).getData();
	}

	Fieldref_Info getFieldRef(int ref) {
		return (Fieldref_Info)pool.elementAt(ref);
	}

	Methodref_Info getMethodRef(int ref) {
		return (Methodref_Info)pool.elementAt(ref);
	}

	InterfaceMethodref_Info getInterfaceMethodRef(int ref) {
		return (InterfaceMethodref_Info)pool.elementAt(ref);
	}

	String getRefClassName(int ref) {
		return ((Class_Info)pool.elementAt(ref)).name;
	}

	Method_Info getMethod(String methodDesc) {
		return (Method_Info)methods.get(methodDesc);
	}

	/**
	 * Static fields are looked up here, then in the superclass and the interfaces.
	 */
	public long getField(String fieldName) {
		Long value = (Long)staticValues.get(fieldName);
		// A value is present only for statics this class declares, since reload put every declared
		// static in with 0.
		if (value != null)
			return value.longValue();
		return findStatic(fieldName).getField(fieldName);
	}

	public void setField(String fieldName, long value) {
		if (staticValues.containsKey(fieldName))
			staticValues.put(fieldName, new Long(value));
		else
			findStatic(fieldName).setField(fieldName, value);
	}

	private ClassDef findStatic(String fieldName) {
		for (int i = 0; i<interfaces.length; i++) {
			// Each interface is cast to ClassFile, so interfaces must be loaded from class files.
			ClassFile iface = (ClassFile)load(interfaces[i]);
			// hasStatic also checks superinterfaces, so interface constants are found before
			// anything in the superclass.
			if (iface.hasStatic(fieldName))
				return iface;
		}
		// The superclass's own getField or setField continues the search up the chain.
		return getSuperClass();
	}

	/**
	 * True when this class or one of its interfaces declares the static field.
	 */
	private boolean hasStatic(String fieldName) {
		if (staticValues.containsKey(fieldName))
			return true;
		for (int i = 0; i<interfaces.length; i++) {
			if (((ClassFile)load(interfaces[i])).hasStatic(fieldName))
				return true;
		}
		return false;
	}

	public int getStaticDataSize() {
		return staticValues.size();
	}

	public int getFootprint() {
		// Each static takes one 8-byte slot, so three statics give a footprint of 24.
		return 8*staticValues.size();
	}

	public Vector getRefs() {
		Vector ret = new Vector();
		for (Enumeration e = statics.elements(); e.hasMoreElements();) {
			Field_Info f = (Field_Info)e.nextElement();
			// Every key in statics also has an entry in staticValues, since reload adds both
			// together.
			long value = ((Long)staticValues.get(f.fieldName)).longValue();
			// Only non-null reference statics are reported, each as its heap reference id.
			if (f.type.type == TYPE_REF && value != 0)
				ret.add(Integers.getInt((int)value));
		}
		return ret;
	}

	public ReferenceType createInstance(int refId, HeapManager heap) throws ProgramException {
		return new ClassFileInstance(this, refId, heap);
	}

	/**
	 * Static methods are looked up here, then in the superclass.
	 */
	public Frame callMethod(HeapManager heap, String methodDesc, int[] params, int base, int count) {
		Method_Info m = getMethod(methodDesc);
		if (m == null)
			return getSuperClass().callMethod(heap, methodDesc, params, base, count);
		// The frame runs the method against this class's pool, with count argument words taken
		// from params starting at base.
		return new DynaFrame(this, heap, m, params, base, count);
	}
}
