package team00;

//Exception for situations where a node is not found.
public class NodeNotFoundException extends Exception {
  /**
   * Thrown when a node is looked up that is not present.
   */
  public NodeNotFoundException() {}
  public NodeNotFoundException(String message) {
    super(message);
  }
}
