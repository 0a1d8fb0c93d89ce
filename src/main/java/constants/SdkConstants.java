package constants;

import java.util.Locale;

import app.api.ApiClient;

/**
 * Fixed values of the cloud session client.
 */
public abstract class SdkConstants {
    /** Locale of the server's Date header. */
    public static final Locale locale = Locale.US;

    /** Used when skym-lib.properties names no known auth_type. */
    public static final ApiClient.AuthType defaultAuthType = ApiClient.AuthType.UAAuth;

    /** Shortest passcode that can be registered. */
    public static final int minPasscodeLength = 8;

    /** The passcode's last characters, hashed with a salt, prove the user to the server. */
    public static final Integer passcodeTailLength = 8;
}
