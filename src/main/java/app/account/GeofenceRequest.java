/*
 * Reports a geofence enter or exit to the server and tells separate success and failure listeners
 * the outcome. requestGeofence maps the event code to an ApiRequest and sends an empty JSON
 * object. onResolved decides only on the HTTP status, never reads the payload, and posts the
 * matching listener call to the main thread. Either listener may be null, which silences that
 * outcome.
 */
package app.account;

import android.content.Context;

import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.ResolveListener;

import org.json.JSONObject;

import app.util2.MainThreadHandler;

/**
 * ジオフェンス入退場通知のリクエスト
 */
public class GeofenceRequest implements ResolveListener {

    /** 失敗時のリスナー */
    public interface GeofenceFailureListener {
        void onFailure(ApiRequest code, ApiResult result, String error);
    }

    /** 成功時のリスナー */
    public interface GeofenceSuccessListener {
        /**
         * Gets only the request code, so one listener shared by both events can tell an enter from
         * an exit.
         */
        void onSuccess(ApiRequest code);
    }

    private Context context;
    private GeofenceSuccessListener successListener;
    private GeofenceFailureListener failureListener;

    public GeofenceRequest(Context context, GeofenceSuccessListener successListener,
                           GeofenceFailureListener failureListener) {
        super();
        this.context = context;
        this.successListener = successListener;
        this.failureListener = failureListener;
    }

    private void notifyFailure(ApiRequest code, ApiResult result, String error) {
        if (failureListener != null) {
            // メインスレッドで終了通知
            MainThreadHandler handler = new MainThreadHandler();
            handler.post(() -> GeofenceRequest.this.deliverFailure(code, result, error));
        }
    }

    private void notifySuccess(final ApiRequest code) {
        if (successListener != null) {
            // メインスレッドで終了通知
            MainThreadHandler handler = new MainThreadHandler();
            handler.post(() -> GeofenceRequest.this.deliverSuccess(code));
        }
    }

    private void deliverFailure(ApiRequest code, ApiResult result, String error) {
        failureListener.onFailure(code, result, error);
    }

    private void deliverSuccess(final ApiRequest code) {
        successListener.onSuccess(code);
    }

    @Override
    public void onResolved(ApiRequest code, ApiResult result) {
        // Unlike the other request classes here, a null result is checked, and the payload is
        // never read.
        if (result == null || !result.isHttpSuccess()) {
            // エラー
            notifyFailure(code, result, null);
            return;
        }
        notifySuccess(code);
    }

    public void requestGeofence(int enterOrExit) {
        NetworkManager network = new NetworkManager(context, this);
        final ApiRequest request;
        final JSONObject params;
        // 1 selects enter and 2 selects exit. Any other value throws IllegalArgumentException
        // before anything is sent, although the NetworkManager has already been created.
        switch (enterOrExit) {
            case 1:
                request = ApiRequest.REQUEST_GEOFENCE_ENTER;
                params = this.buildEmptyParams();
                break;
            case 2:
                request = ApiRequest.REQUEST_GEOFENCE_EXIT;
                params = this.buildEmptyParams();
                break;
            default:
                throw new IllegalArgumentException();
        }
        network.resolve(request, params);
    }

    /**
     * Both events send an empty object, built fresh on each call.
     */
    private JSONObject buildEmptyParams() {
        return new JSONObject();
    }

}
