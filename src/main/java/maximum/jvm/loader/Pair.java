/*
 * Pairs a bytecode start offset with its source line number.
 */
package maximum.jvm.loader;

/**
 * One entry of a line number table; entries order by descending start_pc.
 */
class Pair implements Comparable {
  int  start_pc;
  int  lineNumber;
  
  /**
   * Returns 1 when this start is smaller, so sorting puts larger starts first, and equal starts
   * compare as 0.
   */
  public int compareTo(Object obj) {
    Pair p = (Pair)obj;
    if (this.start_pc == p.start_pc) {
      return 0;
    } else if (this.start_pc < p.start_pc) {
      return 1;
    } else {
      return -1;
    }
  }
  
  Pair (int start_pc, int lineNumber) {
    this.start_pc = start_pc;
    this.lineNumber = lineNumber;
  }
}
