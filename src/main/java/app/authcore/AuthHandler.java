package app.authcore;

/**
 * 認証ハンドラ (CredentialsHolder の基底。メンバーを呼ぶ箇所はない)
 */
public interface AuthHandler {
}
