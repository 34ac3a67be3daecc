package team00;

//Exception for situations where path not found
public class PathNotFoundException extends Exception {
  public PathNotFoundException() {}
  public PathNotFoundException(String message) {
    super(message);
  }
}
