/*
 * Asks the server for a firmware force update and passes the outcome to a caller-supplied
 * callback. requestForceUpdate hands the request to a NetworkManager with this object as its
 * ResolveListener, so the reply arrives in onResolved. A reply counts as success only when the
 * payload is present, HTTP succeeded and the payload reports success; every other case is a
 * failure. Both outcomes are posted through MainThreadHandler, and nothing is posted when the
 * callback is null.
 */
package app.account;

import android.content.Context;

import com.zennolor.jp.hems.app.data.entity.home.FirmForceUpdateData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.ResolveListener;

import org.json.JSONObject;

import app.util2.AppLog;
import app.util2.MainThreadHandler;

public class FirmForceUpdater implements ResolveListener
{
    private static final String TAG = "I";
    private Context context;
    private FirmForceUpdateCallback callback;

    public FirmForceUpdater(Context context, FirmForceUpdateCallback callback)
    {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResolved(final ApiRequest code, final ApiResult result)
    {
        AppLog.verbose(TAG, "onResultNetworkComm code=" + code + " result=" + result);

        // The cast runs before the null check, and a null payload passes the cast and is handled
        // as a failure below.
        FirmForceUpdateData data = (FirmForceUpdateData) result.payload;
        if (data == null || !result.isHttpSuccess()) {
            notifyFailure(code, result, null);
            return;
        }

        // An HTTP success can still end as a failure here when the payload's own success flag is
        // false.
        if (data.isSuccess()) {
            notifySuccess(data);
        } else {
            notifyFailure(code, result, null);
        }
    }

    public void requestForceUpdate()
    {
        // The request carries an empty parameter object.
        JSONObject params = new JSONObject();
        new NetworkManager(context, this).resolve(ApiRequest.REQUEST_FIRM_FORCE_UPDATE_DO_ACTION, params);
    }

    private void notifyFailure(final ApiRequest code, final ApiResult result, final String errorMessage)
    {
        // Every failure path in this class passes null as the error message.
        if (callback != null) {
            new MainThreadHandler().post(() -> dispatchFailure(code, result, errorMessage));
        }
    }

    private void notifySuccess(final FirmForceUpdateData data)
    {
        if (callback != null) {
            new MainThreadHandler().post(() -> dispatchSuccess(data));
        }
    }

    private void dispatchFailure(ApiRequest code, ApiResult result, String errorMessage) {
        callback.onFailure(code, result, errorMessage);
    }

    private void dispatchSuccess(FirmForceUpdateData data) {
        callback.onSuccess(data);
    }

    public interface FirmForceUpdateCallback
    {
        void onFailure(ApiRequest code, ApiResult result, String errorMessage);

        void onSuccess(FirmForceUpdateData data);
    }
}
