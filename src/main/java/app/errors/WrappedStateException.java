package app.errors;

/**
 * An exception that wraps a state error.
 */
public class WrappedStateException extends IllegalStateException {

  /**
   * Unchecked like its parent, so callers need not declare it.
   */
  public WrappedStateException(String message, Throwable cause) {
    super(message, cause);
  }
}
