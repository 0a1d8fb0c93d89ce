/*
 * Fetches the function level with an empty parameter object and hands the result to a listener.
 * requestFunctionLevel starts a NetworkManager call with this object as the callback. onResolved
 * rejects a missing payload or a non-success HTTP status, and otherwise posts the
 * FunctionLevelData to the main thread via MainThreadHandler.
 */
package app.account;

import android.content.Context;

import com.zennolor.jp.hems.app.data.entity.FunctionLevelData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.ResolveListener;

import org.json.JSONObject;

import app.util2.AppLog;
import app.util2.MainThreadHandler;

/**
 * 機能レベル取得リクエスト
 */
public class FunctionLevelRequest implements ResolveListener {
    /**
     * リクエスト成否通知リスナ
     */
    public interface FunctionLevelListener {
        void onFailure(ApiRequest code, ApiResult result, String error);

        /**
         * Called on the main thread with the payload as decoded; no content check is made before
         * this call.
         */
        void onSuccess(FunctionLevelData result);
    }

    private static final String TAG = "X";
    private Context context;
    private FunctionLevelListener listener;

    public FunctionLevelRequest(Context context, FunctionLevelListener listener) {
        super();
        this.context = context;
        this.listener = listener;
    }

    /**
     * error is always null from this class's only caller, so listeners should rely on result.
     */
    private void notifyFailure(ApiRequest code, ApiResult result, String error) {
        if (listener != null) {
            // メインスレッドで終了通知
            MainThreadHandler handler = new MainThreadHandler();
            handler.post(() -> FunctionLevelRequest.this.deliverFailure(code, result, error));
        }
    }

    private void notifySuccess(FunctionLevelData result) {
        if (listener != null) {
            // メインスレッドで終了通知
            MainThreadHandler handler = new MainThreadHandler();
            handler.post(() -> FunctionLevelRequest.this.deliverSuccess(result));
        }
    }

    private void deliverFailure(ApiRequest code, ApiResult result, String error) {
        listener.onFailure(code, result, error);
    }

    private void deliverSuccess(FunctionLevelData result) {
        listener.onSuccess(result);
    }

    @Override
    public void onResolved(ApiRequest code, ApiResult result) {
        AppLog.verbose(TAG, "onResultNetworkComm code=" + code + " result=" + result);
        if (result.payload == null || !result.isHttpSuccess()) {
            // エラー
            notifyFailure(code, result, null);
            return;
        }
        // Only a FunctionLevelData payload is reported; any other type ends the call with no
        // callback.
        if (result.payload instanceof FunctionLevelData) {
            final FunctionLevelData resultData = (FunctionLevelData) result.payload;
            notifySuccess(resultData);
        }
    }

    public void requestFunctionLevel() {
        // Params are empty because the request is identified by its ApiRequest value alone.
        JSONObject params = new JSONObject();
        NetworkManager network = new NetworkManager(context, this);
        network.resolve(ApiRequest.REQUEST_GET_FUNCTION_LEVEL, params);
    }
}
