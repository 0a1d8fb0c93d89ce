/*
 * Requests the device-have-user data and reports only its status value to a
 * GetDeviceHaveUserListener. requestDeviceHaveUser sends an empty JSON body through a
 * NetworkManager with this object as the ResolveListener. onResolved reduces the
 * GetDeviceHaveUserData payload to its status. Both outcomes are posted through a new
 * MainThreadHandler, so the listener runs from the posted lambda rather than inside onResolved.
 */
package app.account;

import android.content.Context;

import com.zennolor.jp.hems.app.data.entity.setting.GetDeviceHaveUserData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.ResolveListener;

import org.json.JSONObject;

import app.util2.AppLog;
import app.util2.MainThreadHandler;

public class GetDeviceHaveUserRequest implements ResolveListener {

    private final static String TAG = "P";

    private Context context;
    private GetDeviceHaveUserListener listener;

    public interface GetDeviceHaveUserListener {
        void onFailure(ApiRequest code, ApiResult result, String message);
        void onStatus(GetDeviceHaveUserData.GetDeviceHaveUserDataStatus getDeviceHaveUserDataStatus);
    }

    public GetDeviceHaveUserRequest(Context context, GetDeviceHaveUserListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * With no listener nothing is posted; the message is always null when it comes from this
     * class.
     */
    private void notifyFailure(ApiRequest code, ApiResult result, String message) {
        if( listener != null) {
            MainThreadHandler mainThreadHandler = new MainThreadHandler();
            mainThreadHandler.post(() -> dispatchFailure(code, result, message));
        }
    }

    private void notifySuccess(GetDeviceHaveUserData.GetDeviceHaveUserDataStatus getDeviceHaveUserDataStatus) {
        if( listener != null) {
            MainThreadHandler mainThreadHandler = new MainThreadHandler();
            mainThreadHandler.post(() -> dispatchSuccess(getDeviceHaveUserDataStatus));
        }
    }

    private void dispatchFailure(ApiRequest code, ApiResult result, String message) {
        listener.onFailure(code, result, message);
    }

    private void dispatchSuccess(GetDeviceHaveUserData.GetDeviceHaveUserDataStatus getDeviceHaveUserDataStatus) {
        listener.onStatus(getDeviceHaveUserDataStatus);
    }

    // コールバック
    @Override
    public void onResolved(ApiRequest code, ApiResult result) {
        AppLog.verbose(TAG, "onResultNetworkComm code=" + code + " result=" + result);

        // The payload is cast before the null check. A null payload passes the cast and falls to
        // the failure branch, as does a failed HTTP status.
        GetDeviceHaveUserData resultData = (GetDeviceHaveUserData) result.payload;
        if ((resultData != null) && (result.isHttpSuccess())) {
            // Only the status goes to the listener; the rest of the response data is dropped here.
            notifySuccess(resultData.getDeviceHaveUserDataStatus());
        }
        else {
            notifyFailure(code, result, null);
        }
    }

    public void requestDeviceHaveUser() {
        JSONObject reqData = new JSONObject();
        // 送信リクエスト作成
        NetworkManager networkManager = new NetworkManager(context, this);
        // Each call builds a new NetworkManager, so repeated calls send separate requests.
        networkManager.resolve(ApiRequest.REQUEST_GET_DEVICE_HAVE_USER, reqData);
    }

}
