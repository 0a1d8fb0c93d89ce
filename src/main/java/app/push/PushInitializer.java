/*
 * Builds the push client once per process and records that setup ran.
 * PushRegistrar.registerWithFirebase checks this flag before requesting a token.
 */
package app.push;

import android.content.Context;

import app.api.ApiClient;
import app.api.ServerConfig;

import com.zennolor.es.skym.mobile.callback.ResponseListener;
import com.zennolor.es.skym.mobile.push.SkymPush;
import com.zennolor.es.skym.mobile.util.SkymConfig;

/**
 * PUSH初期化に用いるユーティリティ
 */
public abstract class PushInitializer {

    private static boolean initialized = false;

    /**
     * PUSHを初期化する
     *
     * @param context コンテキスト
     * @param listener コールバックを受けとるリスナ
     */
    public static void initialize(Context context, ResponseListener listener) {
        // When an ApiClient instance already exists, nothing new is built and this call's listener
        // is not used. The flag is set either way.
        if (null == ApiClient.getInstance()) {
            SkymConfig config = SkymConfig.initialize(context);
            new ApiClient(new ServerConfig(config), listener);
            new SkymPush(ApiClient.getInstance());
        }
        initialized = true;
    }

    /**
     * 初期化済みかを返す
     *
     * @return 初期化済みの場合はtrue
     */
    public static boolean isInitialized() {
        return initialized;
    }
}
