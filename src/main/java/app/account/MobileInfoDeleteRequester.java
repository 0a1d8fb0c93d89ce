/*
 * Asks the server to delete mobile information for a set of device codes and reports the outcome
 * on the main thread. requestMobileInfoDelete builds the JSON body from the codes and sends it
 * through a new NetworkManager, which calls back onResolved here. A successful response carrying
 * AuthMobileInfoDeleteData posts onDeleted, which passes no data. A missing payload or an HTTP
 * failure posts onError. Both callbacks go through the handler created in the constructor.
 */
package app.account;

import android.content.Context;

import com.zennolor.jp.hems.app.data.entity.bean.auth.AuthMobileInfoDeleteData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;
import com.zennolor.jp.hems.app.data.network.ResolveListener;
import app.util2.AppLog;
import app.util2.MainThreadHandler;

import org.json.JSONObject;

public class MobileInfoDeleteRequester implements ResolveListener {
    private static final String TAG = MobileInfoDeleteRequester.class.getSimpleName();

    private Context context;
    private MobileInfoDeleteListener listener;
    private MainThreadHandler handler;

    public interface MobileInfoDeleteListener {
        void onError(ApiRequest apiRequest, ApiResult result);

        void onDeleted();
    }

    public MobileInfoDeleteRequester(Context context, MobileInfoDeleteListener listener) {
        this.context = context;
        this.listener = listener;
        this.handler = new MainThreadHandler();
    }

    private void postError(ApiRequest apiRequest, ApiResult result) {
        if (listener != null)
            handler.post(() -> deliverError(apiRequest, result));
    }

    /**
     * A method reference is posted because onDeleted takes no arguments; the response payload is
     * dropped.
     */
    private void postDelete() {
        if (listener != null)
            handler.post(this::deliverDelete);
    }

    /**
     * Runs later on the handler; the listener was checked before posting.
     */
    private void deliverError(ApiRequest apiRequest, ApiResult result) {
        listener.onError(apiRequest, result);
    }

    private void deliverDelete() {
        listener.onDeleted();
    }

    @Override
    public void onResolved(ApiRequest apiRequest, ApiResult result) {
        AppLog.verbose(TAG, "onResultNetworkComm code=" + apiRequest + " result=" + result);

        Object resultData = result.payload;

        if (resultData != null && result.isHttpSuccess()) {
            // A successful response with another payload type posts nothing.
            if (resultData instanceof AuthMobileInfoDeleteData) {
                AppLog.verbose(TAG, "onResultNetworkComm resultData instanceof AuthMobileInfoDeleteData");
                postDelete();
            }
        } else {
            // These checks only log which condition failed; the error is posted for either or
            // both.
            if(resultData == null) AppLog.verbose(TAG, "onResultNetworkComm resultData == null" );
            if(!result.isHttpSuccess()) AppLog.verbose(TAG, "onResultNetworkComm result.isSuccess() == false" );

            postError(apiRequest, result);
        }
    }

    /**
     * The NetworkManager is created per request with this object as its ResolveListener. The
     * caller here ignores the returned ApiResult.
     */
    private ApiResult sendRequest(ApiRequest apiRequest, JSONObject content) {
        NetworkManager networkConnector = new NetworkManager(context, this);
        return networkConnector.resolve(apiRequest, content);
    }

    private void sendMobileInfoDeleteRequest(String[] deviceCodes){
        AppLog.verbose(TAG, "requestMobileInfoDelete");
        // The device codes array is passed to RequestBuilder as given.
        JSONObject content = RequestBuilder.buildMobileInfoDelete(deviceCodes);
        sendRequest(ApiRequest.REQUEST_AUTH_MOBILE_INFO_DELETE, content);
    }

    public void requestMobileInfoDelete(String[] deviceCodes) {
        sendMobileInfoDeleteRequest(deviceCodes);
    }
}
