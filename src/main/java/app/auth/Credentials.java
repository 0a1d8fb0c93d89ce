/*
 * Holds a username and password pair set once in the constructor, which refuses null for either;
 * no shown method changes them afterwards, and the getters return the stored strings as given.
 */
package app.auth;

/**
 * 認証のためのクレデンシャル(ユーザー名／パスワード)
 */
public class Credentials {
    private String username;
    private String password;

    /**
     * コンストラクタ
     *
     * @param username ユーザー名
     * @param password パスワード
     */
    public Credentials(String username, String password) {
        // An empty string passes this check; only null is refused.
        if (username == null || password == null) {
            throw new IllegalArgumentException("username and password cannot be null");
        } else {
            this.username = username;
            this.password = password;
        }
    }

    /**
     * パスワードを渡す
     * @return パスワード
     */
    public String getPassword() {
        return this.password;
    }

    /**
     * ユーザー名を渡す
     * @return ユーザー名
     */
    public String getUsername() {
        return this.username;
    }
}
