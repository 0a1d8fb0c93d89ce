/*
 * Sends one set-function-target-device-type request built from a NoticeInfo and reports the result
 * to a SetFunctionTargetDeviceTypeListener. requestSetFunctionTargetDeviceType reads the device
 * type and mode from the NoticeInfo given at construction and sends them through a NetworkManager
 * with this object as the ResolveListener. onResolved posts success or failure through the
 * MainThreadHandler created in the constructor, and that one handler is reused for every
 * notification.
 */
package app.account;

import android.content.Context;
import android.text.TextUtils;

import com.zennolor.jp.hems.app.data.entity.bean.setting.SetFunctionTargetDeviceTypeResult;
import com.zennolor.jp.hems.app.data.entity.brivezo.FunctionTargetDeviceTypeData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.ResolveListener;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppLog;
import app.util2.MainThreadHandler;

public class SetFunctionTargetDeviceTypeRequest implements ResolveListener {

    private final static String TAG = "O0";

    private Context context;
    private SetFunctionTargetDeviceTypeListener listener;
    private MainThreadHandler handler;
    private FunctionTargetDeviceTypeData.NoticeInfo noticeInfo;
    private String functionCode;

    public interface SetFunctionTargetDeviceTypeListener {
        void onFailure(ApiRequest code, ApiResult result);
        void onSetResult(SetFunctionTargetDeviceTypeResult setFunctionTargetDeviceTypeResult);
    }

    public SetFunctionTargetDeviceTypeRequest( Context context,
                                               FunctionTargetDeviceTypeData.NoticeInfo noticeInfo,
                                               SetFunctionTargetDeviceTypeListener listener ) {
        this.context = context;
        this.listener = listener;
        this.noticeInfo = noticeInfo;
        this.handler = new MainThreadHandler();
    }

    /**
     * The listener is read when the posted lambda runs, not when the post is made.
     */
    private void notifyFailure(ApiRequest code, ApiResult result) {
        handler.post(() -> dispatchFailure(code, result));
    }

    private void notifySuccess(SetFunctionTargetDeviceTypeResult setFunctionTargetDeviceTypeResult) {
        handler.post(() -> dispatchSuccess(setFunctionTargetDeviceTypeResult));
    }

    private void dispatchFailure(ApiRequest code, ApiResult result) {
        listener.onFailure(code, result);
    }

    private void dispatchSuccess(SetFunctionTargetDeviceTypeResult setFunctionTargetDeviceTypeResult) {
        listener.onSetResult(setFunctionTargetDeviceTypeResult);
    }

    // コールバック
    @Override
    public void onResolved(ApiRequest code, ApiResult result) {
        AppLog.verbose(TAG, "onResultNetworkComm code=" + code + " result=" + result);

        Object resultData = result.payload;
        // A success status with a payload of another type posts nothing; a null payload or a
        // failed status posts onFailure.
        if ((resultData != null) && (result.isHttpSuccess())) {
            if(resultData instanceof SetFunctionTargetDeviceTypeResult) {
                notifySuccess((SetFunctionTargetDeviceTypeResult)resultData);
            }
        }
        else {
            notifyFailure(code, result);
        }
    }

    public void requestSetFunctionTargetDeviceType() {
        try {
            JSONObject reqData = new JSONObject();
            // An empty or null functionCode falls back to "atHome", so the body always carries a
            // function code. cmapDeviceType and mode come from noticeInfo as given.
            reqData.put("functionCode", TextUtils.isEmpty(functionCode) ? "atHome" : functionCode);
            reqData.put("cmapDeviceType", noticeInfo.getCmapDeviceType());
            reqData.put("mode", noticeInfo.getMode());
            // 送信リクエスト作成
            NetworkManager networkManager = new NetworkManager(context, this);
            // Each call creates its own NetworkManager, so calling twice sends two requests.
            networkManager.resolve(ApiRequest.REQUEST_SET_FUNCTION_TARGET_DEVICE_TYPE, reqData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
