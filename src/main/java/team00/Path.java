/*
 * A path that can be extended by a node, iterated, and priced.
 */
package team00;

import java.util.Iterator;

public interface Path {

  Path extend(Object node);
    
  Iterator elements();
    
  double cost();
  
}
