/*
 * Asks which device types a given function code applies to and reports the decoded answer. The
 * function code is fixed at construction, and requestTargetDeviceType sends it as the functionCode
 * field. onResolved checks the HTTP status and the payload type, then posts the outcome to the
 * listener on the main thread through MainThreadHandler.
 */
package app.account;

import android.content.Context;

import com.zennolor.jp.hems.app.data.entity.brivezo.GetFunctionTargetDeviceTypeData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.ResolveListener;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppLog;
import app.util2.MainThreadHandler;

/**
 * 機能対象機器種別取得
 */
public class FunctionTargetDeviceTypeRequest implements ResolveListener {
    /**
     * リクエスト成否通知リスナ
     */
    public interface FunctionTargetDeviceTypeListener {
        void onFailure(ApiRequest code, ApiResult result);

        void onSuccess(GetFunctionTargetDeviceTypeData result);
    }

    private static final String TAG = "a0";
    private Context context;
    private FunctionTargetDeviceTypeListener listener;
    /**
     * Sent as functionCode on every call to requestTargetDeviceType; it is not checked here.
     */
    private String functionCode;

    public FunctionTargetDeviceTypeRequest(Context context, String code,
                                           FunctionTargetDeviceTypeListener listener) {
        super();
        this.context = context;
        this.functionCode = code;
        this.listener = listener;
    }

    /**
     * The error string is dropped because this listener's onFailure has no error parameter, but
     * the post still moves the call to the main thread.
     */
    private void notifyFailure(ApiRequest code, ApiResult result, String error) {
        if (listener != null) {
            // メインスレッドで終了通知
            MainThreadHandler handler = new MainThreadHandler();
            handler.post(() -> FunctionTargetDeviceTypeRequest.this.deliverFailure(code, result));
        }
    }

    private void notifySuccess(GetFunctionTargetDeviceTypeData result) {
        if (listener != null) {
            // メインスレッドで終了通知
            MainThreadHandler handler = new MainThreadHandler();
            handler.post(() -> FunctionTargetDeviceTypeRequest.this.deliverSuccess(result));
        }
    }

    private void deliverFailure(ApiRequest code, ApiResult result) {
        listener.onFailure(code, result);
    }

    private void deliverSuccess(GetFunctionTargetDeviceTypeData result) {
        listener.onSuccess(result);
    }

    @Override
    public void onResolved(ApiRequest code, ApiResult result) {
        AppLog.verbose(TAG, "onResultNetworkComm code=" + code + " result=" + result);
        if (result.payload == null || !result.isHttpSuccess()) {
            notifyFailure(code, result, null);
            return;
        }
        // No success flag is read: any payload of this type counts as success, and other types
        // produce no callback.
        if (result.payload instanceof GetFunctionTargetDeviceTypeData) {
            final GetFunctionTargetDeviceTypeData resultData = (GetFunctionTargetDeviceTypeData) result.payload;
            notifySuccess(resultData);
        }
    }

    public void requestTargetDeviceType() {
        JSONObject params = new JSONObject();
        try {
            // If put throws, the network call after it is skipped too, so the listener never hears
            // back.
            params.put("functionCode", functionCode);
            NetworkManager network = new NetworkManager(context, this);
            network.resolve(ApiRequest.REQUEST_GET_FUNCTION_TARGET_DEVICE_TYPE, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
