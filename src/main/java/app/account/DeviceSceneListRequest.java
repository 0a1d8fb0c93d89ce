/*
 * Requests the device scene list and passes the decoded payload to a listener. Unlike the sibling
 * request classes, it calls the listener directly on whichever thread runs onResolved, with no
 * main-thread post, and its failure callback takes no error string.
 */
package app.account;

import android.content.Context;

import com.zennolor.jp.hems.app.data.entity.melvozo.DeviceSceneListData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.ResolveListener;

import org.json.JSONObject;

import app.util2.AppLog;

/**
 * 機器シーン一覧取得リクエスト
 */
public class DeviceSceneListRequest implements ResolveListener {
    /**
     * リクエスト成否通知リスナ
     */
    public interface DeviceSceneListListener {
        void onFailure(ApiRequest code, ApiResult result);

        void onSuccess(DeviceSceneListData result);
    }

    private static final String TAG = "U";
    private Context context;
    private DeviceSceneListListener listener;

    public DeviceSceneListRequest(Context context, DeviceSceneListListener listener) {
        super();
        this.context = context;
        this.listener = listener;
    }

    /**
     * The error argument is accepted but dropped, because the listener's onFailure has no
     * parameter for it.
     */
    private void notifyFailure(ApiRequest code, ApiResult result, String error) {
        if (listener != null) {
            listener.onFailure(code, result);
        }
    }

    private void notifySuccess(DeviceSceneListData result) {
        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    @Override
    public void onResolved(ApiRequest code, ApiResult result) {
        AppLog.verbose(TAG, "onResultNetworkComm code=" + code + " result=" + result);
        if (result.payload == null || !result.isHttpSuccess()) {
            notifyFailure(code, result, null);
            return;
        }
        // No success flag is checked: any payload of this type counts as success, and other types
        // produce no callback.
        if (result.payload instanceof DeviceSceneListData) {
            final DeviceSceneListData resultData = (DeviceSceneListData) result.payload;
            notifySuccess(resultData);
        }
    }

    public void requestDeviceSceneList() {
        JSONObject params = new JSONObject();
        NetworkManager network = new NetworkManager(context, this);
        network.resolve(ApiRequest.REQUEST_DEVICE_SCENE_LIST, params);
    }
}
