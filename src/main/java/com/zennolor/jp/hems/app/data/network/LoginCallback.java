package com.zennolor.jp.hems.app.data.network;

import app.push.PushRegistrar;

import android.content.Context;
import android.os.Build;

import com.zennolor.es.skym.mobile.callback.SimpleStringCallback;
import com.zennolor.es.skym.mobile.callback.StringResponseCallback;

import error.ErrorCodeException;

import app.util2.AppLog;

import java.util.concurrent.Semaphore;

import org.json.JSONObject;

/**
 * Login Callback
 */
class LoginCallback extends SimpleStringCallback {
    /**
     * Context
     */
    private final Context context;
    /**
     * the session key
     */
    private String sessionKey = null;

    /**
     * invalid version
     */
    private String invalidVersion = null;

    /**
     * the status code
     */
    private int statusCode = 0;

    /**
     * the error message
     */
    private String errorMessage = "";

    /**
     * the login callback semaphore
     */
    private final Semaphore semaphore;

    /**
     * The semaphore is released once at the end of succeed and once at the end of failure, so a
     * caller blocked on acquire resumes after either outcome; null means nobody waits.
     */
    public LoginCallback(Context context, Semaphore semaphore) {
        this.context = context;
        this.semaphore = semaphore;
    }

    /**
     * Register push token to Skym server
     */
    private void registerPushToken() {
        try {

            String driveDefName = Build.MODEL;
            // Its failure is only printed and never changes the login status, session key or
            // message.
            PushRegistrar.registerWithFirebase(this.context, "<SENDER_ID>", driveDefName, new StringResponseCallback() {
                @Override
                public void failure(ErrorCodeException errorCodeException) {
                    errorCodeException.printStackTrace();
                }

                @Override
                public void success(String message) {
                    AppLog.verbose("Regiter Push Token", "registerWithExternalUser is success(after login with passcode)");
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the login API succeeds
     */
    @Override
    public void succeed(String json, String statusText) {
        // Register push token
        registerPushToken();

        // Unparsable JSON is only printed; the login still counts as 200 and the session key keeps
        // its earlier value, null on a new callback.
        try {
            JSONObject jsonObject = new JSONObject(json);

            // Get session key
            if (jsonObject.has("sessionKey")) {
                sessionKey = jsonObject.getString("sessionKey");
            }

            // Get invalid version
            if (jsonObject.has("invalidversion")) {
                invalidVersion = jsonObject.getString("invalidversion");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Status and release come after parsing so a woken waiter reads the session key already
        // set.
        statusCode = 200;
        if (this.semaphore != null)
            this.semaphore.release();
    }

    /**
     * Get the status code
     * @return the status code
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Get the error message
     * @return the error message
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Get the session key
     * @return the session key
     */
    public String getSessionKey() {
        return sessionKey;
    }

    /**
     * Check the app version is valid or not
     * @return true if app version is invalid
     */
    public boolean isInvalidVersion() {
        // Only the value "1" marks the version invalid; a missing field leaves it valid.
        return invalidVersion != null
                && invalidVersion.equalsIgnoreCase("1");
    }

    /**
     * When failure to call API
     * @param exception the exception
     */
    @Override
    public void failure(ErrorCodeException exception) {
        // Reset the session key
        sessionKey = null;
        try {
            // A non-numeric or null code falls back to 400.
            statusCode = Integer.parseInt(exception.getCode());
        } catch (Exception e) {
            statusCode = 400;
        }

        try {
            // Example: code "401" gives "SKYM401"; a null code formats as "SKYMnull", so the
            // fallback covers getCode itself throwing.
            errorMessage = String.format("SKYM%s", exception.getCode());
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = "SKYMERROR";
        }
        // Released last so the waiter sees the status and message set above.
        if (this.semaphore != null)
            this.semaphore.release();
    }

}
