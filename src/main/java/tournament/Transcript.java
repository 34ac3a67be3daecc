/*
 * Keeps an ordered queue of events, such as match results, that can be read from the front,
 * drained into another transcript or printed one per line. Null events are dropped when added, so
 * the count covers only real entries.
 */
package tournament;

import java.io.Serializable;
import java.util.Vector;

public class Transcript implements Serializable {

  private Vector events;

  public void addEvent(Object event) {
    if (event!=null) {
      events.add(event);
    }
  }
  public int getEventCount() {
    return events.size();
  }
  public Object peekFirstEvent() {
    if (events.size()>0) {
      return events.elementAt(0);
    } else {
      return null;
    }
  }
  public Object removeFirstEvent() {
    if (events.size()>0) {
      Object o = events.elementAt(0);
      events.removeElementAt(0);
      return o;
    } else {
      return null;
    }
  }
  /**
   * Moves the events rather than copying them, so the source transcript is left empty.
   */
  public void appendEvents(Transcript transcript) {
    events.addAll(transcript.events);
    transcript.events.clear();
  }
  public String toString() {
    String s = new String();
    for (int i=0;i<events.size();i++) {
      try {
        s += events.elementAt(i).toString() + "\n";
      } catch (NullPointerException ex) {
      }
    }
    return s;
  }

  public Transcript() {
    events = new Vector();
  }
}
