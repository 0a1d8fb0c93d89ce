/*
 * Keeps the result of the node-list-all request in a process-wide, time-limited memory cache and
 * passes it to registered callbacks. All outside access goes through static methods on one
 * instance that is created on first use. A caller registers its callback, then either gets the
 * cached list directly while it is valid or triggers a fetch. Only one request runs at a time, and
 * its answer gives every registered callback onFinish, then onSuccess or onError. The availability
 * checks read only the cache, so they return false once it has expired or been cleared.
 */
package app.energy.cache;

import android.text.TextUtils;

import com.zennolor.jp.hems.HemsApplication;
import com.zennolor.jp.hems.app.data.entity.bean.control.ControlNode;
import com.zennolor.jp.hems.app.data.entity.control.ControlNodeListData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceType;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util2.AppLog;

public class ControlNodeCache {
    private static final String TAG = "c";

    /**
     * Lets callers implement only onSuccess and onError; the other three methods do nothing.
     */
    public abstract static class ControlNodeCallbackAdapter implements ControlNodeCallback {
        // 何もしない
        @Override
        public void onStart() {}
        // 何もしない
        @Override
        public void onFinish() {}
        // 何もしない
        @Override
        public void onComplete() {}
    }

    /**
     * For a fetch, onStart comes before the request and onFinish comes before onSuccess or
     * onError. onComplete is called only by unregister while a request is in flight.
     */
    public interface ControlNodeCallback {
        void onStart();
        void onFinish();
        void onSuccess(WeakReference<ControlNodeListData> data);
        void onComplete();
        void onError(ApiResult result);
    }

    private MemoryCache memoryCache = new MemoryCache();
    /**
     * 5 minutes is 300,000 ms in test mode and 24 hours is 86,400,000 ms otherwise; cacheDuration
     * starts from this value and sets each stored entry's lifetime.
     */
    private final long defaultCacheDuration = (HemsApplication.isTestMode())
            ? 1000 * 60 * 5 // 最大5分: テストでは少しキャッシュ
            : 1000 * 60 * 60 * 24; // 最大24時間

    /**
     * Keys are the callbacks, held weakly, and the Boolean values are never read. Notification
     * works on a copy taken by callbackKeys.
     */
    private final Map callbacks = Collections.synchronizedMap(new WeakHashMap());
    private long cacheDuration = defaultCacheDuration;
    /**
     * True from the moment getData starts a request until handleResponse runs; compareAndSet on it
     * keeps a single request in flight.
     */
    private AtomicBoolean requesting = new AtomicBoolean(false);
    private static ControlNodeCache instance;

    /* =============================================================================================
     * public method
     * ============================================================================================= */
    public static void getNodeList(ControlNodeCallback callback) {
        getNodeListWithCache(callback, true);
    }

    /**
     * The callback is registered before loading, so it is among those told of onStart and the
     * result if a fetch is needed. With fetchIfMissing false and nothing cached, it is registered
     * but hears nothing until some other fetch runs.
     */
    public static void getNodeListWithCache(ControlNodeCallback callback, boolean fetchIfMissing) {
        getInstance().addCallback(callback);
        getInstance().loadNodeList(callback, fetchIfMissing);
    }

    /**
     * While a request runs, the callback first gets onComplete; removal then keeps it from
     * receiving that request's onFinish and result.
     */
    public static void unregister(ControlNodeCallback callback) {
        ControlNodeCache cache = getInstance();
        // キャンセルは先に実行すること
        if (cache.requesting.get()) {
            cache.cancelCallback(callback);
        }
        cache.removeCallback(callback);
    }

    public static boolean hasCachedData() {
        // Goes through MemoryCache.get, so an expired entry counts as absent.
        return getInstance().memoryCache.get() != null;
    }

    public static void clearMemoryCache() {
        getInstance().memoryCache.clear();
    }

    /* =============================================================================================
     * constructor
     * ============================================================================================= */
    ControlNodeCache() {
    }

    private static ControlNodeCache getInstance() {
        if (instance == null) {
            instance = new ControlNodeCache();
        }
        return instance;
    }

    /* =============================================================================================
     * public method
     * ============================================================================================= */

    /**
     * アラウノが利用可能かどうかを返す
     * APIの応答またはそのキャッシュをもとに判断する
     */
    public static boolean isAlaunoAvailable() {
        // Compares the device type's number, as decimal text, with each cached node's kind.
        return hasNodeKind(String.valueOf(DeviceType.Alauno.getNo()));
    }

    public static boolean isElectricLockAvailable() {
        return hasNodeKind(String.valueOf(DeviceType.ElectricLock.getNo()));
    }

    public static boolean isStorageBatteryAvailable() {
        return hasNodeKind(String.valueOf(DeviceType.StorageBattery.getNo()));
    }

    /**
     * True when nothing is cached, when the cache has expired, or when the cached list is null or
     * empty.
     */
    public static boolean isNodeListEmpty() {
        ControlNodeListData data = getInstance().memoryCache.get();
        return data == null || data.getNodeList() == null || data.getNodeList().size() == 0;
    }

    /**
     * Never fetches: it returns false when the cache is empty or expired, and the match is an
     * exact string comparison on node kind.
     */
    public static boolean hasNodeKind(String deviceCode) {
        ControlNodeListData data = getInstance().memoryCache.get();
        if (data != null) {
            List<ControlNode> list = data.getNodeList();
            for (ControlNode node : list) {
                if (deviceCode.equals(node.getNodeKind())) {
                    return true;
                }
            }
        }
        return false;
    }

    /* =============================================================================================
     * instance method
     * ============================================================================================= */
    public void loadNodeList(ControlNodeCallback callback, boolean fetchIfMissing) {
        // キャッシュ取得
        ControlNodeListData listData = memoryCache.get();
        // A valid cache answers only the given callback, at once, with no onStart or onFinish.
        if(listData != null) {
            AppLog.info(TAG, "get memory cache");
            notifySuccess(listData, callback);
        }
        else if(fetchIfMissing) {
            // キャッシュ無ければ取得
            getData();
        }
    }

    public void getData() {
        // onStart goes to every registered callback even when a request is already running; the
        // new caller then waits for the result of that running request.
        notifyStartAll();

        if(!requesting.compareAndSet(false, true)) {
            AppLog.info(TAG, "getData: isRequesting");
            return;
        }

        // The response is routed to handleResponse, the only place where requesting is cleared.
        NetworkManager networkManager = new NetworkManager(HemsApplication.getInstance(), (code, result) -> handleResponse(code, result));
        networkManager.resolve(ApiRequest.REQUEST_ELT_GET_NODE_LIST_ALL, RequestBuilder.buildNodeListAll());
    }

    /**
     * APIレスポンスを元にキャッシュ更新と全コールバック通知
     * @param code REQUEST_ELT_GET_NODE_LIST_ALL
     */
    private void handleResponse(ApiRequest code, ApiResult result) {
        if (HemsApplication.isTestMode()) {
            // テストモードであれば必ず遅延させる
            try {
                Thread.sleep(800L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Cleared before callbacks run, so a getData call from inside a callback sends a new request.
        requesting.set(false);

        // Success needs an HTTP success, a ControlNodeListData payload and a non-empty status;
        // anything else takes the failure branch.
        if (result.isHttpSuccess() && result.payload instanceof ControlNodeListData && !TextUtils.isEmpty(((ControlNodeListData) result.payload).getStatus())) {
            // Success
            ControlNodeListData response = (ControlNodeListData) result.payload;
            List<ControlNode> list = response.getNodeList();
            // Only a reply with an OK status, no error and a non-null list is stored. For example,
            // a put at 1,000 ms with 300,000 ms stays valid through 301,000.
            if(response.isHttpStatusOk() && !response.hasError()) {
                if(list != null && list.size() >= 0) {
                    memoryCache.put(response, cacheDuration);
                    // UseCaseManager's memory cache is cleared whenever a new node list is stored.
                    UseCaseManager.clearMemoryCache();
                }
            }
            // Callbacks get onFinish, then onSuccess with the response, even when an error status
            // kept it out of the cache.
            notifyFinishAll();
            notifySuccessAll(response);

        } else {
            // Failure
            memoryCache.clear(); // 失敗したらキャッシュ破棄
            // A failure also discards any earlier valid entry, so the availability checks return
            // false until a later fetch succeeds.
            notifyFinishAll();
            notifyFailure(result);
        }
    }

    private void notifyStart() {
        ControlNodeCallback[] keys = callbackKeys();
        for(ControlNodeCallback callback : keys) {
            callback.onStart();
        }
    }

    private void notifyFinish() {
        ControlNodeCallback[] keys = callbackKeys();
        for(ControlNodeCallback callback : keys) {
            callback.onFinish();
        }
    }

    private void notifyFailure(ApiResult result) {
        notifyError(result, null);
    }

    private void notifySuccess(ControlNodeListData data, ControlNodeCallback callback) {
        AppLog.info(TAG, "notifySuccess");
        notifySuccessData(data, callback);
    }

    /**
     * A null callback means every registered callback is told; otherwise only the given one is.
     */
    private void notifyError(ApiResult result, ControlNodeCallback callback) {
        AppLog.info(TAG, "notifyError");
        if(callback != null) {
            callback.onError(result);
        } else {
            ControlNodeCallback[] keys = callbackKeys();
            for(ControlNodeCallback keyCallback : keys) {
                keyCallback.onError(result);
            }
        }
    }

    private void notifySuccessData(ControlNodeListData response, ControlNodeCallback callback) {
        if(callback != null) {
            // Each callback gets its own WeakReference to the same response. Its get() may return
            // null once nothing holds the data strongly, for example when the reply was not
            // cached.
            callback.onSuccess(new WeakReference<>(response));
        } else {
            ControlNodeCallback[] keys = callbackKeys();
            for(ControlNodeCallback keyCallback : keys) {
                keyCallback.onSuccess(new WeakReference<>(response));
            }
        }
    }

    /** The callbacks registered now, copied under the map's lock so that they may unregister. */
    private ControlNodeCallback[] callbackKeys() {
        synchronized (callbacks) {
            return (ControlNodeCallback[])
                    callbacks.keySet().toArray(new ControlNodeCallback[callbacks.size()]);
        }
    }

    private void addCallback(ControlNodeCallback callback) {
        callbacks.put(callback, true);
    }

    private void removeCallback(ControlNodeCallback callback) {
        if(callbacks.containsKey(callback)) {
            callbacks.remove(callback);
        }
    }

    private void notifyStartAll() {
        notifyStart();
    }

    private void notifyFinishAll() {
        notifyFinish();
    }

    private void notifySuccessAll(ControlNodeListData response) {
        notifySuccess(response, null);
    }

    /**
     * Cancelling only sends onComplete; removal from the map is done afterwards by unregister.
     */
    private void cancelCallback(ControlNodeCallback callback) {
        removeCallbackOnly(callback);
    }

    private void removeCallbackOnly(ControlNodeCallback callback) {
        notifyComplete(callback);
    }

    private void notifyComplete(ControlNodeCallback callback) {
        callback.onComplete();
    }

    /* =============================================================================================
     * inner class
     * ============================================================================================= */
    /**
     * APIのレスポンス結果 単体をキャッシュ
     */
    private static class MemoryCache {
        private static final String TAG =  ControlNodeCache.TAG +"."+ MemoryCache.class.getSimpleName();

        private ControlNodeListData data;

        // 次回取得の有効期限時間
        private long expiresAt = 0;

        public void put(ControlNodeListData data, long expireMilliSec) {
            AppLog.info(TAG, "set memory cache");
            // The expiry is an absolute wall-clock time, worked out when the data is stored.
            expiresAt = now() + expireMilliSec;
            this.data = data;
        }

        /**
         * キャッシュを取得する
         *
         * @return 有効期限内ならデータがあるはず
         */
        public ControlNodeListData get() {
            // The check is inclusive, so data is returned up to and including the expiry
            // millisecond. After clear, expiresAt is 0, so any current time gives null.
            if (now() <= expiresAt) {
                return data;
            }
            return null;
        }

        /**
         * Wall-clock time, so changing the device clock can move an entry into or out of its
         * validity window.
         */
        protected long now() {
            return System.currentTimeMillis();
        }

        /**
         * キャッシュを削除する
         */
        public void clear() {
            data = null;
            expiresAt = 0;
        }
    }

}
