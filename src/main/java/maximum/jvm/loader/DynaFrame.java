/*
 * Interprets one method's bytecode, one instruction per call(), against an int array of locals and
 * an int operand stack. Two parallel boolean arrays mark which slots hold heap handles, so that
 * getRefs can report them. A long or double is split over two adjacent slots, with the low word
 * first. Invoke instructions build a callee frame through callMethod and pass it to
 * heap.invokeFrame. Return instructions set returnValue and retType and call heap.returnFrame,
 * while giveRet, giveRefRet and giveException push results or exceptions in from outside. An
 * instruction that gets a Trap while fetching a class puts pc back on its opcode, so a later
 * call() runs it again.
 */
package maximum.jvm.loader;

import java.util.Vector;

import maximum.jvm.ClassDef;
import maximum.jvm.Frame;
import maximum.jvm.HeapManager;
import maximum.jvm.Instructions;
import maximum.jvm.ProgramException;
import maximum.jvm.ReferenceType;
import maximum.jvm.Trap;
import maximum.jvm.Type;
import maximum.jvm.Types;
import maximum.jvm.builtintypes.ArrayInstance;
import maximum.utility.ASSERT;
import maximum.utility.FastVector;
import maximum.utility.Integers;

/**
 * The opcode names used as case labels and the TYPE_ constants are not declared in this class, so
 * they come in through the implemented interfaces.
 */
public class DynaFrame implements Frame, Instructions, Types {
	private ClassFile classFile;
	private HeapManager heap;
	private Method_Info method;
	private boolean isSynchronized;
	/**
	 * The method's bytecode; every multi-byte operand in it is read big-endian, high byte first.
	 */
	private byte[] code;
	/**
	 * pc is the index of the next byte to read, so while an instruction runs it walks over that
	 * instruction's operand bytes; argCount is the next local slot pushArg fills.
	 */
	private int pc, argCount;
	// Where the instruction that runs or last ran starts: pc is past it, or back on it when a
	// class it uses is being initialised.
	private int opPc;
	/**
	 * The value a return instruction leaves for getRet: the bits of an int or float, a handle, or
	 * a long or double packed into 64 bits. When no handler matches, it holds the thrown handle
	 * instead.
	 */
	private long returnValue;
	/**
	 * Every slot holds 32 bits. A long or double takes two adjacent slots with the low word at the
	 * lower index: lconst_1 leaves 1 in the first slot and 0 in the second.
	 */
	private int[] localVars, operandStack;
	/**
	 * True marks a slot whose int is a heap handle, and these flags are what getRefs reports. Each
	 * push or store must set the flag of the slot it writes, or a stale flag survives.
	 */
	private boolean[] localTypes, operandTypes;
	/**
	 * Count of used operand slots: operandStack[top-1] is the top value and operandStack[top] is
	 * the next free slot.
	 */
	private int top;
	/**
	 * Set by processException when no entry in this method's catch table matches; it is read
	 * through unhandledException.
	 */
	private boolean inExcept;
	private int retSize, footprint;
	/**
	 * One of the TYPE_ constants, set by the return instruction that ended the frame.
	 */
	private int retType;
	
	public int getFootprint() {
		return footprint;
	}
	
	/**
	 * Collects the handles this frame holds: flagged operand slots below top, then flagged locals.
	 * The initial capacity is the largest number of handles there can be.
	 */
	public Vector getRefs() {
		Vector ret = new Vector(top+localVars.length);
		for (int i = 0; i<top; i++) {
			if (operandTypes[i])
				ret.add(Integers.getInt(operandStack[i]));
		}
		for (int i = 0; i<localVars.length; i++) {
			if (localTypes[i])
				ret.add(Integers.getInt(localVars[i]));
		}
		return ret;
	}
	
	public int getRetType() {
		return retType;
	}
	
	/**
	 * Pushes a callee's handle and flags its slot, so getRefs reports it from the next instruction
	 * on.
	 */
	public void giveRefRet(int ret) {
		operandTypes[top]=true;
		operandStack[top++]=ret;
	}
	
	/**
	 * Clears the flag as well, so a slot that held a handle before is no longer reported.
	 */
	public void giveRet(int ret) {
		operandTypes[top]=false;
		operandStack[top++]=ret;
	}
	
	/**
	 * Low word first, matching the layout every long and double instruction reads back:
	 * 0x0000000500000003L becomes 3, then 5.
	 */
	public void giveRet(long ret) {
		operandTypes[top]=false;
		operandStack[top++]=(int)ret;
		operandTypes[top]=false;
		operandStack[top++]=(int)(ret>>32);
	}
	
	/**
	 * Cuts the stack to one slot holding the exception handle, then searches the catch table at
	 * opPc. If nothing matches, processException has set inExcept, and the frame goes to
	 * heap.returnFrame.
	 */
	public void giveException(int ex) {
		top = 1;
		operandTypes[0] = true; operandStack[0] = ex;
		if (!processException())
			heap.returnFrame();
	}
	
	/**
	 * Fills locals in call order from slot 0, so the receiver, when there is one, lands in slot 0.
	 */
	private final void pushArg(int value) {
		localVars[argCount++] = value;
	}
	
	public boolean unhandledException() {
		return inExcept;
	}
	
	public long getRet() { return returnValue; }
	
	/**
	 * Runs exactly one instruction at pc and returns incr minus one. The GC hook runs before each
	 * instruction, so the reference flags must be correct at every instruction boundary.
	 */
	public int call(int incr) {
		try {
			// Runs before opPc and pc move, so the hook sees the flags exactly as the previous
			// instruction left them.
			heap.handleGC();
			// processException matches handler ranges against this start. By the time of a fault,
			// pc may already sit past operand bytes or at a branch target.
			opPc = pc;
			// pc moves past the opcode here, and each case reads its operand bytes with further
			// pc++. After a case, pc is on the next instruction unless a branch, switch, retry or
			// handler set it.
			switch (code[pc++]) {
				case nop:
				break;
				// Null is handle 0, flagged as a reference like any other handle.
				case aconst_null:
					operandTypes[top]=true;
					operandStack[top++] = 0;
				break;
				case iconst_m1:
					operandTypes[top]=false;
					operandStack[top++] = -1;
				break;
				case iconst_0:
					operandTypes[top]=false;
					operandStack[top++] = 0;
				break;
				case iconst_1:
					operandTypes[top]=false;
					operandStack[top++] = 1;
				break;
				case iconst_2:
					operandTypes[top]=false;
					operandStack[top++] = 2;
				break;
				case iconst_3:
					operandTypes[top]=false;
					operandStack[top++] = 3;
				break;
				case iconst_4:
					operandTypes[top]=false;
					operandStack[top++] = 4;
				break;
				case iconst_5:
					operandTypes[top]=false;
					operandStack[top++] = 5;
				break;
				case lconst_0:
					operandTypes[top]=false;
					operandStack[top++] = 0;
					operandTypes[top]=false;
					operandStack[top++] = 0;
				break;
				case lconst_1:
					operandTypes[top]=false;
					operandStack[top++] = 1;
					operandTypes[top]=false;
					operandStack[top++] = 0;
				break;
				case fconst_0:
					operandTypes[top]=false;
					operandStack[top++] = Float.floatToIntBits(0f);
				break;
				case fconst_1:
					operandTypes[top]=false;
					operandStack[top++] = Float.floatToIntBits(1f);
				break;
				case fconst_2:
					operandTypes[top]=false;
					operandStack[top++] = Float.floatToIntBits(2f);
				break;
				case dconst_0: {
					// The double's 64 bits are split like a long: low word pushed first, high word
					// above it.
					long l = Double.doubleToLongBits(0);
					operandTypes[top]=false;
					operandStack[top++] = (int)l;
					operandTypes[top]=false;
					operandStack[top++] = (int)(l>>32);
				} break;
				case dconst_1: {
					long l = Double.doubleToLongBits(1);
					operandTypes[top]=false;
					operandStack[top++] = (int)l;
					operandTypes[top]=false;
					operandStack[top++] = (int)(l>>32);
				} break;
				// The operand byte is signed and sign-extends: byte 0xF6 pushes -10.
				case bipush:
					operandTypes[top]=false;
					operandStack[top++] = code[pc++];
				break;
				// The first byte keeps its sign and the second is masked. Java evaluates the left
				// pc++ first, so bytes 0xFF 0x38 give (-1<<8)|0x38 = -200.
				case sipush:
					operandTypes[top]=false;
					operandStack[top++] = (code[pc++]<<8) | (code[pc++]&0xff);
				break;
				case ldc:
					operandTypes[top]=false;
					// The index byte is masked to 0..255. The constant comes back as a long, and
					// only its low 32 bits are pushed.
					operandStack[top++]=(int)classFile.getConstant(code[pc++]&0xff, heap);
				break;
				case ldc_w:
					operandTypes[top]=false;
					// 16-bit unsigned index; the high byte is read first because the left
					// operand's pc++ runs first.
					operandStack[top++]=(int)classFile.getConstant(((code[pc++]&0xff)<<8) | (code[pc++]&0xff), heap);
				break;
				case ldc2_w: {
					// The 64-bit constant is split into two slots, low word below the high word.
					long l = classFile.getConstant((code[pc++]&0xff)<<8 | (code[pc++]&0xff), heap);
					operandTypes[top]=false;
					operandStack[top++]= (int)l;
					operandTypes[top]=false;
					operandStack[top++]= (int)(l>>32);
				} break;
				case iload:
					operandTypes[top]=false;
					// The index byte is masked, so slots 0..255 are reachable here; wide() handles
					// larger indices.
					operandStack[top++] = localVars[code[pc++]&0xff];
				break;
				case lload: {
					// The long's low word is in slot offset and its high word in offset+1. Pushing
					// them in that order keeps low below high on the stack.
					int offset = code[pc++]&0xff;
					operandTypes[top]=false;
					operandStack[top++] = localVars[offset];
					operandTypes[top]=false;
					operandStack[top++] = localVars[offset+1];
				} break;
				case fload:
					operandTypes[top]=false;
					operandStack[top++] = localVars[code[pc++]&0xff];
				break;
				case dload: {
					int offset = code[pc++]&0xff;
					operandTypes[top]=false;
					operandStack[top++] = localVars[offset];
					operandTypes[top]=false;
					operandStack[top++] = localVars[offset+1];
				} break;
				case aload:
					// Flagged so the handle stays visible to getRefs while it is on the stack.
					operandTypes[top]=true;
					operandStack[top++] = localVars[code[pc++]&0xff];
				break;
				case iload_0:
					operandTypes[top]=false;
					operandStack[top++] = localVars[0];
				break;
				case iload_1:
					operandTypes[top]=false;
					operandStack[top++] = localVars[1];
				break;
				case iload_2:
					operandTypes[top]=false;
					operandStack[top++] = localVars[2];
				break;
				case iload_3:
					operandTypes[top]=false;
					operandStack[top++] = localVars[3];
				break;
				case lload_0:
					// Each lload_n and dload_n reads slots n and n+1, low then high.
					operandTypes[top]=false;
					operandStack[top++] = localVars[0];
					operandTypes[top]=false;
					operandStack[top++] = localVars[1];
				break;
				case lload_1:
					operandTypes[top]=false;
					operandStack[top++] = localVars[1];
					operandTypes[top]=false;
					operandStack[top++] = localVars[2];
				break;
				case lload_2:
					operandTypes[top]=false;
					operandStack[top++] = localVars[2];
					operandTypes[top]=false;
					operandStack[top++] = localVars[3];
				break;
				case lload_3:
					operandTypes[top]=false;
					operandStack[top++] = localVars[3];
					operandTypes[top]=false;
					operandStack[top++] = localVars[4];
				break;
				case fload_0:
					operandTypes[top]=false;
					operandStack[top++] = localVars[0];
				break;
				case fload_1:
					operandTypes[top]=false;
					operandStack[top++] = localVars[1];
				break;
				case fload_2:
					operandTypes[top]=false;
					operandStack[top++] = localVars[2];
				break;
				case fload_3:
					operandTypes[top]=false;
					operandStack[top++] = localVars[3];
				break;
				case dload_0:
					operandTypes[top]=false;
					operandStack[top++] = localVars[0];
					operandTypes[top]=false;
					operandStack[top++] = localVars[1];
				break;
				case dload_1:
					operandTypes[top]=false;
					operandStack[top++] = localVars[1];
					operandTypes[top]=false;
					operandStack[top++] = localVars[2];
				break;
				case dload_2:
					operandTypes[top]=false;
					operandStack[top++] = localVars[2];
					operandTypes[top]=false;
					operandStack[top++] = localVars[3];
				break;
				case dload_3:
					operandTypes[top]=false;
					operandStack[top++] = localVars[3];
					operandTypes[top]=false;
					operandStack[top++] = localVars[4];
				break;
				case aload_0:
					operandTypes[top]=true;
					operandStack[top++] = localVars[0];
				break;
				case aload_1:
					operandTypes[top]=true;
					operandStack[top++] = localVars[1];
				break;
				case aload_2:
					operandTypes[top]=true;
					operandStack[top++] = localVars[2];
				break;
				case aload_3:
					operandTypes[top]=true;
					operandStack[top++] = localVars[3];
				break;
				case iaload: {
					// Pops the index, then overwrites the array handle with the element, so top
					// drops by one and the slot becomes a plain int.
					int index = operandStack[--top];
					ArrayInstance array = (ArrayInstance)heap.get(operandStack[top-1]);
					operandTypes[top-1]=false;
					operandStack[top-1] = (int)array.load(index);
				} break;
				case laload: {
					// Nothing is popped: the array handle and index slots are overwritten in place
					// by the element's low and high words. [arr, 4] becomes [lo, hi] with top
					// unchanged.
					int index = operandStack[top-1];
					ArrayInstance array = (ArrayInstance)heap.get(operandStack[top-2]);
					long l = array.load(index);
					operandTypes[top-2]=false;
					operandStack[top-2] = (int)l;
					operandTypes[top-1]=false;
					operandStack[top-1] = (int)(l>>32);
				} break;
				case faload: {
					int index = operandStack[--top];
					ArrayInstance array = (ArrayInstance)heap.get(operandStack[top-1]);
					operandTypes[top-1]=false;
					operandStack[top-1] = (int)array.load(index);
				} break;
				case daload: {
					int index = operandStack[top-1];
					ArrayInstance array = (ArrayInstance)heap.get(operandStack[top-2]);
					long l = array.load(index);
					operandTypes[top-2]=false;
					operandStack[top-2] = (int)l;
					operandTypes[top-1]=false;
					operandStack[top-1] = (int)(l>>32);
				} break;
				case aaload: {
					int index = operandStack[--top];
					ArrayInstance array = (ArrayInstance)heap.get(operandStack[top-1]);
					// The loaded element is itself a handle, so the slot that held the array
					// handle stays flagged.
					operandTypes[top-1]=true;
					operandStack[top-1] = (int)array.load(index);
				} break;
				case baload: {
					int index = operandStack[--top];
					ArrayInstance array = (ArrayInstance)heap.get(operandStack[top-1]);
					operandTypes[top-1]=false;
					operandStack[top-1] = (int)array.load(index);
				} break;
				case caload: {
					int index = operandStack[--top];
					ArrayInstance array = (ArrayInstance)heap.get(operandStack[top-1]);
					operandTypes[top-1]=false;
					operandStack[top-1] = (int)array.load(index);
				} break;
				case saload: {
					int index = operandStack[--top];
					ArrayInstance array = (ArrayInstance)heap.get(operandStack[top-1]);
					operandTypes[top-1]=false;
					operandStack[top-1] = (int)array.load(index);
				} break;
				case istore: {
					int index = code[pc++]&0xff;
					// Clearing the flag stops the slot being reported if it held a handle before.
					localTypes[index]=false;
					localVars[index]=operandStack[--top];
				} break;
				case lstore: {
					// The high word is on top, so it is popped first into index+1 and then the low
					// word into index.
					int index = code[pc++]&0xff;
					localTypes[index+1]=false;
					localVars[index+1]=operandStack[--top];
					localTypes[index]=false;
					localVars[index]=operandStack[--top];
				} break;
				case fstore: {
					int index = code[pc++]&0xff;
					localTypes[index]=false;
					localVars[index]=operandStack[--top];
				} break;
				case dstore: {
					int index = code[pc++]&0xff;
					localTypes[index+1]=false;
					localVars[index+1]=operandStack[--top];
					localTypes[index]=false;
					localVars[index]=operandStack[--top];
				} break;
				case astore: {
					int index = code[pc++]&0xff;
					localTypes[index]=true;
					localVars[index]=operandStack[--top];
				} break;
				case istore_0:
					localTypes[0]=false;
					localVars[0]=operandStack[--top];
				break;
				case istore_1:
					localTypes[1]=false;
					localVars[1]=operandStack[--top];
				break;
				case istore_2:
					localTypes[2]=false;
					localVars[2]=operandStack[--top];
				break;
				case istore_3:
					localTypes[3]=false;
					localVars[3]=operandStack[--top];
				break;
				case lstore_0:
					// The fixed-slot forms keep the same order: lstore_0 fills slot 1 first, then
					// slot 0.
					localTypes[1]=false;
					localVars[1]=operandStack[--top];
					localTypes[0]=false;
					localVars[0]=operandStack[--top];
				break;
				case lstore_1:
					localTypes[2]=false;
					localVars[2]=operandStack[--top];
					localTypes[1]=false;
					localVars[1]=operandStack[--top];
				break;
				case lstore_2:
					localTypes[3]=false;
					localVars[3]=operandStack[--top];
					localTypes[2]=false;
					localVars[2]=operandStack[--top];
				break;
				case lstore_3:
					localTypes[4]=false;
					localVars[4]=operandStack[--top];
					localTypes[3]=false;
					localVars[3]=operandStack[--top];
				break;
				case fstore_0:
					localTypes[0]=false;
					localVars[0]=operandStack[--top];
				break;
				case fstore_1:
					localTypes[1]=false;
					localVars[1]=operandStack[--top];
				break;
				case fstore_2:
					localTypes[2]=false;
					localVars[2]=operandStack[--top];
				break;
				case fstore_3:
					localTypes[3]=false;
					localVars[3]=operandStack[--top];
				break;
				case dstore_0:
					localTypes[1]=false;
					localVars[1]=operandStack[--top];
					localTypes[0]=false;
					localVars[0]=operandStack[--top];
				break;
				case dstore_1:
					localTypes[2]=false;
					localVars[2]=operandStack[--top];
					localTypes[1]=false;
					localVars[1]=operandStack[--top];
				break;
				case dstore_2:
					localTypes[3]=false;
					localVars[3]=operandStack[--top];
					localTypes[2]=false;
					localVars[2]=operandStack[--top];
				break;
				case dstore_3:
					localTypes[4]=false;
					localVars[4]=operandStack[--top];
					localTypes[3]=false;
					localVars[3]=operandStack[--top];
				break;
				case astore_0:
					localTypes[0]=true;
					localVars[0]=operandStack[--top];
				break;
				case astore_1:
					localTypes[1]=true;
					localVars[1]=operandStack[--top];
				break;
				case astore_2:
					localTypes[2]=true;
					localVars[2]=operandStack[--top];
				break;
				case astore_3:
					localTypes[3]=true;
					localVars[3]=operandStack[--top];
				break;
				case iastore: {
					// Operands come off in reverse push order: value, index, then the array
					// handle.
					int value = operandStack[--top];
					int index = operandStack[--top];
					ArrayInstance array = (ArrayInstance)heap.get(operandStack[--top]);
					array.store(index, value);
				} break;
				case lastore: {
					// The first --top reads the high word, because Java evaluates the left operand
					// of | first. The low word is masked so its sign does not spread into the high
					// half.
					long value = (((long)operandStack[--top])<<32)|((long)operandStack[--top]&0xffffffffL);
					int index = operandStack[--top];
					ArrayInstance array = (ArrayInstance)heap.get(operandStack[--top]);
					array.store(index, value);
				} break;
				case fastore: {
					int value = operandStack[--top];
					int index = operandStack[--top];
					ArrayInstance array = (ArrayInstance)heap.get(operandStack[--top]);
					array.store(index, value);
				} break;
				case dastore: {
					long value = (((long)operandStack[--top])<<32)|((long)operandStack[--top]&0xffffffffL);
					int index = operandStack[--top];
					ArrayInstance array = (ArrayInstance)heap.get(operandStack[--top]);
					array.store(index, value);
				} break;
				case aastore: {
					int value = operandStack[--top];
					int index = operandStack[--top];
					ArrayInstance array = (ArrayInstance)heap.get(operandStack[--top]);
					array.store(index, value);
				} break;
				case bastore: {
					int value = operandStack[--top];
					int index = operandStack[--top];
					ArrayInstance array = (ArrayInstance)heap.get(operandStack[--top]);
					array.store(index, value);
				} break;
				case castore: {
					int value = operandStack[--top];
					int index = operandStack[--top];
					ArrayInstance array = (ArrayInstance)heap.get(operandStack[--top]);
					array.store(index, value);
				} break;
				case sastore: {
					int value = operandStack[--top];
					int index = operandStack[--top];
					ArrayInstance array = (ArrayInstance)heap.get(operandStack[--top]);
					array.store(index, value);
				} break;
				case pop:
					// pop2 drops one two-slot value or two one-slot values alike.
					--top;
				break;
				case pop2:
					top-=2;
				break;
				case dup:
					// The flag is copied with the value, so a duplicated handle stays a reference.
					operandTypes[top]=operandTypes[top-1];
					operandStack[top]=operandStack[top-1];
					top++;
				break;
				case dup_x1:
					// [a, b] becomes [b, a, b]: b is copied to the free slot, a moves up, and the
					// copy is written back two below.
					operandTypes[top]=operandTypes[top-1];
					operandStack[top]=operandStack[top-1];
					operandTypes[top-1]=operandTypes[top-2];
					operandStack[top-1]=operandStack[top-2];
					operandTypes[top-2]=operandTypes[top];
					operandStack[top-2]=operandStack[top++];
				break;
				case dup_x2:
					// [a, b, c] becomes [c, a, b, c]: c is saved in the free slot, the lower three
					// move up by one, and the saved c fills the bottom.
					operandTypes[top]=operandTypes[top-1];
					operandStack[top]=operandStack[top-1];
					operandTypes[top-1]=operandTypes[top-2];
					operandStack[top-1]=operandStack[top-2];
					operandTypes[top-2]=operandTypes[top-3];
					operandStack[top-2]=operandStack[top-3];
					operandTypes[top-3]=operandTypes[top];
					operandStack[top-3]=operandStack[top++];
				break;
				case dup2:
					// Copies the top two slots as a pair in their order, so a long's low and high
					// words stay in place.
					operandTypes[top]=operandTypes[top-2];
					operandStack[top]=operandStack[top-2];
					operandTypes[top+1]=operandTypes[top-1];
					operandStack[top+1]=operandStack[top-1];
					top+=2;
				break;
				case dup2_x1:
					// [a, b, c] becomes [b, c, a, b, c]. The pair b, c goes to the two free slots
					// first, a moves up to top-1, and the pair is then copied down into top-3 and
					// top-2 from the new slots.
					operandTypes[top+1]=operandTypes[top-1];
					operandStack[top+1]=operandStack[top-1];
					operandTypes[top]=operandTypes[top-2];
					operandStack[top]=operandStack[top-2];
					operandTypes[top-1]=operandTypes[top-3];
					operandStack[top-1]=operandStack[top-3];
					operandTypes[top-3]=operandTypes[top];
					operandStack[top-3]=operandStack[top];
					operandTypes[top-2]=operandTypes[top+1];
					operandStack[top-2]=operandStack[top+1];
					top+=2;
				break;
				case dup2_x2:
					// [a, b, c, d] becomes [c, d, a, b, c, d]. The pair is saved above top, a and
					// b move up two slots, and the pair fills the bottom two.
					operandTypes[top+1]=operandTypes[top-1];
					operandStack[top+1]=operandStack[top-1];
					operandTypes[top]=operandTypes[top-2];
					operandStack[top]=operandStack[top-2];
					operandTypes[top-1]=operandTypes[top-3];
					operandStack[top-1]=operandStack[top-3];
					operandTypes[top-2]=operandTypes[top-4];
					operandStack[top-2]=operandStack[top-4];
					operandTypes[top-3]=operandTypes[top+1];
					operandStack[top-3]=operandStack[top+1];
					operandTypes[top-4]=operandTypes[top];
					operandStack[top-4]=operandStack[top];
					top+=2;
				break;
				case swap: {
					boolean bool = operandTypes[top-1];
					int i = operandStack[top-1];
					operandTypes[top-1]=operandTypes[top-2];
					operandStack[top-1]=operandStack[top-2];
					operandTypes[top-2]=bool;
					operandStack[top-2]=i;
				} break;
				case iadd:
					// top is lowered first, so top-1 is value1 and top is the popped value2.
					--top;
					operandStack[top-1]+=operandStack[top];
				break;
				case ladd: {
					// value2's words are at top-2 (low) and top-1 (high), and value1's at top-4
					// and top-3. The sum is pushed back, low then high, where value1 was.
					long l = ((((long)operandStack[top-1])<<32)|((long)operandStack[top-2]&0xffffffffL)) + ((((long)operandStack[top-3])<<32)|((long)operandStack[top-4]&0xffffffffL));
					top-=4;
					operandStack[top++]=(int)l;
					operandStack[top++]=(int)(l>>32);
				} break;
				case fadd: {
					// --top runs before top-1 is read, so value2 is popped and value1's slot
					// receives the sum.
					float f = Float.intBitsToFloat(operandStack[--top]) + Float.intBitsToFloat(operandStack[top-1]);
					operandStack[top-1]=Float.floatToIntBits(f);
				} break;
				case dadd: {
					// The four --top reads run left to right: value2 high, value2 low, value1
					// high, value1 low. top then sits where value1 began, and the sum is pushed
					// there.
					long l = Double.doubleToLongBits(Double.longBitsToDouble((((long)operandStack[--top])<<32)|((long)operandStack[--top]&0xffffffffL)) + Double.longBitsToDouble((((long)operandStack[--top])<<32)|((long)operandStack[--top]&0xffffffffL)));
					operandStack[top++]=(int)l;
					operandStack[top++]=(int)(l>>32);
				} break;
				case isub:
					// Order matters here: top-2 is value1 and top-1 is value2, so the result is
					// value1 - value2.
					operandStack[top-2]=operandStack[top-2]-operandStack[top-1];
					--top;
				break;
				case lsub: {
					// value1 is at top-4 (low) and top-3 (high), so it comes first in the
					// subtraction.
					long l = ((((long)operandStack[top-3])<<32)|((long)operandStack[top-4]&0xffffffffL)) - ((((long)operandStack[top-1])<<32)|((long)operandStack[top-2]&0xffffffffL));
					top-=4;
					operandStack[top++]=(int)l;
					operandStack[top++]=(int)(l>>32);
				} break;
				case fsub:
					operandStack[top-2]=Float.floatToIntBits(Float.intBitsToFloat(operandStack[top-2]) - Float.intBitsToFloat(operandStack[top-1]));
					--top;
				break;
				case dsub: {
					long l = Double.doubleToLongBits(Double.longBitsToDouble((((long)operandStack[top-3])<<32)|((long)operandStack[top-4]&0xffffffffL)) - Double.longBitsToDouble((((long)operandStack[top-1])<<32)|((long)operandStack[top-2]&0xffffffffL)));
					top-=4;
					operandStack[top++]=(int)l;
					operandStack[top++]=(int)(l>>32);
				} break;
				case imul:
					operandStack[top-2]*=operandStack[top-1];
					--top;
				break;
				case lmul: {
					long l = ((((long)operandStack[top-3])<<32)|((long)operandStack[top-4]&0xffffffffL)) * ((((long)operandStack[top-1])<<32)|((long)operandStack[top-2]&0xffffffffL));
					top-=4;
					operandStack[top++]=(int)l;
					operandStack[top++]=(int)(l>>32);
				} break;
				case fmul:
					operandStack[top-2]=Float.floatToIntBits(Float.intBitsToFloat(operandStack[top-1]) * Float.intBitsToFloat(operandStack[top-2]));
					--top;
				break;
				case dmul: {
					long l = Double.doubleToLongBits(Double.longBitsToDouble((((long)operandStack[top-1])<<32)|((long)operandStack[top-2]&0xffffffffL)) * Double.longBitsToDouble((((long)operandStack[top-3])<<32)|((long)operandStack[top-4]&0xffffffffL)));
					top-=4;
					operandStack[top++]=(int)l;
					operandStack[top++]=(int)(l>>32);
				} break;
				case idiv:
					// Integer division by zero raises the host's ArithmeticException. The catch at
					// the end of call turns it into a program exception.
					operandStack[top-2]/=operandStack[top-1];
					--top;
				break;
				case ldiv: {
					long l = ((((long)operandStack[top-3])<<32)|((long)operandStack[top-4]&0xffffffffL)) / ((((long)operandStack[top-1])<<32)|((long)operandStack[top-2]&0xffffffffL));
					top-=4;
					operandStack[top++]=(int)l;
					operandStack[top++]=(int)(l>>32);
				} break;
				case fdiv:
					operandStack[top-2]=Float.floatToIntBits(Float.intBitsToFloat(operandStack[top-2]) / Float.intBitsToFloat(operandStack[top-1]));
					--top;
				break;
				case ddiv: {
					long l = Double.doubleToLongBits(Double.longBitsToDouble((((long)operandStack[top-3])<<32)|((long)operandStack[top-4]&0xffffffffL)) / Double.longBitsToDouble((((long)operandStack[top-1])<<32)|((long)operandStack[top-2]&0xffffffffL)));
					top-=4;
					operandStack[top++]=(int)l;
					operandStack[top++]=(int)(l>>32);
				} break;
				case irem:
					// Java's % truncates toward zero like the JVM remainder: -7 % 2 gives -1.
					operandStack[top-2]=operandStack[top-2]%operandStack[top-1];
					--top;
				break;
				case lrem: {
					long a = ((((long)operandStack[top-3])<<32)|((long)operandStack[top-4]&0xffffffffL)),
						b = ((((long)operandStack[top-1])<<32)|((long)operandStack[top-2]&0xffffffffL));
					top-=4;
					long l = a%b;
					operandStack[top++]=(int)l;
					operandStack[top++]=(int)(l>>32);
				} break;
				case frem:
					operandStack[top-2]=Float.floatToIntBits(Float.intBitsToFloat(operandStack[top-2]) % Float.intBitsToFloat(operandStack[top-1]));
					--top;
				break;
				case drem: {
					long l = Double.doubleToLongBits(Double.longBitsToDouble((((long)operandStack[top-3])<<32)|((long)operandStack[top-4]&0xffffffffL)) % Double.longBitsToDouble((((long)operandStack[top-1])<<32)|((long)operandStack[top-2]&0xffffffffL)));
					top-=4;
					operandStack[top++]=(int)l;
					operandStack[top++]=(int)(l>>32);
				} break;
				case ineg:
					// As in Java, negating Integer.MIN_VALUE gives Integer.MIN_VALUE.
					operandStack[top-1]=-operandStack[top-1];
				break;
				case fneg:
					operandStack[top-1]=Float.floatToIntBits(-Float.intBitsToFloat(operandStack[top-1]));
				break;
				case dneg: {
					long l = Double.doubleToLongBits(-Double.longBitsToDouble((((long)operandStack[top-1])<<32)|((long)operandStack[top-2]&0xffffffffL)));
					operandStack[top-1]=(int)(l>>32);
					operandStack[top-2]=(int)l;
				} break;
				case ishl:
					// Java masks an int shift count to its low five bits, so a count of 33 shifts
					// by 1.
					operandStack[top-2]=operandStack[top-2]<<operandStack[top-1];
					--top;
				break;
				case lshl: {
					// The count is one slot on top, with the long below it at top-3 (low) and
					// top-2 (high). Java masks a long shift count to six bits.
					long l = ((((long)operandStack[top-2])<<32)|((long)operandStack[top-3]&0xffffffffL)) << operandStack[top-1];
					top-=3;
					operandStack[top++]=(int)l;
					operandStack[top++]=(int)(l>>32);
				} break;
				case ishr:
					operandStack[top-2]=operandStack[top-2]>>operandStack[top-1];
					--top;
				break;
				case lshr: {
					long l = ((((long)operandStack[top-2])<<32)|((long)operandStack[top-3]&0xffffffffL)) >> operandStack[top-1];
					top-=3;
					operandStack[top++]=(int)l;
					operandStack[top++]=(int)(l>>32);
				} break;
				case iushr:
					operandStack[top-2]=operandStack[top-2]>>>operandStack[top-1];
					--top;
				break;
				case lushr: {
					long l = ((((long)operandStack[top-2])<<32)|((long)operandStack[top-3]&0xffffffffL)) >>> operandStack[top-1];
					top-=3;
					operandStack[top++]=(int)l;
					operandStack[top++]=(int)(l>>32);
				} break;
				case iand:
					operandStack[top-2]&=operandStack[top-1];
					--top;
				break;
				case land: {
					long l = (((long)operandStack[top-1])<<32|((long)operandStack[top-2]&0xffffffffL)) & (((long)operandStack[top-3])<<32|((long)operandStack[top-4]&0xffffffffL));
					top-=4;
					operandStack[top++]=(int)l;
					operandStack[top++]=(int)(l>>32);
				} break;
				case ior:
					operandStack[top-2]|=operandStack[top-1];
					--top;
				break;
				case ixor:
					operandStack[top-2]^=operandStack[top-1];
					--top;
				break;
				case lxor: {
					long l = (((long)operandStack[top-3])<<32|((long)operandStack[top-4]&0xffffffffL)) ^ (((long)operandStack[top-1])<<32|((long)operandStack[top-2]&0xffffffffL));
					top-=4;
					operandStack[top++]=(int)l;
					operandStack[top++]=(int)(l>>32);
				} break;
				case iinc: {
					int offset = code[pc++]&0xff;
					// The constant is a signed byte, so an operand of 0xFF decrements the local by
					// one.
					localVars[offset]+=code[pc++];
				} break;
				case i2l:
					operandTypes[top]=false;
					// The new high word is the sign of the int: -5 becomes low -5, high -1, and 7
					// becomes 7, 0. The int itself stays in place as the low word.
					if ((operandStack[top-1]&0x80000000)!=0)
						operandStack[top++] = -1;
					else
						operandStack[top++] = 0;
				break;
				case i2f:
					// Float.floatToIntBits takes a float, so the int is widened to float before
					// its bits are stored.
					operandStack[top-1] = Float.floatToIntBits(operandStack[top-1]);
				break;
				case lneg: {
					long l = -(((long)operandStack[top-1])<<32|((long)operandStack[top-2]&0xffffffffL));
					operandStack[top-2]=(int)l;
					operandStack[top-1]=(int)(l>>32);
				} break;
				case lor: {
					long l = (((long)operandStack[top-1])<<32|((long)operandStack[top-2]&0xffffffffL)) | (((long)operandStack[top-3])<<32|((long)operandStack[top-4]&0xffffffffL));
					top-=4;
					operandStack[top++]=(int)l;
					operandStack[top++]=(int)(l>>32);
				} break;
				case i2d: {
					// The double's low word replaces the int in place, and the high word is pushed
					// above it.
					long l = Double.doubleToLongBits(operandStack[top-1]);
					operandStack[top-1]=(int)l;
					operandTypes[top]=false;
					operandStack[top++]=(int)(l>>32);
				} break;
				case l2i:
					// Dropping the high word leaves the low 32 bits, which is the int result.
					--top;
				break;
				case l2f: {
					// & binds tighter than |, so only the low word is masked before the halves are
					// joined. The float's bits go into the low slot and the high slot is dropped.
					long l = ((((long)operandStack[top-1])<<32)|((long)operandStack[top-2])&0xffffffffL);
					operandStack[top-2] = Float.floatToIntBits(l);
					--top;
				} break;
				case l2d: {
					long l = Double.doubleToLongBits(((((long)operandStack[top-1])<<32)|((long)operandStack[top-2])&0xffffffffL));
					operandStack[top-2]=(int)l;
					operandStack[top-1]=(int)(l>>32);
				} break;
				case f2i:
					// Java's float-to-int cast saturates at the int range and gives 0 for NaN.
					operandStack[top-1]=(int)Float.intBitsToFloat(operandStack[top-1]);
				break;
				case f2l: {
					// The long result replaces the float with its low word and pushes its high
					// word.
					long l = (long)Float.intBitsToFloat(operandStack[top-1]);
					operandStack[top-1]=(int)l;
					operandTypes[top]=false;
					operandStack[top++]=(int)(l>>32);
				} break;
				case f2d: {
					long l = Double.doubleToLongBits(Float.intBitsToFloat(operandStack[top-1]));
					operandStack[top-1]=(int)l;
					operandTypes[top]=false;
					operandStack[top++]=(int)(l>>32);
				} break;
				case d2i: {
					// The two double slots give way to one int slot at top-2.
					int i = (int)Double.longBitsToDouble((((long)operandStack[top-1])<<32)|((long)operandStack[top-2]&0xffffffffL));
					operandStack[top-2]=i;
					--top;
				} break;
				case d2l: {
					long l = (long)Double.longBitsToDouble((((long)operandStack[top-1])<<32)|((long)operandStack[top-2]&0xffffffffL));
					operandStack[top-1]=(int)(l>>32);
					operandStack[top-2]=(int)(l);
				} break;
				case d2f: {
					float f = (float)Double.longBitsToDouble((((long)operandStack[top-1])<<32)|((long)operandStack[top-2]&0xffffffffL));
					operandStack[top-2]=Float.floatToIntBits(f);
					--top;
				} break;
				case i2b:
					// Keeps the low byte and sign-extends by hand: 0x1FF becomes 0xFF, bit 7 is
					// set, so the result is 0xFFFFFFFF = -1.
					operandStack[top-1] = (operandStack[top-1]&0xff);
					if (((operandStack[top-1]>>7)&0x1)==1)
						operandStack[top-1] |= 0xffffff00;
				break;
				case i2c:
					// char is unsigned, so the low 16 bits are kept with no sign extension: -1
					// becomes 65535.
					operandStack[top-1] = (operandStack[top-1]&0xffff);
				break;
				case i2s:
					// Like i2b but with bit 15: 0x18000 becomes 0x8000, then 0xFFFF8000 = -32768.
					operandStack[top-1] = (operandStack[top-1]&0xffff);
					if (((operandStack[top-1]>>15)&0x1)==1)
						operandStack[top-1] |= 0xffff0000;
				break;
				case lcmp: {
					// a is value2 (the top long) and b is value1, so b > a gives 1.
					long a = ((((long)operandStack[top-1])<<32)|((long)operandStack[top-2]&0xffffffffL)),
						b = ((((long)operandStack[top-3])<<32)|((long)operandStack[top-4]&0xffffffffL));
					top-=4;
					if (b>a)
						operandStack[top++] = 1;
					else if (b == a)
						operandStack[top++] = 0;
					else
						operandStack[top++] = -1;
				} break;
				case fcmpl: {
					float a = Float.intBitsToFloat(operandStack[top-2]),
						b = Float.intBitsToFloat(operandStack[top-1]);
					// A NaN makes every comparison false and falls into the last branch, giving
					// -1.
					if (a>b)
						operandStack[top-2] = 1;
					else if (a == b)
						operandStack[top-2] = 0;
					else
						operandStack[top-2] = -1;
					--top;
				} break;
				case fcmpg: {
					float a = Float.intBitsToFloat(operandStack[top-2]),
						b = Float.intBitsToFloat(operandStack[top-1]);
					// The extra a<b test leaves only NaN for the final branch, which gives 1 here.
					if (a>b)
						operandStack[top-2] = 1;
					else if (a == b)
						operandStack[top-2] = 0;
					else if (a<b)
						operandStack[top-2] = -1;
					else
						operandStack[top-2] = 1;
					--top;
				} break;
				case dcmpl: {
					double a = Double.longBitsToDouble(((((long)operandStack[top-3])<<32)|((long)operandStack[top-4]&0xffffffffL))),
						b = Double.longBitsToDouble(((((long)operandStack[top-1])<<32)|((long)operandStack[top-2]&0xffffffffL)));
					top-=4;
					// value1 is at top-4 and top-3; NaN falls through to -1 as in fcmpl.
					if (a>b)
						operandStack[top++] = 1;
					else if (a == b)
						operandStack[top++] = 0;
					else
						operandStack[top++] = -1;
				} break;
				case dcmpg: {
					double a = Double.longBitsToDouble(((((long)operandStack[top-3])<<32)|((long)operandStack[top-4]&0xffffffffL))),
						b = Double.longBitsToDouble(((((long)operandStack[top-1])<<32)|((long)operandStack[top-2]&0xffffffffL)));
					top-=4;
					// As in fcmpg, only NaN reaches the last branch and gives 1.
					if (a>b)
						operandStack[top++] = 1;
					else if (a == b)
						operandStack[top++] = 0;
					else if (a<b)
						operandStack[top++] = -1;
					else
						operandStack[top++] = 1;
				} break;
				case ifeq: {
					// The offset counts from the opcode, but pc is already three bytes on, so 3 is
					// taken off: at opPc 20 with offset 10, pc is 23, jump is 7 and pc ends at 30.
					// The high byte is signed, so backward offsets work.
					int jump = (code[pc++]<<8)|(code[pc++]&0xff);
					jump-=3;
					if (operandStack[--top] == 0) {
						pc+=jump;
					}
				} break;
				case ifne: {
					int jump = (code[pc++]<<8)|(code[pc++]&0xff);
					jump-=3;
					if (operandStack[--top] != 0) {
						pc+=jump;
					}
				} break;
				case iflt: {
					int jump = (code[pc++]<<8)|(code[pc++]&0xff);
					jump-=3;
					if (operandStack[--top] < 0) {
						pc+=jump;
					}
				} break;
				case ifge: {
					int jump = (code[pc++]<<8)|(code[pc++]&0xff);
					jump-=3;
					if (operandStack[--top] >= 0) {
						pc+=jump;
					}
				} break;
				case ifgt: {
					int jump = (code[pc++]<<8)|(code[pc++]&0xff);
					jump-=3;
					if (operandStack[--top] > 0) {
						pc+=jump;
					}
				} break;
				case ifle: {
					int jump = (code[pc++]<<8)|(code[pc++]&0xff);
					jump-=3;
					if (operandStack[--top] <= 0) {
						pc+=jump;
					}
				} break;
				case if_icmpeq: {
					int jump = (code[pc++]<<8)|(code[pc++]&0xff);
					jump-=3;
					// Both operands are popped whether or not the branch is taken.
					if (operandStack[top-2] == operandStack[top-1]) {
						pc+=jump;
					}
					top-=2;
				} break;
				case if_icmpne: {
					int jump = (code[pc++]<<8)|(code[pc++]&0xff);
					jump-=3;
					if (operandStack[top-2] != operandStack[top-1]) {
						pc+=jump;
					}
					top-=2;
				} break;
				case if_icmplt: {
					int jump = (code[pc++]<<8)|(code[pc++]&0xff);
					jump-=3;
					if (operandStack[top-2] < operandStack[top-1]) {
						pc+=jump;
					}
					top-=2;
				} break;
				case if_icmpge: {
					int jump = (code[pc++]<<8)|(code[pc++]&0xff);
					jump-=3;
					if (operandStack[top-2] >= operandStack[top-1]) {
						pc+=jump;
					}
					top-=2;
				} break;
				case if_icmpgt: {
					int jump = (code[pc++]<<8)|(code[pc++]&0xff);
					jump-=3;
					if (operandStack[top-2] > operandStack[top-1]) {
						pc+=jump;
					}
					top-=2;
				} break;
				case if_icmple: {
					int jump = (code[pc++]<<8)|(code[pc++]&0xff);
					jump-=3;
					if (operandStack[top-2] <= operandStack[top-1]) {
						pc+=jump;
					}
					top-=2;
				} break;
				case if_acmpeq: {
					int jump = (code[pc++]<<8)|(code[pc++]&0xff);
					jump-=3;
					// Handles are compared as ints, so two references are equal exactly when their
					// handles are.
					if (operandStack[top-2] == operandStack[top-1]) {
						pc+=jump;
					}
					top-=2;
				} break;
				case if_acmpne: {
					int jump = (code[pc++]<<8)|(code[pc++]&0xff);
					jump-=3;
					if (operandStack[top-2] != operandStack[top-1]) {
						pc+=jump;
					}
					top-=2;
				} break;
				case goto_: {
					int jump = (code[pc++]<<8)|(code[pc++]&0xff);
					jump-=3;
					pc+=jump;
				} break;
				case jsr: {
					operandTypes[top]=false;
					// pc+2 is just past the two offset bytes, that is the next instruction, pushed
					// as a plain int. The jump then follows the same minus-3 rule as goto.
					operandStack[top++] = pc+2;
					int jump = (code[pc++]<<8)|(code[pc++]&0xff);
					jump-=3;
					pc+=jump;
				} break;
				case ret:
					// The target is read from the local named by the operand byte. pc is set
					// outright, so the operand byte is never stepped over.
					pc = localVars[code[pc]&0xff];
				break;
				case tableswitch:
					// Both helpers step pc back to the opcode themselves, since alignment and
					// offsets count from it.
					tableswitch();
				break;
				case lookupswitch:
					lookupswitch();
				break;
				case ireturn:
					// returnValue and retType are set before heap.returnFrame is called, so they
					// are in place for getRet and getRetType once the frame is handed back.
					retType=TYPE_INT;
					returnValue = operandStack[--top];
					heap.returnFrame();
				break;
				case lreturn:
					retType=TYPE_LONG;
					// The high word is popped first. Each half is masked so the low word's sign
					// bits cannot reach the high half.
					returnValue = (((((long)operandStack[--top])<<32)&0xffffffff00000000L)|((long)(operandStack[--top])&0x00000000ffffffffL));
					heap.returnFrame();
				break;
				case freturn:
					retType=TYPE_FLOAT;
					returnValue = operandStack[--top];
					heap.returnFrame();
				break;
				case dreturn:
					retType=TYPE_DOUBLE;
					returnValue = (((((long)operandStack[--top])<<32)&0xffffffff00000000L)|((long)(operandStack[--top])&0x00000000ffffffffL));
					heap.returnFrame();
				break;
				case areturn:
					retType=TYPE_REF;
					returnValue = operandStack[--top];
					heap.returnFrame();
				break;
				case return_:
					retType=TYPE_VOID;
					returnValue = 0;
					heap.returnFrame();
				break;
				case getstatic: {
					Fieldref_Info fref = classFile.getFieldRef((code[pc++]&0xff)<<8|(code[pc++]&0xff));
					long l;
					// An intsize of 2 means a long or double; every other size is handled as one
					// slot.
					switch (fref.type.intsize) {
						case 1:
						default:
							try {
								// Nothing is pushed until the field read succeeds, so a retry
								// starts from an untouched stack.
								operandStack[top] = (int)heap.getClassDef(fref.className).getField(fref.fieldName);
							} catch (Trap t) {
								// pc has moved past the opcode and its two index bytes, so taking
								// 3 off puts it back on the opcode, and the next call runs
								// getstatic again. The break leaves only the inner switch.
								pc-=3;	//try again
								break;
							}
							// The flag follows the field's declared type, so a static reference
							// field's handle is reported.
							if (fref.type.type == TYPE_REF)
								operandTypes[top] = true;
							else
								operandTypes[top] = false;
							++top;
						break;
						case 2:
							try {
								l = heap.getClassDef(fref.className).getField(fref.fieldName);
							} catch (Trap t) {
								pc-=3;	//try again
								break;
							}
							operandTypes[top]=false;
							operandStack[top++] = (int)l;
							operandTypes[top]=false;
							operandStack[top++] = (int)(l>>32);
						break;
					}
				} break;
				case putstatic: {
					Fieldref_Info fref = classFile.getFieldRef((code[pc++]&0xff)<<8|(code[pc++]&0xff));
					switch (fref.type.intsize) {
						case 1:
						default:
							try {
								// The value is read in place and popped only after setField
								// succeeds, so a retry still finds it on the stack.
								heap.getClassDef(fref.className).setField(fref.fieldName, operandStack[top-1]);
							} catch (Trap t) {
								pc-=3;	//try again
								break;
							}
							--top;
						break;
						case 2:
							try {
								// The long is assembled from top-1 (high) and top-2 (low) without
								// popping, for the same reason.
								heap.getClassDef(fref.className).setField(fref.fieldName, (((long)operandStack[top-1])<<32)|((long)operandStack[top-2]&0xffffffffL));
							} catch (Trap t) {
								pc-=3;	//try again
								break;
							}
							top-=2;
						break;
					}
				} break;
				case getfield: {
					Fieldref_Info fref = classFile.getFieldRef((code[pc++]&0xff)<<8|(code[pc++]&0xff));
					long l;
					switch (fref.type.intsize) {
						case 1:
						default:
							// The object handle at top-1 is replaced by the field's value. part
							// picks the portion of the object that belongs to the class named in
							// the field reference.
							operandStack[top-1] = (int)part(operandStack[top-1], fref.className).getField(fref.fieldName);
							if (fref.type.type == TYPE_REF)
								operandTypes[top-1]=true;
							else
								operandTypes[top-1]=false;
						break;
						case 2:
							// The low word replaces the object handle and the high word is pushed
							// above it.
							l = part(operandStack[top-1], fref.className).getField(fref.fieldName);
							operandTypes[top-1]=false;
							operandStack[top-1] = (int)l;
							operandTypes[top]=false;
							operandStack[top++] = (int)(l>>32);
						break;
					}
				} break;
				case putfield: {
					Fieldref_Info fref = classFile.getFieldRef((code[pc++]&0xff)<<8|(code[pc++]&0xff));
					long value;
					switch (fref.type.intsize) {
						case 1:
						default:
							// The value comes off first, high word first for two slots, and then
							// the object handle beneath it.
							value = operandStack[--top];
						break;
						case 2:
							value = (((long)(operandStack[--top]))<<32)|((long)(operandStack[--top])&0xffffffffL);
						break;
					}
					part(operandStack[--top], fref.className).setField(fref.fieldName, value);
				} break;
				case invokevirtual: {
					Methodref_Info method = classFile.getMethodRef((code[pc++]&0xff)<<8|(code[pc++]&0xff));
					int argSize = 0;
					// argSize counts slots, so long and double arguments count 2. For arguments
					// (JI) that is 3 slots, and top drops by 4 to reach the receiver.
					for (int i = 0, n = method.args.size(); i<n; i++)
						argSize+=((Type)method.args.elementAt(i)).intsize;
					// top now indexes the receiver. This frame gives up the receiver and argument
					// slots, and the callee gets them through the array, from offset top for
					// argSize+1 slots.
					top = (top-1-argSize);
					// Lookup starts from the object's own class, so heap.get is used here rather
					// than part.
					ReferenceType thisref = heap.get(operandStack[top]);
					Frame f = thisref.callMethod(heap, method.descriptor+method.methodName, operandStack, top, argSize+1);
					heap.invokeFrame(f);
				} break;
				case invokespecial: {
					Methodref_Info method = classFile.getMethodRef((code[pc++]&0xff)<<8|(code[pc++]&0xff));
					int argSize = 0;
					for (int i = 0, n = method.args.size(); i<n; i++)
						argSize+=((Type)method.args.elementAt(i)).intsize;
					top = (top-1-argSize);
					// The method is called on the receiver's part of the named class, which for a super
					// call is the current class's superclass.
					ReferenceType thisref = part(operandStack[top], method.cls.name);
					Frame f = thisref.callMethod(heap, method.descriptor+method.methodName, operandStack, top, argSize+1);
					heap.invokeFrame(f);
				} break;
				case invokestatic: {
					Methodref_Info method = classFile.getMethodRef((code[pc++]&0xff)<<8|(code[pc++]&0xff));
					ClassDef inst;
					try {
						// The class is fetched before top moves, so after a Trap pc goes back to
						// the opcode with the arguments still on the stack.
						inst = heap.getClassDef(method.cls.name);
					} catch (Trap t) {
						pc-=3;	//try again
						break;
					}
					int argSize = 0;
					for (int i = 0, n = method.args.size(); i<n; i++)
						argSize+=((Type)method.args.elementAt(i)).intsize;
					// There is no receiver, so only argSize slots are passed, starting at top.
					top-=argSize;
					Frame f = inst.callMethod(heap, method.descriptor+method.methodName, operandStack, top, argSize);
					heap.invokeFrame(f);
				} break;
				case invokeinterface: {
					int index = (code[pc++]&0xFF)<<8|(code[pc++]&0xFF);
					// count is the operand's slot count including the receiver; the fourth operand
					// byte is skipped unread.
					int count = (code[pc++]&0xFF);
					pc++;
					InterfaceMethodref_Info method = classFile.getInterfaceMethodRef(index);
					top-=count;
					ReferenceType thisref = heap.get(operandStack[top]);
					Frame f = thisref.callMethod(heap, method.descriptor+method.methodName, operandStack, top, count);
					heap.invokeFrame(f);
				} break;
				case new_: {
					// pc stays on the index bytes while the class is fetched, so a Trap needs only
					// one step back to reach the opcode. pc moves past the index only on success.
					int index = (code[pc]&0xff) <<8 | (code[pc+1]&0xff);
					try {
						int ref = heap.newInstance(classFile.getRefClassName(index));
						operandStack[top] = ref;
						operandTypes[top++] = true;
					} catch (Trap t) {
						pc-=1;
						break;
					}
					pc+=2;
				} break;
				case newarray: {
					int type = code[pc++]&0xff;
					int[] counts = {operandStack[top-1]};
					// The operand is a primitive type code, and Type.typeToChar gives its
					// descriptor letter, prefixed with [ for a one-dimensional array. The count
					// slot is then overwritten by the handle.
					int ref = heap.newArray("["+Type.typeToChar(type), counts);
					operandStack[top-1] = ref;
					operandTypes[top-1]=true;
				} break;
				case anewarray: {
					int index = (code[pc++]&0xff) <<8 | (code[pc++]&0xff);
					int[] counts = {operandStack[top-1]};
					String s = classFile.getRefClassName(index);
					s = (s.charAt(0)=='[') ? "["+s : "[L"+s+";";
					int ref = heap.newArray(s, counts);
					operandStack[top-1] = ref;
					operandTypes[top-1]=true;
				} break;
				case arraylength:
					operandStack[top-1] = ((ArrayInstance)heap.get(operandStack[top-1])).getLength();
					operandTypes[top-1]=false;
				break;
				case athrow:
					// The thrown handle is moved to slot 0 and the rest of the stack is dropped
					// before the handler search.
					operandTypes[0]=true; operandStack[0] = operandStack[top-1]; top = 1;
					if (!processException())
						heap.returnFrame();
				break;
				case checkcast: {
					int index = (code[pc++]&0xff) <<8 | (code[pc++]&0xff);
					// A null reference passes any cast and stays on the stack.
					if (operandStack[top-1] == 0)	//null
						break;
					ReferenceType ref = heap.get(operandStack[top-1]);
					// instanceOf gives 1 on a match, and the handle then stays on the stack as the
					// result.
					if (ref.instanceOf(classFile.getRefClassName(index)) == 1) {
						break;
					}
					// On failure the stack is cut to one slot holding a new ClassCastException,
					// which is then handled as athrow would.
					top = 1;
					operandTypes[0]=true;
					operandStack[0] = heap.getRefToException("java/lang/ClassCastException", "casting " + ref.getQName().replace('/', '.') + " to " + classFile.getRefClassName(index));
					
					if (!processException())
						heap.returnFrame();
				} break;
				case instanceof_: {
					int index = (code[pc++]&0xff) <<8 | (code[pc++]&0xff);
					// A null reference stays 0, which is the instanceof result for null. Otherwise
					// the handle is replaced by instanceOf's value, so in both cases the slot now
					// holds an int.
					if (operandStack[top-1] != 0)
						operandStack[top-1] = heap.get(operandStack[top-1]).instanceOf(classFile.getRefClassName(index));
					operandTypes[top-1]=false;
				} break;
				case monitorenter:
					// Only the reference is popped; no lock is taken.
					--top;
				break;
				case monitorexit:
					--top;
				break;
				case wide:
					wide();
				break;
				case multianewarray: {
					int index = (code[pc++]&0xff) <<8 | (code[pc++]&0xff);
					int dimensions = (code[pc++]&0xff);
					int[] counts = new int[dimensions];
					for (int i = 0; i<dimensions; i++) {
						// The counts lie in push order with the first dimension deepest, and are
						// copied in that order. Their slots are then replaced by the one array
						// handle, whose class name is the full array descriptor.
						counts[i] = operandStack[top-dimensions+i];
					}
					top-=dimensions;
					operandStack[top] = heap.newArray(classFile.getRefClassName(index), counts);
					operandTypes[top++]=true;
				} break;
				case ifnull: {
					int jump = (code[pc++]<<8 | (code[pc++]&0xff)) - 3;
					--top;
					// Null is handle 0.
					if (operandStack[top] == 0) {
						pc+=jump;
					}
				} break;
				case ifnonnull: {
					int jump = (code[pc++]<<8 | (code[pc++]&0xff)) - 3;
					if (operandStack[--top] != 0) {
						pc+=jump;
					}
				} break;
				case goto_w: {
					// The offset is 32 bits, so pc is five bytes past the opcode and 5 is taken
					// off.
					int jump = (code[pc++]<<24 | ((code[pc++]&0xff)<<16) | ((code[pc++]&0xff)<<8) | (code[pc++]&0xff)) - 5;
					pc+=jump;
				} break;
				case jsr_w: {
					operandTypes[top]=false;
					// pc+4 is just past the four offset bytes, which is the next instruction.
					operandStack[top++] = pc+4;
					int jump = (code[pc++]<<24 | ((code[pc++]&0xff)<<16) | ((code[pc++]&0xff)<<8) | (code[pc++]&0xff)) - 5;
					pc+=jump;
				} break;
				default:
				break;
			}
		} catch (ProgramException pe) {
			/** an exception was thrown in the interpreted program: look for a handler **/
			top = 1;
			// pe carries the handle of the exception object made for the program. It becomes the
			// only stack entry before the handler search.
			operandTypes[0] = true; operandStack[0] = pe.excptRefId;
			if (!processException())
				heap.returnFrame();
		} catch (ArithmeticException ae) {
			top = 1;
			// Host arithmetic faults, such as division by zero in idiv, irem, ldiv and lrem,
			// become an interpreted java/lang/ArithmeticException carrying the host's message.
			operandTypes[0] = true; operandStack[0] = heap.getRefToException("java/lang/ArithmeticException", ae.getMessage());
			if (!processException())
				heap.returnFrame();
		} catch (Throwable t) {
			// Any other host failure is treated as an interpreter fault: the trace is printed and
			// an InternalError naming the method and pc ends interpretation.
			t.printStackTrace();
			throw new InternalError("method: "+method.descriptor+method.methodName+" pc: "+pc+" top: "+top+" stacksize: "+operandStack.length);
		}
		// Each call runs one instruction, so the count passed in drops by exactly one.
		return incr-1;
	}
	
	/**
	 * The part of object ref that belongs to class qName, so that a field a subclass hides is
	 * still found from the superclass's code, and a special call reaches the named class.
	 */
	private final ReferenceType part(int ref, String qName) throws ProgramException {
		// heap.get throws ProgramException for a handle it cannot resolve, and that exception
		// propagates to call's handler.
		ReferenceType r = heap.get(ref);
		// Walks up the superclass chain from the object's own class until the qualified name
		// matches.
		while (!r.getQName().equals(qName))
			r = r.getSuper();
		return r;
	}

	private final void tableswitch() {
		int padding = 0;
		// Back to the opcode, since both the alignment and the jump offsets count from it.
		pc--;
		// The padding makes the default word start at a multiple of 4 counted from the start of
		// the code. With the opcode at 5, padding is 2, default is at 8, low at 12, high at 16 and
		// the table at 20.
		while ((pc+1+padding)%4 != 0)
			padding++;
		int def = (code[pc+1+padding]<<24 | ((code[pc+2+padding]&0xff)<<16) | ((code[pc+3+padding]&0xff)<<8) | (code[pc+4+padding]&0xff));
		int low = (code[pc+5+padding]<<24 | ((code[pc+6+padding]&0xff)<<16) | ((code[pc+7+padding]&0xff)<<8) | (code[pc+8+padding]&0xff));
		int high = (code[pc+9+padding]<<24 | ((code[pc+10+padding]&0xff)<<16) | ((code[pc+11+padding]&0xff)<<8) | (code[pc+12+padding]&0xff));
		int index = operandStack[--top];
		if (index<=high && index>=low) {
			// Each table entry is 4 bytes from pc+13+padding on, so key low+2 reads the entry at
			// byte 28 in the example above.
			index = (index-low)*4+pc+13+padding;
			pc+=code[index]<<24 | ((code[index+1]&0xff)<<16) | ((code[index+2]&0xff)<<8) | (code[index+3]&0xff);
			return;
		}
		// A key outside low..high takes the default offset.
		pc+=def;
	}
	
	private final void lookupswitch() {
		int padding = 0;
		pc--;
		while ((pc+1+padding)%4 != 0)
			padding++;
		int key = operandStack[--top];
		int def = code[pc+1+padding]<<24 | ((code[pc+2+padding]&0xff)<<16) | ((code[pc+3+padding]&0xff)<<8) | (code[pc+4+padding]&0xff);
		int npairs = code[pc+5+padding]<<24 | ((code[pc+6+padding]&0xff)<<16) | ((code[pc+7+padding]&0xff)<<8) | (code[pc+8+padding]&0xff);
		// The match/offset pairs, 8 bytes each, start right after default and npairs.
		int index = pc+padding+9;
		for (int i = 0; i<npairs; i++) {
			int match = (code[index++]<<24 | ((code[index++]&0xff)<<16) | ((code[index++]&0xff)<<8) | (code[index++]&0xff));
			int off = (code[index++]<<24 | ((code[index++]&0xff)<<16) | ((code[index++]&0xff)<<8) | (code[index++]&0xff));
			if (key == match) {
				pc+=off;
				return;
			} else if (match>key) {
				break;
			}
		}
		pc+=def;
	}
	
	private final void wide() {
		int index;
		long l;
		// The next byte is the opcode being widened, and its local index is a 16-bit unsigned
		// value.
		switch (code[pc++]) {
			case iload:
				operandTypes[top]=false;
				index = ((code[pc++]&0xff) << 8) | (code[pc++]&0xff);
				operandStack[top++] = localVars[index];
			break;
			case fload:
				operandTypes[top]=false;
				index = ((code[pc++]&0xff) << 8) | (code[pc++]&0xff);
				operandStack[top++] = localVars[index];
			break;
			case aload:
				operandTypes[top]=true;
				index = ((code[pc++]&0xff) << 8) | (code[pc++]&0xff);
				operandStack[top++] = localVars[index];
			break;
			case lload:
				index = ((code[pc++]&0xff) << 8) | (code[pc++]&0xff);
				operandTypes[top]=false;
				operandStack[top++] = localVars[index];
				operandTypes[top]=false;
				operandStack[top++] = localVars[index+1];
			break;
			case dload:
				index = ((code[pc++]&0xff) << 8) | (code[pc++]&0xff);
				operandTypes[top]=false;
				operandStack[top++] = localVars[index];
				operandTypes[top]=false;
				operandStack[top++] = localVars[index+1];
			break;
			case istore:
				index = ((code[pc++]&0xff) << 8) | (code[pc++]&0xff);
				localTypes[index]=false;
				localVars[index] = operandStack[--top];
			break;
			case fstore:
				index = ((code[pc++]&0xff) << 8) | (code[pc++]&0xff);
				localTypes[index]=false;
				localVars[index] = operandStack[--top];
			break;
			case astore:
				index = ((code[pc++]&0xff) << 8) | (code[pc++]&0xff);
				localTypes[index]=true;
				localVars[index] = operandStack[--top];
			break;
			case lstore:
				index = ((code[pc++]&0xff) << 8) | (code[pc++]&0xff);
				localTypes[index+1]=false;
				localVars[index+1] = operandStack[--top];
				localTypes[index]=false;
				localVars[index] = operandStack[--top];
			break;
			case dstore:
				index = ((code[pc++]&0xff) << 8) | (code[pc++]&0xff);
				localTypes[index+1]=false;
				localVars[index+1] = operandStack[--top];
				localTypes[index]=false;
				localVars[index] = operandStack[--top];
			break;
			case iinc:
				index = ((code[pc++]&0xff) << 8) | (code[pc++]&0xff);
				// The constant is a signed 16-bit value: bytes 0xFF 0xFE add -2.
				l = (code[pc++]<<8)|(code[pc++]&0xff);
				localVars[index] += l;
			break;
		}
	}
	
	/**
	 * Looks for a handler for the reference on top of the stack. An entry matches when the faulting
	 * instruction's start, opPc, is in [startPc, endPc), and its catch type is 0, which catches
	 * anything, or names a class the exception is an instance of. Returns false when the frame
	 * must be dropped.
	 */
	private final boolean processException() {
		int ref = operandStack[top-1];
		ReferenceType refT;
		try {
			// A null handle makes heap.get throw. Since the thrown value is never expected to be
			// null here, that becomes an InternalError.
			refT = heap.get(ref);
		} catch (ProgramException pe) {
			throw new InternalError("thrown exception can't be null");
		}
		FastVector catches = method.code.getCatches();
		CodeAttribute.CatchInfo ci = null;
		// Entries are tried in table order and the first match wins, so handlers listed earlier
		// take precedence over later ones.
		for (int i = 0; i<catches.size(); i++) {
			ci = (CodeAttribute.CatchInfo)catches.elementAt(i);
			if ((opPc >= ci.startPc && opPc < ci.endPc) && ((ci.catchType == 0) || (refT.instanceOf(classFile.getRefClassName(ci.catchType)) == 1))) 
				break;
			// Reset after each miss, so finishing the loop without a match leaves ci null.
			ci = null;
		}
		if (ci == null) {
			//no handler here: pass the exception on to the calling frame
			returnValue = ref;
			inExcept=true;
			return false;	//tell caller to dump this frame
		} else {
			// The stack already holds only the exception, as the handler expects on entry.
			pc = ci.handlerPc;	//go to exception handling code
		}
		return true;
	}

	public String getTrace() {
		LineNumberTable table = method.code.lineNumbers;
		// pc-1 is inside the instruction that ran last. With no line table the text says compiled
		// code instead of a number.
		String lineNum = (table==null) ? "compiled code" : String.valueOf(table.getLine(pc-1));
		// Produces a line such as "\tat a.b.C.m(C.java:12)", with slashes in the class name turned
		// to dots.
		return "\tat " + classFile.getQName().replace('/','.') + "." + method.methodName + "(" + classFile.getFileName() + ":" + lineNum + ")";
	}
	
	public DynaFrame(ClassFile classFile, HeapManager heap, Method_Info i_method, int[] args, int offset, int length) {
		// Stops at once when no method was found, before any field is read from it.
		ASSERT.fatal(i_method != null, "DynaFrame", 32, "Method not found");
		this.classFile = classFile;
		this.heap = heap;
		this.method = i_method;
		code = i_method.code.getCode();
		localVars = new int[method.code.getLocalSize()];
		localTypes = new boolean[localVars.length];
		int size = method.code.getStackSize();
		// Exception paths write the thrown handle into operandStack[0], so even a method that
		// declares no stack gets one slot.
		if (size ==0) size = 1;
		operandStack = new int[size];
		operandTypes = new boolean[operandStack.length];
		pc = 0;
		isSynchronized = i_method.isSynchronized();
		// Arguments are copied into locals from slot 0 in order, with the receiver first when
		// there is one. length is the number of argument slots, long and double taking two.
		for (int i = offset; i<offset+length; i++) {
			pushArg(args[i]);
		}
		int slot = 0;
		// An instance method has its receiver in slot 0, flagged as a handle, and its declared
		// arguments start at slot 1.
		if (!i_method.isStatic()) {
			localTypes[0] = true;
			slot=1;
		}
		// mark the local slots that hold reference arguments
		for (int i = 0; i<i_method.args.size();) {
			Type argType = (Type)i_method.args.elementAt(i);
			if (argType.intsize == 2) {
				i++;
				slot+=2;
			} else {
				if (argType.type == TYPE_REF)
					localTypes[slot] = true;
				slot++;
				i++;
			}
		}
		// Fixed at construction as 32 per local or stack slot; it does not change as the frame
		// runs.
		footprint = (operandStack.length+localVars.length)*32;
	}
}
