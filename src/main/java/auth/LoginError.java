package auth;

/**
 * ログインエラー。code はサーバが返したエラーの種類 ("logout", "please_log_in_again" など)。
 * Intent の extra "EXTRA_LOGIN_ERROR" で LoginErrorActivity に、"EXTRA_AUTH_MESSAGE" で
 * AuthMessageActivity に渡す。
 */
public class LoginError extends AuthMessage {
    private static final long serialVersionUID = 1L;

    private final String code;
    private final boolean finish;

    public LoginError(String code, String title, String message, boolean finish) {
        super(title, message);
        this.code = code;
        this.finish = finish;
    }

    public String getCode() {
        return code;
    }

    /**
     * true のとき、エラー画面は閉じるだけで再ログインしない。
     */
    public boolean shouldFinish() {
        return finish;
    }
}
