/*
 * Holds a game event as a byte code, a time and a parameter array; the getter hands back the
 * stored array itself, so changes to it show through.
 */
package tournament;

public class GameEvent {

  private byte code;
  private long time;
  private Object[] parameters;

  public byte getCode() {
    return code;
  }
  public long getTime() {
    return time;
  }
  public Object[] getParameters() {
    return parameters;
  }

  public GameEvent(byte code, long time, Object[] parameters) {
    this.code = code;
    this.time = time;
    this.parameters = parameters;
  }

}
