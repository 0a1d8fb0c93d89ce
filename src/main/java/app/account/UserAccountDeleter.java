/*
 * Deletes the user's account on the server and passes the returned status to a callback.
 * deleteUserAccount sends the request through a NetworkManager with this object as the listener,
 * and onResolved receives the reply. Success needs only a non-null payload and HTTP success, and
 * the payload's status object is then forwarded for the caller to interpret. Notifications are
 * posted through MainThreadHandler and dropped when the callback is null.
 */
package app.account;

import android.content.Context;

import com.zennolor.jp.hems.app.data.entity.setting.DeleteUserAccountData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.ResolveListener;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppLog;
import app.util2.MainThreadHandler;

public class UserAccountDeleter implements ResolveListener
{
    private static final String TAG = "F";
    private Context context;
    private UserAccountCallback callback;

    public UserAccountDeleter(Context context, UserAccountCallback callback)
    {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResolved(final ApiRequest code, final ApiResult result)
    {
        AppLog.verbose(TAG, "onResultNetworkComm code=" + code + " result=" + result);

        // A null payload passes the cast and goes to the failure branch below.
        DeleteUserAccountData data = (DeleteUserAccountData) result.payload;

        // Unlike FirmForceUpdater and OutsideSceneDeleter, this check reads no success flag on the
        // payload, so any refusal by the server must be read from the status.
        if (data != null && result.isHttpSuccess()) {
            notifySuccess(data.getDeleteUserAccountDataStatus());
        } else {
            notifyFailure(code, result, null);
        }
    }

    public void deleteUserAccount(final boolean deleteSpsUser)
    {
        JSONObject params = new JSONObject();
        try {
            // The flag is sent as the string "1" for true and "0" for false.
            params.put("deleteSpsUser", (deleteSpsUser ? 1 : 0) + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new NetworkManager(context, this).resolve(ApiRequest.REQUEST_DELETE_USER_ACCOUNT, params);
    }

    private void notifyFailure(final ApiRequest code, final ApiResult result, final String errorMessage)
    {
        if (callback != null) {
            new MainThreadHandler().post(() -> dispatchFailure(code, result, errorMessage));
        }
    }

    private void notifySuccess(final DeleteUserAccountData.DeleteUserAccountDataStatus status)
    {
        if (callback != null) {
            new MainThreadHandler().post(() -> dispatchSuccess(status));
        }
    }

    private void dispatchFailure(ApiRequest code, ApiResult result, String errorMessage) {
        callback.onFailure(code, result, errorMessage);
    }

    private void dispatchSuccess(DeleteUserAccountData.DeleteUserAccountDataStatus status) {
        callback.onSuccess(status);
    }

    public interface UserAccountCallback
    {
        void onFailure(ApiRequest code, ApiResult result, String errorMessage);

        void onSuccess(DeleteUserAccountData.DeleteUserAccountDataStatus status);
    }
}
