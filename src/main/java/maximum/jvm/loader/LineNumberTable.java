/*
 * Maps bytecode offsets to source lines using entries sorted by descending start offset.
 */
package maximum.jvm.loader;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Vector;

class LineNumberTable {
  private Vector lines; 
  
  int getLine(int offset) {
    for (int i=0; i<lines.size(); i++) {
      Pair p = (Pair)lines.get(i);
      // The first start at or before the offset is the nearest one; for starts 10 and 0, offset 7
      // gets the line of start 0, and an offset below every start gives -1.
      if (p.start_pc <= offset) {
        return p.lineNumber;
      } 
    }
    return -1;
  }

  LineNumberTable(DataInputStream is) throws IOException {
    int tableLength = is.readUnsignedShort();

    lines = new Vector(tableLength);
    for (int i=0; i<tableLength; i++) {
      lines.add(new Pair(is.readUnsignedShort(), is.readUnsignedShort()));
    } 
    Collections.sort(lines);
  }
}
