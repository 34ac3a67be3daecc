/*
 * Names each JVM bytecode opcode as a byte constant, so a byte fetched from a method's code array
 * can be compared straight against a name without masking. Opcodes from 0x80 up are written as the
 * opcode minus 256, so they fit Java's signed byte range while keeping the same bit pattern. The
 * lower-case aliases at the end repeat the same values under spellings usable as identifiers, with
 * a trailing underscore where the plain name is a Java keyword, as in goto_, new_, return_ and
 * instanceof_. As interface fields, every constant is implicitly public static final.
 */
package maximum.jvm;

/**
 * Jvm instructions.
 *
 */

public interface Instructions
{
	/**
	 * NOP through DCONST_1 take no operand bytes; the integer pushes are consecutive, so the
	 * pushed value is the opcode minus ICONST_0, e.g. ICONST_3 is 0x06 - 0x03 = 3 and ICONST_M1 is
	 * 0x02 - 0x03 = -1.
	 */
	byte	NOP =				0x00;
	byte    ACONST_NULL =       0x01;
	byte  	ICONST_M1 =         0x02;
	byte  	ICONST_0 =          0x03;
	byte  	ICONST_1 =          0x04;
	byte  	ICONST_2 =          0x05;
	byte  	ICONST_3 =          0x06;
	byte  	ICONST_4 =          0x07;
	byte  	ICONST_5 =          0x08;
	byte  	LCONST_0 =          0x09;
	byte  	LCONST_1 =          0x0a;
	byte  	FCONST_0 =          0x0b;
	byte  	FCONST_1 =          0x0c;
	byte  	FCONST_2 =          0x0d;
	byte  	DCONST_0 =          0x0e;
	byte  	DCONST_1 =          0x0f;
	/**
	 * BIPUSH is followed by one signed operand byte and SIPUSH by two; LDC takes a one-byte
	 * constant-pool index, while LDC_W and LDC2_W take two-byte indexes.
	 */
	byte  	BIPUSH =            0x10;
	byte  	SIPUSH =            0x11;
	byte  	LDC =               0x12;
	byte  	LDC_W =             0x13;
	byte  	LDC2_W =            0x14;
	/**
	 * The general loads read their local-variable slot from the next byte.
	 */
	byte  	ILOAD =             0x15;
	byte  	LLOAD =             0x16;
	byte  	FLOAD =             0x17;
	byte  	DLOAD =             0x18;
	byte  	ALOAD =             0x19;
	/**
	 * The short load forms run in blocks of four per type in the order I, L, F, D, A, so the slot
	 * is (opcode - ILOAD_0) % 4, e.g. DLOAD_2 is 0x1a + 3*4 + 2 = 0x28.
	 */
	byte  	ILOAD_0 =           0x1a;
	byte  	ILOAD_1 =           0x1b;
	byte  	ILOAD_2 =           0x1c;
	byte  	ILOAD_3 =           0x1d;
	byte  	LLOAD_0 =           0x1e;
	byte  	LLOAD_1 =           0x1f;
	byte  	LLOAD_2 =           0x20;
	byte  	LLOAD_3 =           0x21;
	byte  	FLOAD_0 =           0x22;
	byte  	FLOAD_1 =           0x23;
	byte  	FLOAD_2 =           0x24;
	byte  	FLOAD_3 =           0x25;
	byte  	DLOAD_0 =           0x26;
	byte  	DLOAD_1 =           0x27;
	byte  	DLOAD_2 =           0x28;
	byte  	DLOAD_3 =           0x29;
	byte  	ALOAD_0 =           0x2a;
	byte  	ALOAD_1 =           0x2b;
	byte  	ALOAD_2 =           0x2c;
	byte  	ALOAD_3 =           0x2d;
	/**
	 * Array loads take the array ref and an int index from the stack; BALOAD serves both byte and
	 * boolean arrays.
	 */
	byte  	IALOAD =            0x2e;
	byte  	LALOAD =            0x2f;
	byte  	FALOAD =            0x30;
	byte  	DALOAD =            0x31;
	byte  	AALOAD =            0x32;
	byte  	BALOAD =            0x33;
	byte  	CALOAD =            0x34;
	byte  	SALOAD =            0x35;
	/**
	 * The general stores mirror the general loads and also read their slot from the next byte.
	 */
	byte  	ISTORE =            0x36;
	byte  	LSTORE =            0x37;
	byte  	FSTORE =            0x38;
	byte  	DSTORE =            0x39;
	byte  	ASTORE =            0x3a;
	/**
	 * The short store forms use the same four-per-type layout as the short loads, from ISTORE_0 at
	 * 0x3b to ASTORE_3 at 0x4e.
	 */
	byte  	ISTORE_0 =          0x3b;
	byte  	ISTORE_1 =          0x3c;
	byte  	ISTORE_2 =          0x3d;
	byte  	ISTORE_3 =          0x3e;
	byte  	LSTORE_0 =          0x3f;
	byte  	LSTORE_1 =          0x40;
	byte  	LSTORE_2 =          0x41;
	byte  	LSTORE_3 =          0x42;
	byte  	FSTORE_0 =          0x43;
	byte  	FSTORE_1 =          0x44;
	byte  	FSTORE_2 =          0x45;
	byte  	FSTORE_3 =          0x46;
	byte  	DSTORE_0 =          0x47;
	byte  	DSTORE_1 =          0x48;
	byte  	DSTORE_2 =          0x49;
	byte  	DSTORE_3 =          0x4a;
	byte  	ASTORE_0 =          0x4b;
	byte  	ASTORE_1 =          0x4c;
	byte  	ASTORE_2 =          0x4d;
	byte  	ASTORE_3 =          0x4e;
	/**
	 * Array stores take the array ref, index and value from the stack.
	 */
	byte  	IASTORE =           0x4f;
	byte  	LASTORE =           0x50;
	byte  	FASTORE =           0x51;
	byte  	DASTORE =           0x52;
	byte  	AASTORE =           0x53;
	byte  	BASTORE =           0x54;
	byte  	CASTORE =           0x55;
	byte  	SASTORE =           0x56;
	/**
	 * The stack ops work on slots, not types, so the two-slot variants handle one long or double
	 * or two single-slot values.
	 */
	byte  	POP =               0x57;
	byte  	POP2 =              0x58;
	byte  	DUP =               0x59;
	byte  	DUP_X1 =            0x5a;
	byte  	DUP_X2 =            0x5b;
	byte  	DUP2 =              0x5c;
	byte  	DUP2_X1 =           0x5d;
	byte  	DUP2_X2 =           0x5e;
	byte  	SWAP =              0x5f;
	/**
	 * Arithmetic ops come in groups of four in the order I, L, F, D, so op index * 4 + type index
	 * gives the opcode, e.g. DMUL is 0x60 + 2*4 + 3 = 0x6b.
	 */
	byte  	IADD =              0x60;
	byte  	LADD =              0x61;
	byte  	FADD =              0x62;
	byte  	DADD =              0x63;
	byte  	ISUB =              0x64;
	byte  	LSUB =              0x65;
	byte  	FSUB =              0x66;
	byte  	DSUB =              0x67;
	byte  	IMUL =              0x68;
	byte  	LMUL =              0x69;
	byte  	FMUL =              0x6a;
	byte  	DMUL =              0x6b;
	byte  	IDIV =              0x6c;
	byte  	LDIV =              0x6d;
	byte  	FDIV =              0x6e;
	byte  	DDIV =              0x6f;
	byte  	IREM =              0x70;
	byte  	LREM =              0x71;
	byte  	FREM =              0x72;
	byte  	DREM =              0x73;
	byte  	INEG =              0x74;
	byte  	LNEG =              0x75;
	byte  	FNEG =              0x76;
	byte  	DNEG =              0x77;
	/**
	 * Shifts and bitwise ops exist only for int and long, so they alternate I, L instead of
	 * running in fours.
	 */
	byte  	ISHL =              0x78;
	byte  	LSHL =              0x79;
	byte  	ISHR =              0x7a;
	byte  	LSHR =              0x7b;
	byte  	IUSHR =             0x7c;
	byte  	LUSHR =             0x7d;
	byte  	IAND =              0x7e;
	byte  	LAND =              0x7f;
	/**
	 * 0x80 is 128, one past the largest byte, so subtracting 256 gives -128, whose
	 * two's-complement byte is 0x80; likewise GOTO is 167 - 256 = -89, stored as 0xa7, and (b &
	 * 0xff) turns it back into 167.
	 */
	byte  	IOR =               0x80 - 256;
	byte  	LOR =               0x81 - 256;
	byte  	IXOR =              0x82 - 256;
	byte  	LXOR =              0x83 - 256;
	/**
	 * IINC carries a slot byte and a signed increment byte.
	 */
	byte  	IINC =              0x84 - 256;
	/**
	 * Conversions are named source type, then target type; I2B, I2C and I2S narrow an int and
	 * leave an int.
	 */
	byte  	I2L =               0x85 - 256;
	byte  	I2F =               0x86 - 256;
	byte  	I2D =               0x87 - 256;
	byte  	L2I =               0x88 - 256;
	byte  	L2F =               0x89 - 256;
	byte  	L2D =               0x8a - 256;
	byte  	F2I =               0x8b - 256;
	byte  	F2L =               0x8c - 256;
	byte  	F2D =               0x8d - 256;
	byte  	D2I =               0x8e - 256;
	byte  	D2L =               0x8f - 256;
	byte  	D2F =               0x90 - 256;
	byte  	I2B =               0x91 - 256;
	byte  	I2C =               0x92 - 256;
	byte  	I2S =               0x93 - 256;
	/**
	 * The compares push -1, 0 or 1; the L and G float variants differ only in the result given
	 * when either operand is NaN.
	 */
	byte  	LCMP =              0x94 - 256;
	byte  	FCMPL =             0x95 - 256;
	byte  	FCMPG =             0x96 - 256;
	byte  	DCMPL =             0x97 - 256;
	byte  	DCMPG =             0x98 - 256;
	/**
	 * Conditional branches carry a signed two-byte offset relative to the branch opcode's own
	 * address.
	 */
	byte  	IFEQ =              0x99 - 256;
	byte  	IFNE =              0x9a - 256;
	byte  	IFLT =              0x9b - 256;
	byte  	IFGE =              0x9c - 256;
	byte  	IFGT =              0x9d - 256;
	byte  	IFLE =              0x9e - 256;
	byte  	IF_ICMPEQ =         0x9f - 256;
	byte  	IF_ICMPNE =         0xa0 - 256;
	byte  	IF_ICMPLT =         0xa1 - 256;
	byte  	IF_ICMPGE =         0xa2 - 256;
	byte  	IF_ICMPGT =         0xa3 - 256;
	byte  	IF_ICMPLE =         0xa4 - 256;
	byte  	IF_ACMPEQ =         0xa5 - 256;
	byte  	IF_ACMPNE =         0xa6 - 256;
	/**
	 * GOTO and JSR carry a two-byte offset; RET reads a local slot holding a return address.
	 */
	byte  	GOTO =              0xa7 - 256;
	byte  	JSR =               0xa8 - 256;
	byte  	RET =               0xa9 - 256;
	/**
	 * Both switches pad to a four-byte boundary after the opcode before their four-byte default,
	 * bounds or pairs.
	 */
	byte  	TABLESWITCH =       0xaa - 256;
	byte  	LOOKUPSWITCH =      0xab - 256;
	/**
	 * The return opcodes follow the I, L, F, D, A order, with RETURN for void methods last.
	 */
	byte  	IRETURN =           0xac - 256;
	byte  	LRETURN =           0xad - 256;
	byte  	FRETURN =           0xae - 256;
	byte  	DRETURN =           0xaf - 256;
	byte  	ARETURN =           0xb0 - 256;
	byte  	RETURN =            0xb1 - 256;
	/**
	 * Field and invoke opcodes take a two-byte constant-pool index; INVOKEINTERFACE adds a count
	 * byte and a zero byte.
	 */
	byte  	GETSTATIC =         0xb2 - 256;
	byte  	PUTSTATIC =         0xb3 - 256;
	byte  	GETFIELD =          0xb4 - 256;
	byte  	PUTFIELD =          0xb5 - 256;
	byte  	INVOKEVIRTUAL =     0xb6 - 256;
	byte  	INVOKESPECIAL =     0xb7 - 256;
	byte  	INVOKESTATIC =      0xb8 - 256;
	byte  	INVOKEINTERFACE =   0xb9 - 256;
	/**
	 * NEWARRAY takes a one-byte element type code, while ANEWARRAY and MULTIANEWARRAY take a pool
	 * index, the latter plus a dimension byte.
	 */
	byte  	NEW =               0xbb - 256;
	byte  	NEWARRAY =          0xbc - 256;
	byte  	ANEWARRAY =         0xbd - 256;
	byte  	ARRAYLENGTH =       0xbe - 256;
	byte  	ATHROW =            0xbf - 256;
	byte  	CHECKCAST =         0xc0 - 256;
	byte  	INSTANCEOF =        0xc1 - 256;
	byte  	MONITORENTER =      0xc2 - 256;
	byte  	MONITOREXIT =       0xc3 - 256;
	/**
	 * WIDE prefixes a load, store, RET or IINC so its slot index, and IINC's increment, take two
	 * bytes.
	 */
	byte  	WIDE =              0xc4 - 256;
	byte  	MULTIANEWARRAY =    0xc5 - 256;
	byte  	IFNULL =            0xc6 - 256;
	byte  	IFNONNULL =         0xc7 - 256;
	/**
	 * GOTO_W and JSR_W carry a four-byte offset.
	 */
	byte  	GOTO_W =            0xc8 - 256;
	byte  	JSR_W =             0xc9 - 256;
	byte  	BREAKPOINT =        0xca - 256;
	/** The names DynaFrame's case labels use for the opcodes above. */
	byte	nop = NOP, aconst_null = ACONST_NULL, iconst_m1 = ICONST_M1, iconst_0 = ICONST_0, iconst_1 = ICONST_1,
		iconst_2 = ICONST_2, iconst_3 = ICONST_3, iconst_4 = ICONST_4, iconst_5 = ICONST_5, lconst_0 = LCONST_0,
		lconst_1 = LCONST_1, fconst_0 = FCONST_0, fconst_1 = FCONST_1, fconst_2 = FCONST_2, dconst_0 = DCONST_0,
		dconst_1 = DCONST_1, bipush = BIPUSH, sipush = SIPUSH, ldc = LDC, ldc_w = LDC_W, ldc2_w = LDC2_W,
		iload = ILOAD, lload = LLOAD, fload = FLOAD, dload = DLOAD, aload = ALOAD, iload_0 = ILOAD_0,
		iload_1 = ILOAD_1, iload_2 = ILOAD_2, iload_3 = ILOAD_3, lload_0 = LLOAD_0, lload_1 = LLOAD_1,
		lload_2 = LLOAD_2, lload_3 = LLOAD_3, fload_0 = FLOAD_0, fload_1 = FLOAD_1, fload_2 = FLOAD_2,
		fload_3 = FLOAD_3, dload_0 = DLOAD_0, dload_1 = DLOAD_1, dload_2 = DLOAD_2, dload_3 = DLOAD_3,
		aload_0 = ALOAD_0, aload_1 = ALOAD_1, aload_2 = ALOAD_2, aload_3 = ALOAD_3, iaload = IALOAD,
		laload = LALOAD, faload = FALOAD, daload = DALOAD, aaload = AALOAD, baload = BALOAD, caload = CALOAD,
		saload = SALOAD, istore = ISTORE, lstore = LSTORE, fstore = FSTORE, dstore = DSTORE, astore = ASTORE,
		istore_0 = ISTORE_0, istore_1 = ISTORE_1, istore_2 = ISTORE_2, istore_3 = ISTORE_3,
		lstore_0 = LSTORE_0, lstore_1 = LSTORE_1, lstore_2 = LSTORE_2, lstore_3 = LSTORE_3,
		fstore_0 = FSTORE_0, fstore_1 = FSTORE_1, fstore_2 = FSTORE_2, fstore_3 = FSTORE_3,
		dstore_0 = DSTORE_0, dstore_1 = DSTORE_1, dstore_2 = DSTORE_2, dstore_3 = DSTORE_3,
		astore_0 = ASTORE_0, astore_1 = ASTORE_1, astore_2 = ASTORE_2, astore_3 = ASTORE_3, iastore = IASTORE,
		lastore = LASTORE, fastore = FASTORE, dastore = DASTORE, aastore = AASTORE, bastore = BASTORE,
		castore = CASTORE, sastore = SASTORE, pop = POP, pop2 = POP2, dup = DUP, dup_x1 = DUP_X1, dup_x2 = DUP_X2,
		dup2 = DUP2, dup2_x1 = DUP2_X1, dup2_x2 = DUP2_X2, swap = SWAP, iadd = IADD, ladd = LADD, fadd = FADD,
		dadd = DADD, isub = ISUB, lsub = LSUB, fsub = FSUB, dsub = DSUB, imul = IMUL, lmul = LMUL, fmul = FMUL,
		dmul = DMUL, idiv = IDIV, ldiv = LDIV, fdiv = FDIV, ddiv = DDIV, irem = IREM, lrem = LREM, frem = FREM,
		drem = DREM, ineg = INEG, lneg = LNEG, fneg = FNEG, dneg = DNEG, ishl = ISHL, lshl = LSHL, ishr = ISHR,
		lshr = LSHR, iushr = IUSHR, lushr = LUSHR, iand = IAND, land = LAND, ior = IOR, lor = LOR, ixor = IXOR,
		lxor = LXOR, iinc = IINC, i2l = I2L, i2f = I2F, i2d = I2D, l2i = L2I, l2f = L2F, l2d = L2D, f2i = F2I,
		f2l = F2L, f2d = F2D, d2i = D2I, d2l = D2L, d2f = D2F, i2b = I2B, i2c = I2C, i2s = I2S, lcmp = LCMP,
		fcmpl = FCMPL, fcmpg = FCMPG, dcmpl = DCMPL, dcmpg = DCMPG, ifeq = IFEQ, ifne = IFNE, iflt = IFLT,
		ifge = IFGE, ifgt = IFGT, ifle = IFLE, if_icmpeq = IF_ICMPEQ, if_icmpne = IF_ICMPNE,
		if_icmplt = IF_ICMPLT, if_icmpge = IF_ICMPGE, if_icmpgt = IF_ICMPGT, if_icmple = IF_ICMPLE,
		if_acmpeq = IF_ACMPEQ, if_acmpne = IF_ACMPNE, goto_ = GOTO, jsr = JSR, ret = RET,
		tableswitch = TABLESWITCH, lookupswitch = LOOKUPSWITCH, ireturn = IRETURN, lreturn = LRETURN,
		freturn = FRETURN, dreturn = DRETURN, areturn = ARETURN, return_ = RETURN, getstatic = GETSTATIC,
		putstatic = PUTSTATIC, getfield = GETFIELD, putfield = PUTFIELD, invokevirtual = INVOKEVIRTUAL,
		invokespecial = INVOKESPECIAL, invokestatic = INVOKESTATIC, invokeinterface = INVOKEINTERFACE, new_ = NEW,
		newarray = NEWARRAY, anewarray = ANEWARRAY, arraylength = ARRAYLENGTH, athrow = ATHROW,
		checkcast = CHECKCAST, instanceof_ = INSTANCEOF, monitorenter = MONITORENTER, monitorexit = MONITOREXIT,
		wide = WIDE, multianewarray = MULTIANEWARRAY, ifnull = IFNULL, ifnonnull = IFNONNULL, goto_w = GOTO_W,
		jsr_w = JSR_W;
}
