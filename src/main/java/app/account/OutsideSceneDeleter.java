/*
 * Deletes an outside scene on the server by its id and reports the result to a callback.
 * deleteOutsideScene builds the request and hands it to a NetworkManager with this object as the
 * listener, so the reply arrives in onResolved. There, a missing payload or a failed HTTP status
 * becomes a failure. Otherwise a DeleteOutsideSceneInfoData payload is routed by its own success
 * flag. Notifications are posted through MainThreadHandler and skipped when no callback is set.
 */
package app.account;

import android.content.Context;

import com.zennolor.jp.hems.app.data.entity.control.DeleteOutsideSceneInfoData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.ResolveListener;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppLog;
import app.util2.MainThreadHandler;

public class OutsideSceneDeleter implements ResolveListener
{
    private static final String TAG = "C";
    private Context context;
    private OutsideSceneCallback callback;

    public OutsideSceneDeleter(Context context, OutsideSceneCallback callback)
    {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResolved(final ApiRequest code, final ApiResult result)
    {
        AppLog.verbose(TAG, "onResultNetworkComm code=" + code + " result=" + result);

        // This check comes before the type test, so a null payload or an HTTP error always reaches
        // the failure callback.
        if (result.payload == null || !result.isHttpSuccess()) {
            notifyFailure(code, result, null);
            return;
        }

        Object payload = result.payload;
        if (payload instanceof DeleteOutsideSceneInfoData) {
            DeleteOutsideSceneInfoData deleteOutsideSceneInfoData = (DeleteOutsideSceneInfoData) payload;
            if (deleteOutsideSceneInfoData.isSuccess()) {
                notifySuccess(deleteOutsideSceneInfoData);
            } else {
                notifyFailure(code, result, null);
            }
        }
    }

    public void deleteOutsideScene(int sceneId)
    {
        JSONObject params = new JSONObject();
        try {
            // The id is sent as a string, so sceneId 42 becomes "sceneId": "42".
            params.put("sceneId", String.valueOf(sceneId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new NetworkManager(context, this).resolve(ApiRequest.REQUEST_DELETE_OUTSIDE_SCENE_INFO, params);
    }

    private void notifyFailure(final ApiRequest code, final ApiResult result, final String errorMessage)
    {
        // The callback runs from the posted task, not from inside onResolved. Every caller in this
        // class passes a null message.
        if (callback != null) {
            new MainThreadHandler().post(() -> dispatchFailure(code, result, errorMessage));
        }
    }

    private void notifySuccess(final DeleteOutsideSceneInfoData data)
    {
        if (callback != null) {
            new MainThreadHandler().post(() -> dispatchSuccess(data));
        }
    }

    private void dispatchFailure(ApiRequest code, ApiResult result, String errorMessage) {
        callback.onFailure(code, result, errorMessage);
    }

    private void dispatchSuccess(DeleteOutsideSceneInfoData data) {
        callback.onSuccess(data);
    }

    public interface OutsideSceneCallback
    {
        void onFailure(ApiRequest code, ApiResult result, String errorMessage);

        void onSuccess(DeleteOutsideSceneInfoData data);
    }
}
