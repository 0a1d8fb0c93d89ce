/*
 * Exception that carries an integer error code and the arguments to format into that error's
 * message; it sets no message of its own.
 */
package app.account;

/**
 * エラーコードと書式引数を持つ例外
 */
public class FormattedErrorException extends Exception {
    private int code;
    private Object[] formatArgs;

    public FormattedErrorException(int code, Object... formatArgs) {
        super();
        this.code = code;
        this.formatArgs = formatArgs;
    }

    public Object[] getFormatArgs() {
        return formatArgs;
    }

    public int getCode() {
        return code;
    }
}
