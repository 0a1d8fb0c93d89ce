/*
 * Sends the begin-edit-scene request and turns the server's answer into a ControllableBulkModel
 * for the caller. sendBeginEditScene passes a caller-built JSON body to a NetworkManager, with
 * this object as the callback. onResolved then checks the HTTP outcome and the payload, and builds
 * the model from the returned latest scene info and the device given at construction. Each outcome
 * is posted to the main thread through MainThreadHandler before the listener is called, and
 * nothing is posted when the listener is null.
 */
package app.account;

import android.content.Context;

import com.zennolor.jp.hems.app.data.entity.bean.melvozo.OutsideSceneInfo;
import com.zennolor.jp.hems.app.data.entity.control.SetBeginEditSceneInfoData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.ResolveListener;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableBulkModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceNodeModel;

import org.json.JSONObject;

import app.util2.AppLog;
import app.util2.MainThreadHandler;

/**
 * 編集中シーン登録リクエスト
 */
public class BeginEditSceneRequest implements ResolveListener {
    /**
     * リクエスト成否通知リスナ
     */
    public interface BeginEditSceneListener {
        /**
         * Called for an HTTP failure, a missing payload, or a payload whose own success flag is
         * false; this class always passes null as error.
         */
        void onFailure(ApiRequest code, ApiResult result, String error);

        /**
         * Receives null when the server succeeded but returned no scene, or a scene id of -1, so
         * callers must read null as "no valid scene" rather than as an error.
         */
        void onSuccess(ControllableBulkModel result);
    }

    private static final String TAG = "R0";
    private Context context;
    private DeviceNodeModel device;
    private BeginEditSceneListener listener;

    public BeginEditSceneRequest(Context context, DeviceNodeModel device, BeginEditSceneListener listener) {
        super();
        this.context = context;
        this.device = device;
        this.listener = listener;
    }

    private void notifyFailure(ApiRequest code, ApiResult result, String error) {
        if (listener != null) {
            // メインスレッドで終了通知
            MainThreadHandler handler = new MainThreadHandler();
            handler.post(() -> BeginEditSceneRequest.this.deliverFailure(code, result, error));
        }
    }

    private void notifySuccess(ControllableBulkModel result) {
        if (listener != null) {
            // メインスレッドで終了通知
            MainThreadHandler handler = new MainThreadHandler();
            handler.post(() -> BeginEditSceneRequest.this.deliverSuccess(result));
        }
    }

    private void deliverFailure(ApiRequest code, ApiResult result, String error) {
        listener.onFailure(code, result, error);
    }

    private void deliverSuccess(ControllableBulkModel result) {
        listener.onSuccess(result);
    }

    @Override
    public void onResolved(ApiRequest code, ApiResult result) {
        AppLog.verbose(TAG, "onResultNetworkComm code=" + code + " result=" + result);
        // A missing payload and a non-success HTTP status take the same failure path, before any
        // type check.
        if (result.payload == null || !result.isHttpSuccess()) {
            notifyFailure(code, result, null);
            return;
        }
        // A payload of any other type ends the call without notifying the listener.
        if (result.payload instanceof SetBeginEditSceneInfoData) {
            final SetBeginEditSceneInfoData resultData = (SetBeginEditSceneInfoData) result.payload;
            if (resultData.isSuccess()) {
                OutsideSceneInfo oInfo = resultData.getLatestSceneInfo();
                if (oInfo == null || oInfo.getSceneId() == -1) {
                    // 無効のシーン情報
                    notifySuccess(null);
                } else {
                    // Combines the context and device from the constructor with every field of the
                    // returned scene info.
                    ControllableBulkModel bulkModel = ControllableBulkModel.createFromData(context, device,
                            oInfo.getSceneId(), oInfo.getSceneName(), oInfo.getSceneIconNum(),
                            oInfo.isHouchiSetFlg(), oInfo.getSceneUpdateTime(),
                            oInfo.getDeviceInfo(), oInfo.getAlpLightingSceneInfo());
                    notifySuccess(bulkModel);
                }
            } else {
                notifyFailure(code, result, null);
            }
        }
    }

    /**
     * The body is sent exactly as given; this class adds no fields to it.
     */
    public void sendBeginEditScene(JSONObject body) {
        NetworkManager network = new NetworkManager(context, this);
        network.resolve(ApiRequest.REQUEST_SET_BEGIN_EDIT_SCENE_INFO, body);
    }
}
