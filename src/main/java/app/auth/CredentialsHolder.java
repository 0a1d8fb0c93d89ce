package app.auth;

import app.authcore.AuthHandler;

/**
 * クレデンシャル保持者
 */
public interface CredentialsHolder extends AuthHandler {
}
