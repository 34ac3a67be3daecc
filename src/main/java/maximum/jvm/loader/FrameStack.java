/*
 * Keeps the stack of running frames and a running total of their footprints, which invokeFrame
 * adds to and returnFrame subtracts. returnFrame pops a finished frame and hands its result or
 * pending exception to the frame below it. If an exception has no frame left to receive it, a
 * trace is printed and an InternalError stops the run.
 */
package maximum.jvm.loader;

import java.util.Stack;
import java.util.Vector;

import maximum.jvm.Frame;
import maximum.jvm.HeapManager;
import maximum.jvm.ReferenceType;
import maximum.jvm.Types;
import maximum.jvm.builtintypes.ThrowableInstance;

public class FrameStack {
  public Stack stack = new Stack();
  private int footprint;
  private HeapManager heap;
  
  /**
   * calculate memory footprint of this instance of jvm.
   */
  public int getFootprint() {
    return footprint;
  }
  
  public void invokeFrame(Frame child) {
    footprint += child.getFootprint();
    stack.push(child);
  }
  
  public void returnFrame() {
    Frame me = (Frame)stack.pop();
    footprint -= me.getFootprint();
    long ret = me.getRet();

    if (me.unhandledException()) {
      if (stack.isEmpty()) {
// all methods done. generate stack trace
        try {
          System.err.println("Droid program ended in exception");
          // The returned value is a heap handle for the thrown object, and the loop walks its
          // super chain up to the java/lang/Throwable part, which gives the message and trace.
          ReferenceType type = heap.get((int)ret);
          System.err.print(type.getQName());
          while (!type.getQName().equals("java/lang/Throwable")){
            type = type.getSuper();
          }
          ThrowableInstance error = (ThrowableInstance)type;
          String msg = error.getMessage();
          if (msg != null) {
            System.err.println(new StringBuffer(": ").append(msg).toString());
          } else {
            System.err.println();
          }
          error.printTrace();
        } catch (Exception x) {
          System.err.println("Exception processing exception");
          x.printStackTrace();
        }
        throw new InternalError("Stop! error in static init");
      } else {
        ((Frame)stack.peek()).giveException((int)ret);
      }
    } else {
      // return type codes: 1 void, 2 reference, 7 and 11 two-word values
      switch (me.getRetType()) {
        case Types.TYPE_REF:
          ((Frame)stack.peek()).giveRefRet((int)ret);
          break;
        case Types.TYPE_DOUBLE:
        case Types.TYPE_LONG:
          ((Frame)stack.peek()).giveRet(ret);
          break;
        case Types.TYPE_VOID:
          break;
        default:
          ((Frame)stack.peek()).giveRet((int)ret);
      }
    }
  }
  
  private boolean trap;
  
  /**
   * makes call() report completion even while frames remain on the stack.
   */
  public void setTrap() {
    trap = true;
  }
  
  public boolean call(int remain) {
    if (stack.isEmpty()) {
      return false;
    }
    // Each frame's call returns the budget still left, and a zero or negative result ends the loop
    // with frames still stacked.
    while (!stack.isEmpty() && (remain = ((Frame)stack.peek()).call(remain)) > 0) {
    }
    // Once setTrap has run, this always returns true, since nothing here clears trap.
    return trap || stack.isEmpty();
  }
  
  public Vector getTrace() {
    Vector ret = new Vector(stack.size()-1);
    // Walks from top to bottom so the newest frame comes first, and it skips frames whose trace is
    // null.
    for (int i=stack.size()-1; i>=0; i--) {
      String s = ((Frame)stack.get(i)).getTrace();
      if (s!=null) {
        ret.add(s);
      }
    }
    return ret;
  }
  
  public FrameStack(HeapManager heap) {
    this.heap = heap;
  }
}
