package team00;

//Exception for situations where the node already exists.
public class NodeAlreadyExistsException extends Exception {
  /**
   * Thrown when a node is added that is already present.
   */
  public NodeAlreadyExistsException() {}
  public NodeAlreadyExistsException(String message) {
    super(message);
  }
}
