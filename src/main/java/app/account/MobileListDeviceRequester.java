/*
 * Requests the list of mobile devices and reports the result on the main thread. The request sends
 * a mail address and a device code, both encoded with firstX, together with a user list.
 * sendMobileListRequest encodes both values. It then either sends the body through a new
 * NetworkManager or posts an error without a network call. onResolved posts onData for an
 * AuthDeviceMobileListData payload, or onError for a missing payload or an HTTP failure. Every
 * post checks the listener first and goes through the handler made in the constructor.
 */
package app.account;

import android.content.Context;

import com.zennolor.jp.hems.app.data.entity.bean.auth.AuthDeviceMobileListData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;
import com.zennolor.jp.hems.app.data.network.ResolveListener;
import app.util2.AppLog;
import app.util2.MainThreadHandler;

import org.json.JSONObject;

public class MobileListDeviceRequester implements ResolveListener {
    private static final String TAG = MobileListDeviceRequester.class.getSimpleName();

    private Context context;
    private MobileListListener listener;
    private MainThreadHandler handler;

    public interface MobileListListener {
        void onError(ApiRequest apiRequest, ApiResult result);

        void onData(AuthDeviceMobileListData data);
    }

    public MobileListDeviceRequester(Context context, MobileListListener listener) {
        this.context = context;
        this.listener = listener;
        this.handler = new MainThreadHandler();
    }

    /**
     * Runs on the handler; the listener null check happens before posting, not here.
     */
    private void deliverError(ApiRequest apiRequest, ApiResult result) {
        listener.onError(apiRequest, result);
    }

    private void deliverData(AuthDeviceMobileListData data) {
        listener.onData(data);
    }

    @Override
    public void onResolved(ApiRequest apiRequest, ApiResult result) {
        AppLog.verbose(TAG, "onResultNetworkComm code=" + apiRequest + " result=" + result);

        Object resultData = result.payload;

        if (resultData != null && result.isHttpSuccess()) {
            // A successful response whose payload is not AuthDeviceMobileListData posts nothing.
            if (resultData instanceof AuthDeviceMobileListData) {
                AppLog.verbose(TAG, "onResultNetworkComm resultData instanceof AuthDeviceMobileListData");
                AuthDeviceMobileListData data = (AuthDeviceMobileListData) resultData;
                if (listener != null)
                    handler.post(() -> deliverData(data));
            }
        } else {
            if(resultData == null) AppLog.verbose(TAG, "onResultNetworkComm resultData == null" );
            if(!result.isHttpSuccess()) AppLog.verbose(TAG, "onResultNetworkComm result.isSuccess() == false" );

            if (listener != null)
                handler.post(() -> deliverError(apiRequest, result));
        }
    }

    /**
     * Used only for the encoding failure, which has no incoming ApiRequest, so the request type is
     * filled in here.
     */
    private void deliverErrorResult(ApiResult result){
        listener.onError(ApiRequest.REQUEST_AUTH_MOBILE_LIST_DEVICE, result);
    }

    private ApiResult sendRequest(ApiRequest apiRequest, JSONObject content) {
        NetworkManager networkConnector = new NetworkManager(context, this);
        return networkConnector.resolve(apiRequest, content);
    }

    private void sendMobileListRequest(String mobiAddr, String mobiDeviceCode, String firstX, JSONObject userList){
        AppLog.verbose(TAG, "requestGetMobileListDevice");

        // Any exception from encoding, building or sending is printed and swallowed, so the
        // listener hears nothing for that call.
        try {
            String mobiAddrEncode = RequestBuilder.encodeUserToken(mobiAddr, firstX);
            String mobiDeviceCodeEncode = RequestBuilder.encodeDeviceId(mobiDeviceCode, firstX);

            // A null from either encoder means the body cannot be built. A new ApiResult with only
            // optError set is posted instead, and nothing is sent.
            if(mobiAddrEncode == null || mobiDeviceCodeEncode == null) {
                ApiResult result = new ApiResult();
                result.optError="APL99999";
                if (listener != null)
                    handler.post(() -> deliverErrorResult(result));
                return;
            }

            // userList is passed unchanged alongside the two encoded values.
            JSONObject content = RequestBuilder.buildMobileListDevice(mobiAddrEncode, mobiDeviceCodeEncode, userList);
            sendRequest(ApiRequest.REQUEST_AUTH_MOBILE_LIST_DEVICE, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestMobileList(String mobiAddr, String mobiDeviceCode, String firstX, JSONObject userList){
        sendMobileListRequest(mobiAddr, mobiDeviceCode, firstX, userList);
    }
}
