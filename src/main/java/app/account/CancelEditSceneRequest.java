/*
 * Asks the server to cancel a scene edit in progress and reports the decoded reply.
 * requestCancelEditScene builds the parameters and starts a NetworkManager call with this object
 * as the callback. onResolved checks the HTTP status, the payload type and the payload's own
 * success flag, then posts the outcome to the listener on the main thread.
 */
package app.account;

import android.content.Context;

import com.zennolor.jp.hems.app.data.entity.control.SetCancelEditSceneInfoData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.ResolveListener;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppLog;
import app.util2.MainThreadHandler;

/**
 * 編集中シーン取消リクエスト
 */
public class CancelEditSceneRequest implements ResolveListener {
    /**
     * リクエスト成否通知リスナ
     */
    public interface CancelEditSceneListener {
        void onFailure(ApiRequest code, ApiResult result, String error);

        /**
         * Receives the payload object itself, and only after its isSuccess() returned true.
         */
        void onSuccess(SetCancelEditSceneInfoData result);
    }

    private static final String TAG = "X0";
    private Context context;

    private CancelEditSceneListener listener;

    public CancelEditSceneRequest(Context context, CancelEditSceneListener listener) {
        super();
        this.context = context;
        this.listener = listener;
    }

    private void notifyFailure(ApiRequest code, ApiResult result, String error) {
        if (listener != null) {
            // メインスレッドで終了通知
            MainThreadHandler handler = new MainThreadHandler();
            handler.post(() -> CancelEditSceneRequest.this.deliverFailure(code, result, error));
        }
    }

    private void notifySuccess(SetCancelEditSceneInfoData result) {
        if (listener != null) {
            // メインスレッドで終了通知
            MainThreadHandler handler = new MainThreadHandler();
            handler.post(() -> CancelEditSceneRequest.this.deliverSuccess(result));
        }
    }

    private void deliverFailure(ApiRequest code, ApiResult result, String error) {
        listener.onFailure(code, result, error);
    }

    private void deliverSuccess(SetCancelEditSceneInfoData result) {
        listener.onSuccess(result);
    }

    @Override
    public void onResolved(ApiRequest code, ApiResult result) {
        AppLog.verbose(TAG, "onResultNetworkComm code=" + code + " result=" + result);
        if (result.payload == null || !result.isHttpSuccess()) {
            notifyFailure(code, result, null);
            return;
        }
        // Payloads of other types fall through with no listener call.
        if (result.payload instanceof SetCancelEditSceneInfoData) {
            final SetCancelEditSceneInfoData resultData = (SetCancelEditSceneInfoData) result.payload;
            if (resultData.isSuccess()) {
                notifySuccess(resultData);
            } else {
                // error is always null here; the listener must inspect result for details.
                notifyFailure(code, result, null);
            }
        }
    }

    public void requestCancelEditScene(int sceneId) {
        JSONObject params = new JSONObject();
        // Ids of zero or below leave sceneId out, so the request goes out as an empty object. For
        // example, 12 is sent as the string "12", while 0 sends {}.
        if (sceneId > 0) {
            try {
                params.put("sceneId", String.valueOf(sceneId));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        NetworkManager network = new NetworkManager(context, this);
        network.resolve(ApiRequest.REQUEST_SET_CANCEL_EDIT_SCENE_INFO, params);
    }
}
