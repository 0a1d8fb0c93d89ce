/*
 * Fetches device Houchi state info with an empty parameter object and hands the decoded data to a
 * listener. requestHouchiState starts the NetworkManager call with this object as the callback.
 * onResolved checks the HTTP result, the payload type and the payload's isValid(), then posts
 * either outcome to the main thread via MainThreadHandler.
 */
package app.account;

import android.content.Context;

import com.zennolor.jp.hems.app.data.entity.melvozo.DeviceHouchiStateInfoData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.ResolveListener;

import org.json.JSONObject;

import app.util2.AppLog;
import app.util2.MainThreadHandler;

/**
 * デバイス放置状態情報取得リクエスト
 */
public class DeviceHouchiStateRequest implements ResolveListener {
    /**
     * リクエスト成否通知リスナ
     */
    public interface DeviceHouchiStateListener {
        void onFailure(ApiRequest code, ApiResult result, String error);

        void onSuccess(DeviceHouchiStateInfoData result);
    }

    private static final String TAG = "T";
    private Context context;
    private DeviceHouchiStateListener listener;

    public DeviceHouchiStateRequest(Context context, DeviceHouchiStateListener listener) {
        super();
        this.context = context;
        this.listener = listener;
    }

    private void notifyFailure(ApiRequest code, ApiResult result, String error) {
        if (listener != null) {
            // メインスレッドで終了通知
            MainThreadHandler handler = new MainThreadHandler();
            handler.post(() -> DeviceHouchiStateRequest.this.deliverFailure(code, result, error));
        }
    }

    private void notifySuccess(DeviceHouchiStateInfoData result) {
        if (listener != null) {
            // メインスレッドで終了通知
            MainThreadHandler handler = new MainThreadHandler();
            handler.post(() -> DeviceHouchiStateRequest.this.deliverSuccess(result));
        }
    }

    private void deliverFailure(ApiRequest code, ApiResult result, String error) {
        listener.onFailure(code, result, error);
    }

    private void deliverSuccess(DeviceHouchiStateInfoData result) {
        listener.onSuccess(result);
    }

    @Override
    public void onResolved(ApiRequest code, ApiResult result) {
        AppLog.verbose(TAG, "onResultNetworkComm code=" + code + " result=" + result);
        if (result.payload == null || !result.isHttpSuccess()) {
            notifyFailure(code, result, null);
            return;
        }
        // A payload of any other type produces no callback at all.
        if (result.payload instanceof DeviceHouchiStateInfoData) {
            final DeviceHouchiStateInfoData resultData = (DeviceHouchiStateInfoData) result.payload;
            // Validity is judged by the data's own isValid(), which is separate from the HTTP
            // check above.
            if (resultData.isValid()) {
                notifySuccess(resultData);
            } else {
                // On this path the listener gets a null ApiResult, unlike the HTTP-failure path,
                // which passes the result through, so onFailure implementations must accept null.
                notifyFailure(code, null, null);
            }
        }
    }

    public void requestHouchiState() {
        // The request carries no parameters; the ApiRequest value alone selects the query.
        JSONObject params = new JSONObject();
        NetworkManager network = new NetworkManager(context, this);
        network.resolve(ApiRequest.REQUEST_GET_DEVICE_HOUCHI_STATE_INFO, params);
    }
}
