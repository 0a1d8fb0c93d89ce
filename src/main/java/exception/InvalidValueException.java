package exception;

/**
 * A setting value outside what the control accepts (e.g. a minute step that does not divide 60).
 */
public class InvalidValueException extends Exception {

    public InvalidValueException() {
        super();
    }
}
