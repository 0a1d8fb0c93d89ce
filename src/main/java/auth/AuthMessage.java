/*
 * Immutable title-and-message pair; being Serializable lets it travel as an Intent extra, and the
 * getters return exactly what the constructor received, null included.
 */
package auth;

import java.io.Serializable;

/**
 * 認証画面に表示するメッセージ (タイトルと本文)。
 * Intent の extra "EXTRA_AUTH_MESSAGE" で AuthMessageActivity に渡す。
 */
public class AuthMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String title;
    private final String message;

    public AuthMessage(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
