/*
 * Keeps a time-limited in-memory cache of use-case data per key and delivers it to listeners
 * registered for that key. subscribe and load call getData, which answers from the cache when it
 * can. Otherwise it hands deliverOrRequest to a background HandlerThread, or runs it on the
 * caller's thread when no worker exists. requestData marks the key as requesting, picks one of
 * four API calls from the URL (and firmware version), and its handler caches valid data before
 * posting onFinish and then onSuccess or onError to the main thread. A per-key AtomicBoolean stops
 * duplicate requests. The scene list stored from the scene-status response is sent with the
 * merge-scene request.
 */
package app.energy.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.zennolor.jp.hems.HemsApplication;
import com.zennolor.jp.hems.app.data.entity.bean.control.ControlUseCase;
import com.zennolor.jp.hems.app.data.entity.control.ControlUseCaseData;
import com.zennolor.jp.hems.app.data.entity.control.alp.GetAlpStatusResponse;
import com.zennolor.jp.hems.app.data.entity.control.alp.GetAlpStatusWithSceneResponse;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceType;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ErrorCode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import app.util2.AppLog;

/**
 * {@link ControlUseCaseData}取得を管理します。
 * <p>メモリキャッシュを持ち、APIリクエストの重複を軽減します。
 */
public class UseCaseManager {
    private final static String TAG = "m";
    /**
     * Only statuses in this list are cached; the static block puts ErrorCode.S00's name in it and
     * nothing else.
     */
    private static final List validStatuses = new ArrayList();
    /**
     * Cache lifetime in milliseconds: 30 * 1000 = 30000 (30 s) in test mode, 3 * 60 * 1000 =
     * 180000 (3 min) otherwise.
     */
    private final long defaultCacheTtl = HemsApplication.isTestMode() ? 30 * 1000 : 3 * 60 * 1000;
    private final long delayMillis = 1000;
    /**
     * Maps each key to a Set backed by a WeakHashMap, so listeners are held weakly and disappear
     * once nothing else references them.
     */
    private final Map listeners;
    private MemoryCache memoryCache;

    private long cacheTtl;

    private Handler mainHandler;
    private HandlerThread thread;
    private Handler backgroundHandler;

    /**
     * One AtomicBoolean per key, created lazily by isRequesting or setRequesting. Both methods are
     * synchronized, so creating and reading a flag do not overlap.
     */
    private Map requestingFlags;
    /**
     * Scene list kept from the last scene-status response, reset to null when that response is
     * invalid or fails, and passed to buildMergeSceneParams.
     */
    private List scenes;

    /**
     * リスナー
     */
    public interface UseCaseListener {
        /**
         * 処理開始
         */
        void onStart();

        /**
         * 処理終了
         */
        void onFinish();

        /**
         * リクエスト成功
         * @param successData 取得結果
         */
        void onSuccess(WeakReference successData);

        /**
         * リクエストエラー
         * @param failureData 取得エラー結果
         */
        void onError(ApiResult failureData);

        /**
         * 処理のキャンセル
         */
        void onCancel();
    }

    /**
     * 内部のキャッシュ用キー定義
     */
    public static class UseCaseKey extends Pair {
        /**
         * Kept beside the Pair so requestData can route by URL. Pair.first is always "", so
         * equality and hashCode depend on the node id alone: two keys that differ only in URL
         * share cache entries, listeners and request flags.
         */
        private String useCaseUrl;

        UseCaseKey(String useCaseUrl, String deviceId) {
            super("", deviceId);
            this.useCaseUrl = useCaseUrl;
        }


        public static UseCaseKey of(String useCaseUrl, String nodeid) {
            return new UseCaseKey(useCaseUrl, nodeid);
        }

        public String getUseCaseUrl() {
            return this.useCaseUrl;
        }

        @Override
        public int hashCode() {
            return second == null ? 0 : second.hashCode();
        }

        @Override
        public String toString() {
            return "Key<nodeId: " + second + ">";
        }
    }

    private static UseCaseManager instance = null;

    private UseCaseManager() {
        // 状態の初期化
        listeners = Collections.synchronizedMap(new HashMap()); //オブザーバのリスト
        cacheTtl = defaultCacheTtl;
        mainHandler = new Handler(Looper.getMainLooper());
        requestingFlags = new HashMap();
        memoryCache = new MemoryCache();
    }

    private static UseCaseManager getInstance() {
        if (instance == null) {
            instance = new UseCaseManager();
        }
        return instance;
    }

    private static UseCaseKey createKey(String useCaseUrl, String nodeId) {
        return UseCaseKey.of(useCaseUrl, nodeId);
    }

    /**
     * オブザーバーを追加します。
     *
     * @param useCaseUrl APIのURL
     * @param nodeId デバイスのノードID
     * @param deviceType デバイスタイプ
     * @param fwVer ファームウェアバージョン
     * @param listener オブザーバー
     * @param autoFetch データが見つからなかった場合に自動的にリクエストするフラグ
     */
    public static void subscribe(String useCaseUrl, String nodeId, DeviceType deviceType, String fwVer, UseCaseListener listener, boolean autoFetch) {
        UseCaseManager m = UseCaseManager.getInstance();
        UseCaseKey key = createKey(useCaseUrl, nodeId);
        AppLog.info(TAG, "subscribe: " + key + ", listener:" + listener);
        m.addListener(key, listener);

        m.getData(key, deviceType, fwVer, listener, autoFetch);
    }

    /**
     * Also creates and registers an empty weak set for a new key, so addListener always finds a
     * set in the map afterwards. Listeners are compared by identity, not equals.
     */
    private boolean hasListener(UseCaseKey key, UseCaseListener listener) {
        Set listenerList = null;
        listenerList = (Set) listeners.get(key);
        if (listenerList == null) {
            listenerList = Collections.newSetFromMap(new WeakHashMap());
            listeners.put(key, listenerList);
        }

        for (Iterator it = listenerList.iterator(); it.hasNext(); ) {
            UseCaseListener l = (UseCaseListener) it.next();
            if (l == listener) {
                return true;
            }
        }
        return false;
    }

    private void addListener(UseCaseKey key, UseCaseListener listener) {
        if (hasListener(key, listener)) {
            return;
        }

        // After hasListener this lookup always returns the registered set, so the add below
        // changes the set held in listeners.
        Set listenerList = (Set) listeners.get(key);
        if (listenerList == null) {
            listenerList = Collections.newSetFromMap(new WeakHashMap());
        }
        AppLog.info(TAG, "addListener: " + key + ", listener=" + listener + ", listenerList.size=" + listenerList.size());
        listenerList.add(listener);
    }

    /**
     * 全ての待機している処理をキャンセルします。
     */
    public static void cancelAll() {
        UseCaseManager manager = getInstance();
        AppLog.info(TAG, "cancelAll: handler: " + manager.backgroundHandler);
        if (manager.backgroundHandler != null) {
            // Drops queued deliverOrRequest tasks. Those tasks had not yet called setRequesting,
            // so no key is left marked as requesting. Requests already sent still complete and
            // notify.
            manager.backgroundHandler.removeCallbacksAndMessages(null);
        }
        // Every registered listener of every key gets onCancel, whether or not anything was
        // pending for it.
        for (Iterator ranges = manager.listeners.values().iterator(); ranges.hasNext(); ) {
            Set list = (Set) ranges.next();
            for (Iterator it = list.iterator(); it.hasNext(); ) {
                UseCaseListener l = (UseCaseListener) it.next();
                l.onCancel();
            }
        }
    }

    /**
     * 全てのメモリキャッシュをクリアします
     */
    public static void clearMemoryCache() {
        UseCaseManager manager = getInstance();
        manager.memoryCache.clear();
    }

    public static void clearCache(String useCaseUrl, String nodeId) {
        UseCaseKey key = createKey(useCaseUrl, nodeId);
        UseCaseManager manager = getInstance();
        manager.removeCacheEntry(key);
    }

    public static void shutdown() {
        getInstance().quitWorkerThread();
    }

    /**
     * 必要に応じてThreadを開始します。
     */
    public static void startWorker() {
        getInstance().ensureThreadStarted();
    }

    /**
     * 非同期でAPIリクエストを発行し、キャッシュにデータを取得します。
     *
     * @param useCaseUrl APIのURL
     * @param nodeId デバイスのノードID
     * @param deviceType デバイスタイプ
     * @param fwVer ファームウェアバージョン
     */
    public static void load(final String useCaseUrl, final String nodeId, final DeviceType deviceType, final String fwVer) {
        UseCaseManager manager = getInstance();
        UseCaseKey key = createKey(useCaseUrl, nodeId);
        // With no listener, a cache hit is delivered to every subscriber of the key instead of a
        // single one.
        manager.getData(key, deviceType, fwVer, null, true);
    }

    private synchronized boolean isRequesting(UseCaseKey key) {
        if (!requestingFlags.containsKey(key)) {
            requestingFlags.put(key, new AtomicBoolean(false));
        }
        AtomicBoolean flag = (AtomicBoolean) requestingFlags.get(key);
        return flag.get();
    }

    private void cacheData(UseCaseKey key, DeviceType device, ControlUseCaseData data) {
        // Data is cached only when the HTTP status is OK, no error is flagged and the status is in
        // validStatuses. Anything else is still delivered to listeners, just not stored.
        if (!(data.isHttpStatusOk() && data.hasError() == false && validStatuses.contains(data.getStatus()))) {
            // バリデーションNGの場合はキャッシュセットしない
            return;
        }
        data.setCacheDate(new Date());
        switch (device) {
            // Example: an ElectricLock entry stored at t=5000 expires at 6000, while other types
            // stored at the same moment expire at 185000 outside test mode.
            case ElectricLock:
                // 電子ロックは1秒間のみキャッシュ保存
                memoryCache.put(key, data, 1000);
                break;
            default:
                memoryCache.put(key, data, cacheTtl);
        }
    }

    private void deliverData(UseCaseKey key, DeviceType deviceType, ControlUseCaseData data) {
        // キャッシュデータセット
        cacheData(key, deviceType, data);
        // onFinishの後にonSuccessを通知する
        notifyFinishOnMain(key);
        notifySuccessAll(key, data);
    }

    // 指定されたKeyのリスナーに処理の終了を通知
    private void notifyFinishOnMain(final UseCaseKey key) {
        // On the main thread listeners are called at once; otherwise the call is posted. Posts to
        // one Handler run in order, so onFinish still comes before the posted onSuccess or
        // onError.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifyFinish(key);
        } else {
            mainHandler.post(() -> runFinish(key));
        }
    }

    private void runFinish(final UseCaseKey key) {
        notifyFinish(key);
    }

    private void notifySuccessAll(final UseCaseKey key, final ControlUseCaseData data) {
        notifySuccessOnMain(key, data, null);
    }

    private void notifySuccessOnMain(final UseCaseKey key, final ControlUseCaseData data, final UseCaseListener listener) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifySuccess(key, data, listener);
        } else {
            mainHandler.post(() -> runSuccess(key, data, listener));
        }
    }

    private void runSuccess(final UseCaseKey key, final ControlUseCaseData data, final UseCaseListener listener) {
        notifySuccess(key, data, listener);
    }

    private void notifyErrorAll(UseCaseKey key, ApiResult result) {
        notifyErrorOnMain(key, result, null);
    }

    private void notifyErrorOnMain(final UseCaseKey key, final ApiResult result, final UseCaseListener listener) {
        AppLog.info(TAG, "notifyError: " + key);

        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifyError(key, result, listener);
        } else {
            mainHandler.post(() -> runError(key, result, listener));
        }
    }

    private void runError(final UseCaseKey key, final ApiResult result, final UseCaseListener listener) {
        notifyError(key, result, listener);
    }

    private void notifyStartOnMain(final UseCaseKey key) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifyStart(key);
        } else {
            mainHandler.post(() -> runStart(key));
        }
    }

    private void runStart(final UseCaseKey key) {
        notifyStart(key);
    }

    private void notifyStart(UseCaseKey key) {
        if (!listeners.containsKey(key)) {
            return;
        }
        // Iterates a copy so listeners may subscribe or drop out during the callback without
        // changing the live set, and skips null entries.
        List ll = new ArrayList((Set) listeners.get(key));
        for (Iterator it = ll.iterator(); it.hasNext(); ) {
            UseCaseListener l = (UseCaseListener) it.next();
            if (l != null) {
                l.onStart();
            }
        }
    }

    private void notifySuccess(UseCaseKey key, ControlUseCaseData data, UseCaseListener listener) {
        if (listener != null) {
            // Listeners receive the data only through a WeakReference; the cache entry is what
            // keeps cached data reachable.
            WeakReference ref = new WeakReference(data);
            listener.onSuccess(ref);
        } else {
            if (!listeners.containsKey(key)) {
                return;
            }
            final List ll = new ArrayList((Set) listeners.get(key));
            AppLog.info(TAG, "notifySuccess: " + key + ", listenerSize=" + ll.size());
            for (int i = 0; i < ll.size(); i++) {
                final UseCaseListener l = (UseCaseListener) ll.get(i);
                if (l != null) {
                    WeakReference ref2 = new WeakReference(data);
                    l.onSuccess(ref2);
                }
            }
        }
    }

    private void notifyError(UseCaseKey key, ApiResult result, UseCaseListener listener) {
        if (listener != null) {
            listener.onError(result);
        } else {
            if (!listeners.containsKey(key)) {
                return;
            }

            List ll = new ArrayList((Set) listeners.get(key));
            for (Iterator it = ll.iterator(); it.hasNext(); ) {
                UseCaseListener l = (UseCaseListener) it.next();
                if (l != null) {
                    l.onError(result);
                }
            }
        }
    }

    private void notifyFinish(UseCaseKey key) {
        if (!listeners.containsKey(key)) {
            return;
        }

        final List ll = new ArrayList((Set) listeners.get(key));
        for (Iterator it = ll.iterator(); it.hasNext(); ) {
            UseCaseListener l = (UseCaseListener) it.next();
            if (l != null) {
                l.onFinish();
            }
        }
    }

    /**
     * すでに起動している場合は何もしません。
     */
    private void ensureThreadStarted() {
        AppLog.info(TAG, "_startThreadUntilStarted thread: " + thread);
        // Creates the worker once; later calls are no-ops until quitWorkerThread clears the field.
        // getLooper waits until the new thread's looper exists.
        if (thread == null) {
            // スレッド起動
            thread = new HandlerThread("getusecase");
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
        }
    }

    private void quitWorkerThread() {
        AppLog.info(TAG, "_quitThread: thread: " + thread + " handler: " + backgroundHandler);
        if (thread != null) {
            thread.quit();
            thread = null;
        }
        // With the handler cleared, runInBackground falls back to running tasks directly on the
        // calling thread.
        if (backgroundHandler != null) {
            backgroundHandler = null;
        }
    }

    private void runInBackground(Runnable task) {
        AppLog.info(TAG, "singleRun: thread=" + thread + " handler: " + backgroundHandler);
        if (backgroundHandler != null) {
            backgroundHandler.post(task);
        } else {
            AppLog.verbose(TAG, "singleRun error!. backgroundHandler is null.");
            // 実行できないのでそのまま実行
            task.run();
        }
    }

    private void removeCacheEntry(UseCaseKey key) {
        memoryCache.remove(key);
    }

    private void handleError(UseCaseKey key, ApiResult result) {
        // A failed request also evicts any stale entry for the key, so the next getData makes a
        // new request.
        removeCacheEntry(key);

        notifyFinishOnMain(key);
        notifyErrorAll(key, result);
    }

    private void handleAlpStatusWithSceneResponse(UseCaseKey key, DeviceType type, ApiRequest request, ApiResult result) {
        GetAlpStatusWithSceneResponse data = result.payload instanceof GetAlpStatusWithSceneResponse ? (GetAlpStatusWithSceneResponse) result.payload : null;
        // Success needs an HTTP success, the expected payload type and a status. The valid-status
        // test below only decides whether the scene list is kept.
        if (result.isHttpSuccess() && result.payload instanceof GetAlpStatusWithSceneResponse && data.hasStatus()) {
            ControlUseCaseData controlData = new ControlUseCaseData(data.toUseCaseData());
            if (controlData.isHttpStatusOk() && controlData.hasError() == false && validStatuses.contains(controlData.getStatus())) {
                List scenes = ((GetAlpStatusWithSceneResponse.AlpUseCase) controlData.getControlUseCase()).getScenes();
                this.scenes = scenes;
            } else {
                this.scenes = null;
            }
            // A second ControlUseCaseData is built from the response for delivery, separate from
            // the one used to read scenes.
            deliverData(key, type, new ControlUseCaseData(data.toUseCaseData()));
        } else {
            scenes = null;
            handleError(key, result);
        }
        // The flag is cleared only after delivery, so a getData called from a callback sees the
        // request as still running and sends no duplicate.
        setRequesting(key, false);
    }

    private void handleAlpStatusResponse(UseCaseKey key, DeviceType type, ApiRequest request, ApiResult result) {
        // 成功時
        if (result.isHttpSuccess() && result.payload instanceof GetAlpStatusResponse && ((GetAlpStatusResponse) result.payload).hasStatus()) {
            GetAlpStatusResponse data = (GetAlpStatusResponse) result.payload;
            // The legacy status response carries no node id, so the key's node id is passed in to
            // build the use-case data.
            deliverData(key, type, new ControlUseCaseData(data.toUseCaseData((String) key.second)));
        } else {
            handleError(key, result);
        }
        setRequesting(key, false);
    }

    private void handleMergeSceneResponse(UseCaseKey key, DeviceType type, ApiRequest request, ApiResult result) {
        // 成功時
        if (result.isHttpSuccess() && result.payload instanceof GetAlpStatusWithSceneResponse && ((GetAlpStatusWithSceneResponse) result.payload).hasStatus()) {
            GetAlpStatusWithSceneResponse data = (GetAlpStatusWithSceneResponse) result.payload;
            deliverData(key, type, new ControlUseCaseData(data.toUseCaseData()));
        } else {
            handleError(key, result);
        }
        setRequesting(key, false);
    }

    private void handleUseCaseResponse(String fwVer, UseCaseKey key, DeviceType type, ApiRequest request, ApiResult result) {
        // 成功
        if (result.isHttpSuccess() && result.payload instanceof ControlUseCaseData && !TextUtils.isEmpty(((ControlUseCaseData) result.payload).getStatus())) {
            ControlUseCaseData controlData = (ControlUseCaseData) result.payload;
            ControlUseCase useCase = controlData.getControlUseCase();
            // For firmware versions the use case says to mask, the status becomes S00, which also
            // makes the response cacheable in cacheData.
            if (useCase.shouldMissWarningStatus(fwVer) || useCase.shouldMissWarningStatusV2H(fwVer)) {
                useCase.setStatus(ErrorCode.S00.name());
            }
            deliverData(key, type, controlData);
        } else {
            handleError(key, result);
        }
        setRequesting(key, false);
    }

    private synchronized void setRequesting(UseCaseKey key, boolean flag) {
        if (!requestingFlags.containsKey(key)) {
            requestingFlags.put(key, new AtomicBoolean(flag));
        } else {
            AtomicBoolean atomicFlag = (AtomicBoolean) requestingFlags.get(key);
            atomicFlag.set(flag);
        }
    }

    private void deliverOrRequest(UseCaseKey key, UseCaseListener listener, DeviceType type, String fwVer) {
        // Runs on the worker and checks the cache again, because a response for the same key may
        // have filled it after getData looked.
        ControlUseCaseData caches = memoryCache.get(key);
        if (caches != null) {
            notifySuccessOnMain(key, caches, listener);
        } else {
            // リクエスト中でないかチェック
            if (!isRequesting(key)) {
                // リクエストで取得しにいく
                requestData(key, type, fwVer);
            }
        }
    }

    private void getData(UseCaseKey key, DeviceType deviceType, String fwVer, UseCaseListener listener, boolean autoFetch) {
        ControlUseCaseData data = memoryCache.get(key);
        AppLog.info(TAG, "_getData key: " + key);
        if (data != null) {
            notifySuccessOnMain(key, data, listener);
            return;
        }

        // fetch無し、またはリクエスト中の場合
        if (!autoFetch || isRequesting(key)) {
            return;
        }

        // バックグラウンドスレッドでの処理を開始
        runInBackground(() -> deliverOrRequest(key, listener, deviceType, fwVer));
    }

    private void requestData(UseCaseKey key, DeviceType type, String fwVer) {
        // リクエスト中でないかチェック
        if (isRequesting(key)) {
            AppLog.info(TAG, "_getDataAsync: isRequesting: " + key);
            return;
        }
        // Listeners get onStart before the flag is set and the request goes out. onFinish follows
        // from the response handler.
        notifyStartOnMain(key);
        setRequesting(key, true);
        AppLog.info(TAG, "_getDataAsync: request: " + key);
        if ("https://GetAlpGetUseCase".equals(key.getUseCaseUrl())) {
            // For this URL fwVer must be non-null. Versions "2101" and "2102" use the plain status
            // call; any other version uses the call that also returns scenes.
            if (fwVer.equals("2101") || fwVer.equals("2102")) {
                (new NetworkManager(HemsApplication.getInstance(), (apiRequest, result) -> handleAlpStatusResponse(key, type, apiRequest, result))).resolve(ApiRequest.REQUEST_GET_ALP_STATUS, new JSONObject());
            } else {
                (new NetworkManager(HemsApplication.getInstance(), (apiRequest, result) -> handleAlpStatusWithSceneResponse(key, type, apiRequest, result))).resolve(ApiRequest.REQUEST_GET_ALP_STATUS_WITH_SCENE, new JSONObject());
            }
        } else if ("https://GetAlpStatusMergeScene".equals(key.getUseCaseUrl())) {
            (new NetworkManager(HemsApplication.getInstance(), (apiRequest, result) -> handleMergeSceneResponse(key, type, apiRequest, result))).resolve(ApiRequest.REQUEST_GET_ALP_STATUS_MERGE_SCENE, RequestBuilder.buildMergeSceneParams(scenes));
        } else {
            (new NetworkManager(HemsApplication.getInstance(), (apiRequest, result) -> handleUseCaseResponse(fwVer, key, type, apiRequest, result))).resolve(ApiRequest.REQUEST_ELT_GET_USE_CASE, RequestBuilder.buildUseCaseParams(key.getUseCaseUrl(), (String) key.second));
        }
    }

    private static class MemoryCache {
        /**
         * Entries are never removed on read: get returns null for expired ones, and they stay in
         * the map until put, remove or clear replaces them.
         */
        private final static String TAG = UseCaseManager.TAG + "." + MemoryCache.class.getSimpleName();
        private Map<Pair, CacheEntry> entries;

        protected long currentTime() {
            return System.currentTimeMillis();
        }

        private class CacheEntry {
            private long expiresAt;
            private ControlUseCaseData data;

            CacheEntry(long expiresAt, ControlUseCaseData data) {
                this.expiresAt = expiresAt;
                this.data = data;
            }
        }


        MemoryCache() {
            entries = new HashMap<Pair, CacheEntry>();
        }

        public void put(Pair key, ControlUseCaseData data, long ttl) {
            AppLog.info(TAG, "set memory cache: " + key + ", data=" + data);
            long expiresAt = currentTime() + ttl;
            CacheEntry entry = new CacheEntry(expiresAt, data);
            entries.put(key, entry);
        }

        public ControlUseCaseData get(Pair key) {
            CacheEntry entry = entries.get(key);
            AppLog.info(TAG, "get memory cache: " + key + ", obj=" + entry);
            if (entry == null) {
                return null;
            }
            // Expiry is strict: an entry with expiresAt 190000 is still returned at 190000 and is
            // missed from 190001 on.
            if (entry.expiresAt < currentTime()) {
                return null;
            }
            return entry.data;
        }

        public void remove(UseCaseKey key) {
            AppLog.info(TAG, "clear: " + key);
            CacheEntry entry = entries.get(key);
            if (entry != null) {
                entries.remove(key);
            }
        }

        public void clear() {
            AppLog.info(TAG, "clear");
            // Replaces the map instead of emptying it, so code still holding the old map keeps its
            // contents.
            entries = new HashMap<Pair, CacheEntry>();
        }
    }

    static {
        // Runs when the class loads, before any instance can check a status against the list.
        validStatuses.add(ErrorCode.S00.name());
    }
}
