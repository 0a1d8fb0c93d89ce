/*
 * Caches the device's function level and its replace info in a single lazily created instance, and
 * tells weakly held listeners about it on the main thread. subscribe and loadData go through
 * deliverOrFetch: a level already in memory is posted at once, otherwise fetch starts one network
 * request, and any further fetch is skipped until its response arrives. onFetchResponse stores the
 * level in memory and in AppSettings, then notifies every listener. Listeners receive the value
 * read back from settings, and on failure they receive the last saved level. clearData resets
 * memory only; the saved setting is kept.
 */
package app.energy.cache;

import android.os.Handler;
import android.os.Looper;

import analytics.AppSettings;

import com.zennolor.jp.hems.HemsApplication;
import com.zennolor.jp.hems.app.data.entity.FunctionLevelData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import app.util2.AppLog;

/**
 * 機能レベルを取得します。
 */
public class FunctionLevelManager {
    private final static String TAG = "q";
    private static FunctionLevelManager instance;
    /**
     * オブザーバMap
     */
    private final Map listeners;
    /**
     * Posts callbacks to the main looper, so listeners always run on the UI thread whichever
     * thread delivers the response.
     */
    private Handler mainHandler;

    private FunctionLevelData.ReplaceInfo replaceInfo;
    /**
     * Set true by fetch and reset at the very start of onFetchResponse; while it is true, further
     * fetch calls return without sending a request.
     */
    private AtomicBoolean requesting;
    /**
     * The level held in memory; null means nothing has been loaded since start or since clearData.
     * deliverOrFetch decides on this field whether to notify or to fetch.
     */
    private Integer functionLevel;

    public interface FunctionLevelListener {
        /**
         * 機能レベル取得時に呼ばれます
         *
         * @param functionLevel 機能レベル
         * @param replaceInfo 置換情報
         */
        void onChanged(Integer functionLevel, FunctionLevelData.ReplaceInfo replaceInfo);
    }

    public FunctionLevelManager() {
        // Listeners are the keys of a WeakHashMap, so a listener that nothing else references
        // drops out by itself even if unsubscribe is never called. The map is wrapped as
        // synchronized because callbacks and subscriptions can come from different threads.
        listeners = Collections.synchronizedMap(new WeakHashMap());
        mainHandler = new Handler(Looper.getMainLooper());
        requesting = new AtomicBoolean(false);
        // Starts with an empty ReplaceInfo rather than null, so listeners never receive a null
        // replaceInfo unless a response supplies one.
        replaceInfo = new FunctionLevelData.ReplaceInfo();
    }

    /**
     * オブザーバーの追加
     * @param listener オブザーバー
     */
    private void addListener(FunctionLevelListener listener) {
        listeners.put(listener, Boolean.TRUE);
    }

    /**
     * 機能レベルのクリア
     */
    public static void clearAll() {
        clearData();
        FunctionLevelManager manager = getInstance();
        // オブザーバーのクリア
        manager.listeners.clear();
    }

    /**
     * 機能レベルデータのクリア
     */
    public static void clearData() {
        FunctionLevelManager m = getInstance();
        AppLog.info(TAG, "clearData");
        // Only the memory copy is cleared. currentFunctionLevel still returns the value saved in
        // settings until a new level is saved.
        m.functionLevel = null;
        m.replaceInfo = new FunctionLevelData.ReplaceInfo();
    }

    /**
     * 機能レベル取得 Get_function_level API
     */
    public static void loadData() {
        FunctionLevelManager m = getInstance();
        AppLog.info(TAG, "getData");
        // A null listener means that, when a level is cached, every subscriber is notified;
        // otherwise a request is always issued.
        m.deliverOrFetch(null, true);
    }

    /**
     * 機能レベル取得 保存されているものを取得
     * @return メモリ上の機能レベル値
     */
    public static Integer getFunctionLevel() {
        return getInstance().functionLevel;
    }

    /**
     * 端末に保存した機能レベルを読み出します。
     *
     * @return 機能レベル値
     */
    private Integer readSavedFunctionLevel() {
        HemsApplication context = HemsApplication.getInstance();
        String lastFunctionLevel = AppSettings.getInstance(context).getSetting(AppSettings.SettingKey.LAST_FUNCTION_LEVEL, "-1");
        // "-1" is the default returned when nothing has been saved, so it maps to null. Any other
        // stored text is parsed, and a non-numeric value throws NumberFormatException.
        if ("-1".equals(lastFunctionLevel)) {
            return null;
        }
        return Integer.parseInt(lastFunctionLevel);
    }

    static FunctionLevelManager getInstance() {
        if (instance == null) {
            instance = new FunctionLevelManager();
        }
        return instance;
    }

    /**
     * 現在の機能レベルを参照します
     *
     * @return 機能レベル値
     */
    public static int currentFunctionLevel() {
        // Memory first, then settings, then 0. For example, after clearData with 3 saved this
        // returns 3; on a fresh install with nothing saved it returns 0.
        Integer level = getInstance().functionLevel != null ? getInstance().functionLevel : getInstance().readSavedFunctionLevel();
        return level != null ? level : 0;
    }

    /**
     * オブザーバーの解除
     * @param listener オブザーバー
     */
    public static void unsubscribe(FunctionLevelListener listener) {
        AppLog.info(TAG, "unsubscribe: " + listener);
        getInstance().removeListener(listener);
    }

    private void onFetchResponse(ApiRequest request, ApiResult result) {
        // The flag is cleared before the result is checked, so a failed response never blocks
        // later fetches.
        requesting.set(false);
        if (HemsApplication.isTestMode()) {
            // テストモードのときは意図的にレスポンスを遅延
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // A non-2xx status and a payload of the wrong type are both treated as errors.
        if (!result.isHttpSuccess() || !(result.payload instanceof FunctionLevelData)) {
            // エラー
            notifyError(result);
            return;
        }

        FunctionLevelData data = (FunctionLevelData) result.payload;

        // Null fields in the response leave the previous level and replace info in place rather
        // than clearing them.
        if (data.getFunctionLevel() != null) {
            functionLevel = data.getFunctionLevel();
            saveFunctionLevel();
        }
        if (data.getReplaceInfo() != null) {
            replaceInfo = data.getReplaceInfo();
        }
        // Listeners get the level read back from settings, which saveFunctionLevel has just
        // written, and the call passes no listener, so everyone is notified.
        notifySuccessTo(readSavedFunctionLevel(), replaceInfo, null);
    }

    private void removeListener(FunctionLevelListener listener) {
        if (listeners.containsKey(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * On error, listeners still receive the last saved level (or null if none) with the current
     * replace info, so they can draw something.
     */
    private void notifyCurrentLevel(FunctionLevelListener listener) {
        if (listener != null) {
            listener.onChanged(readSavedFunctionLevel(), this.replaceInfo);
        } else {
            notifyListeners(null, readSavedFunctionLevel(), this.replaceInfo);
        }
    }

    private void notifyListeners(FunctionLevelListener listener, Integer functionLevel, FunctionLevelData.ReplaceInfo replaceInfo) {
        if (listener != null) {
            listener.onChanged(functionLevel, replaceInfo);
        } else {
            // The keys are copied into an array while the map's lock is held, then callbacks run
            // outside the lock. This lets a listener subscribe or unsubscribe from inside
            // onChanged without changing the map during iteration.
            FunctionLevelListener[] snapshot = new FunctionLevelListener[0];
            synchronized (listeners) {
                snapshot = (FunctionLevelListener[]) listeners.keySet().toArray(new FunctionLevelListener[listeners.size()]);
            }
            for (int i = 0; i < snapshot.length; i++) {
                final FunctionLevelListener l = snapshot[i];
                l.onChanged(functionLevel, replaceInfo);
            }
        }
    }


    private void notifyError(ApiResult result) {
        notifyErrorTo(result, null);
    }

    private void notifyErrorTo(ApiResult result, FunctionLevelListener listener) {
        AppLog.info(TAG, "notifyError: " + result);

        // The result is only logged; listeners are not told the request failed, they only get the
        // current level.
        mainHandler.post(() -> notifyCurrentLevel(listener));
    }

    private void notifySuccess(Integer functionLevel, FunctionLevelData.ReplaceInfo replaceInfo) {
        notifySuccessTo(functionLevel, replaceInfo, null);
    }

    private void notifySuccessTo(Integer functionLevel, FunctionLevelData.ReplaceInfo replaceInfo, FunctionLevelListener listener) {
        AppLog.info(TAG, "notifySuccess");

        mainHandler.post(() -> notifyListeners(listener, functionLevel, replaceInfo));
    }


    /**
     * 機能レベルの値を端末に保存します。
     */
    private void saveFunctionLevel() {
        HemsApplication app = HemsApplication.getInstance();
        // A null level is saved as "0", so after setFunctionLevel(null) readSavedFunctionLevel
        // returns 0 rather than null.
        int level = functionLevel != null ? functionLevel : 0;
        AppSettings settings = AppSettings.getInstance(app);
        settings.putSetting(app, AppSettings.SettingKey.LAST_FUNCTION_LEVEL, String.valueOf(level), true);
    }

    /**
     * 機能レベルを指定の値で上書きし、オブザーバーに通知します。
     * @param level 機能レベル
     */
    public static void setFunctionLevel(Integer level) {
        FunctionLevelManager m = getInstance();
        m.functionLevel = level;
        m.saveFunctionLevel();
        // The level is notified directly, not re-read from settings, so a null argument reaches
        // listeners as null even though 0 was saved.
        m.notifySuccess(level, m.replaceInfo);
    }

    /**
     * 機能レベルのオブザーバーを追加します。
     * <p>データが無い場合、自動的にリクエストを発行します。
     * @param listener オブザーバー
     */
    public static void subscribe(FunctionLevelListener listener) {
        subscribeWithFetch(listener, true);
    }

    /**
     * 機能レベルのオブザーバーを追加します。
     * @param listener オブザーバー
     * @param autoFetch 自動取得するかのフラグ
     */
    public static void subscribeWithFetch(FunctionLevelListener listener, boolean autoFetch) {
        AppLog.info(TAG, "subscribe: " + listener);
        FunctionLevelManager m = getInstance();
        // Adding the same listener twice keeps one map entry, so it is notified once.
        m.addListener(listener);
        m.deliverOrFetch(listener, autoFetch);
    }

    public synchronized void deliverOrFetch(FunctionLevelListener listener, boolean autoFetch) {
        Integer level = this.functionLevel;
        // The field is read into a local once inside the synchronized method, so the null check
        // and the value that is posted always agree.
        if (level != null) {
            // すでにキャッシュがある
            AppLog.info(TAG, "get memory cache");
            // With a non-null listener only that subscriber is told; existing subscribers are not
            // notified again.
            notifySuccessTo(level, this.replaceInfo, listener);
        } else {
            if (autoFetch) {
                // 取得を発行する
                fetch();
            }
        }
    }

    public synchronized void fetch() {
        // If a request is already in flight, its response will notify all listeners, including the
        // one just added.
        if (requesting.get()) {
            AppLog.info(TAG, "getData: isRequesting");
            return;
        }

        // リクエスト中に
        requesting.set(true);

        HemsApplication app = HemsApplication.getInstance();
        (new NetworkManager(app, (request, result) -> onFetchResponse(request, result))).resolve(ApiRequest.REQUEST_GET_FUNCTION_LEVEL, new JSONObject());
    }
}
