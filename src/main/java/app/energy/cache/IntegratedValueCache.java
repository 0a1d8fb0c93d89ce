/*
 * Keeps the latest two-minute integrated value in memory for one minute and sends API results to
 * registered listeners on the main thread. Callers use static methods that lazily create one
 * shared instance. register adds a listener and either gives it the cached value or starts a
 * fetch, and refresh does the same for all listeners. fetch lets only one request run at a time
 * through the requesting flag. onResponse then stores or clears the cache and posts load-finished,
 * followed by success or error, to every listener.
 */
package app.energy.cache;

import android.os.Handler;
import android.os.Looper;

import com.zennolor.jp.hems.HemsApplication;
import com.zennolor.jp.hems.app.data.entity.brivezo.TwoMinIntegratedValue;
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
 * APIを実行する前にキャッシュをチェックし、
 * 一定期間内は最後に取得したキャッシュを返却する。
 * 有効期限を過ぎたキャッシュは破棄し、要求があれば再取得する
 *
 */
public class IntegratedValueCache {
    private static final String TAG = "x";

    /**
     * Keys are the listeners and the values are unused; because the keys are weak, a listener that
     * nothing else references drops out without unregister. Every walk of the keys goes through
     * listenerKeys, which locks the map.
     */
    private final Map listeners =
            Collections.synchronizedMap(new WeakHashMap<>());

    private static class MemoryCache {

        private static final String TAG = "x$b";

        /**
         * Zero means nothing is cached; get compares this value to the clock, so an empty cache
         * also reads as expired.
         */
        private long expiresAt = 0;
        private TwoMinIntegratedValue cachedValue;

        public void clear() {
            cachedValue = null;
            expiresAt = 0;
            System.gc();
        }

        public TwoMinIntegratedValue get() {
            // An entry is still valid at its exact expiry millisecond: put at 1000 with length
            // 60000 gives 61000, so get at 61000 returns the value and get at 61001 clears it and
            // returns null.
            if (expiresAt >= currentTimeMillis()) {
                return cachedValue;
            }
            clear();
            return null;
        }

        protected long currentTimeMillis() {
            return System.currentTimeMillis();
        }

        public void put(TwoMinIntegratedValue value, long length) {
            AppLog.info(TAG, "set memory cache");
            expiresAt = (currentTimeMillis() + length);
            cachedValue = value;
        }
    }

    private Handler handler = new Handler(Looper.getMainLooper());
    private long cacheDurationMs;
    private MemoryCache memoryCache;
    private AtomicBoolean requesting;

    private static IntegratedValueCache instance = null;
    IntegratedValueCache() {
        // Cached values stay valid for 60000 ms, one minute.
        cacheDurationMs = (long) 60000;
        requesting = new AtomicBoolean(false);
        memoryCache = new MemoryCache();
    }

    /**
     * IntegratedValueCache#register or IntegratedValueCache#registerListener で登録したListenerを削除する
     *
     * @param listener 2分積算リスナ
     */
    public static void unregister(IntegratedValueCache.Listener listener) {
        instance().removeListener(listener);
    }

    /**
     * 設定してあるリスナを削除する
     *
     * @param listener 2分積算リスナ
     */
    private void removeListener(IntegratedValueCache.Listener listener) {
        if (listeners.containsKey(listener)) {
            listeners.remove(listener);
        }
    }

    public static void register(IntegratedValueCache.Listener listener) {
        registerListener(listener, true);
    }

    public static void registerListener(IntegratedValueCache.Listener listener, boolean isRequestRefresh) {
        IntegratedValueCache instance = instance();
        // The listener is added before delivery so that, if a fetch starts, it also gets the
        // load-start, load-finish and result callbacks sent to all listeners.
        instance.addListener(listener);
        instance.deliverOrFetch(listener, isRequestRefresh);
    }

    private void addListener(IntegratedValueCache.Listener listener) {
        listeners.put(listener, Boolean.TRUE);
    }

    public static void clearCache() {
        instance().memoryCache.clear();
    }

    public static void refresh() {
        // A null listener sends a cached value to every registered listener; with no cache, a
        // fetch starts and its results also reach everyone.
        instance().deliverOrFetch(null, true);
    }

    private static IntegratedValueCache instance() {
        if (instance == null) {
            instance = new IntegratedValueCache();
        }
        return instance;
    }

    public static boolean isRequesting() {
        return instance().requesting.get();
    }

    /**
     * キャッシュが存在すれば通知、キャッシュが無ければリクエスト要求がある場合のみ送信する
     *
     * リクエストを実施する場合、一つずつなので対応が入ること
     * （IntegratedValueCache#isRequesting()で問い合わせ）
     *
     * @param listener IntegratedValueのコールバック
     * @param isRequestRefresh リクエストを投げるかどうか
     */
    public void deliverOrFetch(IntegratedValueCache.Listener listener, boolean isRequestRefresh) {
        // A cache hit answers only the given listener, or all listeners when it is null, and sends
        // no request; a miss with isRequestRefresh false does nothing.
        TwoMinIntegratedValue memResult = memoryCache.get();
        if (memResult != null) {
            AppLog.info(TAG, "get memory cache");
            dispatchSuccess(memResult, listener);
            return;
        } else if (isRequestRefresh) {
            fetch();
        }
    }

    /**
     * 二分積算値のデータを取得する
     */
    public void fetch() {
        // Load start goes out before the flag check, so listeners get onLoadStart even when a
        // request is already running and this call sends nothing.
        dispatchLoadStarted();
        // Only the caller that flips the flag from false to true sends the request; onResponse
        // sets it back to false after posting the results.
        if (!requesting.compareAndSet(false, true)) {
            AppLog.info(TAG, "getData: isRequesting");
            return;
        }
        JSONObject params = new JSONObject();
        new NetworkManager(HemsApplication.getInstance(), this::onResponse)
                .resolve(ApiRequest.REQUEST_GET_2MIN_INTEGRATED_VALUE, params);
    }

    private void dispatchLoadStarted() {
        // On the main thread listeners are told at once; from any other thread the call is posted,
        // so callbacks run on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifyLoadStarted();
        } else {
            handler.post(this::notifyLoadStarted);
        }
    }

    private void notifyLoadStarted() {
        Listener[] set = listenerKeys();
        for (Listener listener : set) {
            listener.onLoadStart();
        }
    }

    private void dispatchLoadFinished() {
        // Always posted, even from the main thread, so it queues ahead of the result that
        // onResponse posts right after it.
        handler.post(this::notifyLoadFinished);
    }

    private void notifyLoadFinished() {
        Listener[] set = listenerKeys();
        for (Listener listener : set) {
            listener.onLoadFinish();
        }
    }

    /**
     * The listeners registered now. The synchronized map must be locked while its keys are walked;
     * callbacks run on the copy outside the lock, so they can unregister.
     */
    private Listener[] listenerKeys() {
        synchronized (listeners) {
            return (IntegratedValueCache.Listener[]) listeners.keySet().toArray(new IntegratedValueCache.Listener[listeners.size()]);
        }
    }

    private void reportError(ApiResult error) {
        dispatchError(error, null);
    }

    private void dispatchError(ApiResult error, IntegratedValueCache.Listener listener) {
        AppLog.info(TAG, "notifyError");
        // A null listener means every registered listener is told when the posted task runs.
        handler.post(() -> notifyError(listener, error));
    }

    private void notifyError(IntegratedValueCache.Listener target, ApiResult result) {
        if (target != null) {
            target.onError(result);
        } else {
            Listener[] array = listenerKeys();
            for (IntegratedValueCache.Listener listener : array) {
                listener.onError(result);
            }
        }
    }

    private void reportSuccess(TwoMinIntegratedValue result) {
        dispatchSuccess(result, null);
    }

    private void dispatchSuccess(TwoMinIntegratedValue result, IntegratedValueCache.Listener listener) {
        AppLog.info(TAG, "notifySuccess");
        handler.post(() -> notifySuccess(listener, result));
    }

    private void notifySuccess(IntegratedValueCache.Listener target, TwoMinIntegratedValue result) {
        if (target != null) {
            target.onSuccess(result);
        } else {
            Listener[] array = listenerKeys();
            for (IntegratedValueCache.Listener listener : array) {
                listener.onSuccess(result);
            }
        }
    }

    private void onResponse(ApiRequest request, ApiResult result) {
        // In test mode, response handling is held back three seconds on the calling thread, before
        // any cache update or callback.
        if (HemsApplication.isTestMode()) {
            try {
                Thread.sleep((long) 3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Success needs both an HTTP success and a payload of the expected type; anything else, a
        // null payload included, counts as an error and empties the cache so later callers fetch
        // again.
        if (result.isHttpSuccess() && result.payload instanceof TwoMinIntegratedValue) {
            TwoMinIntegratedValue value = (TwoMinIntegratedValue) result.payload;
            memoryCache.put(value, cacheDurationMs);
            // Load finish is posted before the result, so on the main looper each listener sees
            // onLoadFinish before onSuccess or onError.
            dispatchLoadFinished();
            reportSuccess(value);
        } else {
            memoryCache.clear();
            dispatchLoadFinished();
            reportError(result);
        }
        // Reset only after the cache is updated and the callbacks are posted; until then, further
        // fetch calls send no request.
        requesting.set(false);
    }

    /**
     * 二分積算値のデータを返すリスナ
     */
    public interface Listener {
        /**
         * API実行前処理
         */
        void onLoadStart();

        /**
         * API実行後処理
         */
        void onLoadFinish();

        /**
         * 正常受信時実行
         *
         * @param values 2分積算値
         */
        void onSuccess(TwoMinIntegratedValue values);

        /**
         * エラー時実行
         */
        void onError(ApiResult result);
    }
}
