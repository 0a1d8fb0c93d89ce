/*
 * Registers the device for push in two steps. registerWithFirebase requests a Firebase Messaging
 * token, and its completion handler onRegIdReady passes the token to register, which sends it with
 * the session id through SkymPush. The outcome reaches the caller through the static callback
 * field, which registerWithFirebase sets and every later step reads. On success, the deviceUuid
 * from the JSON response is saved to DevicePreferences before the callback runs.
 */
package app.push;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zennolor.es.skym.mobile.callback.StringResponseCallback;
import com.zennolor.es.skym.mobile.push.SkymPush;
import com.zennolor.es.skym.mobile.push.SkymPushToken;
import com.zennolor.es.skym.mobile.util.DevicePreferences;
import com.zennolor.es.skym.mobile.util.JsonUtil;
import com.zennolor.es.skym.mobile.util.SkymLog;

import error.ErrorCodeException;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * PUSHレジストレーションに用いるユーティリティ
 */
public abstract class PushRegistrar {

    private static String sessionId;
    /**
     * Shared by all calls: a second registerWithFirebase before the first finishes replaces it, so
     * both results go to the newer callback. register reads it too, so calling register directly
     * needs it set first, or its outcome throws NullPointerException.
     */
    public static StringResponseCallback callback = null;

    /**
     * トークンの準備ができた際のハンドラ
     *
     * @param context コンテキスト
     * @param sessionId セッションID
     * @param task task
     */
    private static void onRegIdReady(Context context, String sessionId, Task task) {
        // A token request that failed (e.g. no Play services to answer it) ends in the callback's
        // failure; getResult would throw on the main thread.
        if (!task.isSuccessful()) {
            callback.failure(new ErrorCodeException("Failed in getting the token. (exception:" + task.getException() + ")"));
            return;
        }
        String token = (String) task.getResult();
        // A successful task with a null or empty token makes register throw
        // IllegalArgumentException inside this listener instead of reaching the callback.
        PushRegistrar.register(context, token, sessionId);
    }

    /**
     * プッシュに登録する
     *
     * @param context コンテキスト
     * @param regId トークン
     * @param sessionId セッションID
     */
    public static void register(final Context context, final String regId, final String sessionId) {
        // Both checks log before throwing, and both run before any network call.
        if (null == context) {
            SkymLog.error("Failed in registering for push. (\"context\" is null.)");
            throw new IllegalArgumentException(
                    "Failed in registering for push. (\"context\" is null.)");
        }
        if (null == regId || "".equals(regId)) {
            SkymLog.error("Failed in registering for push. (\"regId\" is null.)");
            throw new IllegalArgumentException(
                    "Failed in registering for push. (\"regId\" is null.)");
        }

        // The result arrives later through the inner callback; this method returns nothing about
        // it.
        SkymPush.getPush()
                .registerForPushWithSession(new SkymPushToken(regId), sessionId,
                        new StringResponseCallback() {
                            @Override
                            public void failure(ErrorCodeException exception) {
                                SkymLog.warnWithTag("SkymLib",
                                        "Failed in registering. (exception:" + exception.getMessage() + ")");
                                callback.failure(exception);
                            }

                            @Override
                            public void success(String response) {
                                SkymLog.debugWithTag("SkymLib",
                                        "Succeeded in registering. (response:" + response + ")");
                                JsonUtil ju = new JsonUtil();
                                try {
                                    // The map value goes through String.valueOf, so a non-string
                                    // deviceUuid is stored in its text form.
                                    String deviceUuid = String.valueOf(ju.parseMap(response).get("deviceUuid"));

                                    DevicePreferences dp = new DevicePreferences(context);
                                    dp.setDeviceUuid(deviceUuid);

                                    // callback.success sits inside the try, so an exception it
                                    // throws is also caught and reported through callback.failure.
                                    callback.success(response);
                                } catch (Exception e) {
                                    // An exception without a message still produces this base
                                    // text.
                                    String msg = "Failed in registering.";
                                    if (null != e.getMessage()) {
                                        msg += " (exception:" + e.getMessage() + ")";
                                    }
                                    callback.failure(new ErrorCodeException(msg));
                                }
                            }
                        });

    }

    /**
     * FirebaseにPush登録をする
     *
     * @param context コンテキスト
     * @param regId 未使用
     * @param sessionId セッションID
     * @param callback 結果を受けとるコールバック
     */
    public static void registerWithFirebase(Context context, String regId, String sessionId,
                                            StringResponseCallback callback) {
        // When not initialised, the failure is delivered on a pooled worker thread rather than the
        // calling one. The method returns at once without touching Firebase or the static fields.
        if (!PushInitializer.isInitialized()) {
            ExecutorService executorService = Executors.newCachedThreadPool();
            Callable<Object> myCallable = new Callable<Object>() {
                @Override
                public Object call() {
                    callback.failure(new ErrorCodeException("Not initilized!"));
                    return null;
                }
            };
            executorService.submit(myCallable);
            return;
        }

        PushRegistrar.sessionId = sessionId;
        // Set before the token request so that onRegIdReady and register's callbacks find it when
        // the token arrives.
        PushRegistrar.callback = callback;
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> onRegIdReady(context, sessionId, task));
    }
}
