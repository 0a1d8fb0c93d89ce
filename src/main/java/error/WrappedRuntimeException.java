/*
 * Unchecked exception carrying a message and, optionally, the exception that caused it.
 */
package error;

public class WrappedRuntimeException extends RuntimeException {

    public WrappedRuntimeException(String message, Exception e) {
        super(message, e);
    }

    public WrappedRuntimeException(String message) {
        super(message, null);
    }
}
