/*
 * Asks the server to delete a user account and reports back on the main thread. The request sends
 * the device code, the user ID and password encoded with firstX, and the spsUserDel flag.
 * requestUserDelete encodes the credentials. It then either posts an error at once or passes the
 * encoded values on, and they are sent through a new NetworkManager. For one response, onResolved
 * may post onError, onResult, or both. All callbacks go through the handler made in the
 * constructor.
 */
package app.account;

import android.content.Context;

import com.zennolor.jp.hems.app.data.entity.bean.auth.AuthUserDeleteData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;
import com.zennolor.jp.hems.app.data.network.ResolveListener;
import app.util2.AppLog;
import app.util2.MainThreadHandler;

import org.json.JSONObject;

public class UserDeleteRequester implements ResolveListener {
    private static final String TAG = UserDeleteRequester.class.getSimpleName();

    private Context context;
    private UserDeleteListener listener;
    private MainThreadHandler handler;

    public interface UserDeleteListener {
        void onError(ApiRequest apiRequest, ApiResult result);

        /**
         * Receives isSpsUserDeleteFailed from the response payload. It is posted whenever that
         * payload type is present, even after an error was posted for the same response.
         */
        void onResult(boolean failed);
    }

    public UserDeleteRequester(Context context, UserDeleteListener listener) {
        this.context = context;
        this.listener = listener;
        this.handler = new MainThreadHandler();
    }

    /**
     * The listener is checked here at post time; the deliver methods run later without checking
     * it.
     */
    private void postError(ApiRequest apiRequest, ApiResult result) {
        if (listener != null)
            handler.post(() -> deliverError(apiRequest, result));
    }

    private void postResult(boolean failed) {
        if (listener != null)
            handler.post(() -> deliverResult(failed));
    }

    private void deliverError(ApiRequest apiRequest, ApiResult result) {
        listener.onError(apiRequest, result);
    }

    private void deliverResult(boolean failed) {
        listener.onResult(failed);
    }

    @Override
    public void onResolved(ApiRequest apiRequest, ApiResult result) {
        AppLog.verbose(TAG, "onResultNetworkComm code=" + apiRequest + " result=" + result);

        Object resultData = result.payload;

        // A failed result that still carries data reports both the error and the result
        if (resultData == null || !result.isHttpSuccess()) {
            if(resultData == null) AppLog.verbose(TAG, "onResultNetworkComm resultData == null" );
            if(!result.isHttpSuccess()) AppLog.verbose(TAG, "onResultNetworkComm result.isSuccess() == false" );

            postError(apiRequest, result);
        }

        // instanceof is false for null, so a null payload yields only the error. A successful
        // response with another payload type yields no callback.
        if (resultData instanceof AuthUserDeleteData) {
            AppLog.verbose(TAG, "onResultNetworkComm resultData instanceof AuthUserDeleteData");
            AuthUserDeleteData data = (AuthUserDeleteData) resultData;
            postResult(data.isSpsUserDeleteFailed());
        }
    }

    /**
     * Created per request with this object as the ResolveListener; the caller ignores the returned
     * ApiResult.
     */
    private ApiResult sendRequest(ApiRequest apiRequest, JSONObject content) {
        NetworkManager networkConnector = new NetworkManager(context, this);
        return networkConnector.resolve(apiRequest, content);
    }

    /**
     * spsUserDel is a boxed Boolean and is passed to RequestBuilder unchanged, so a null is
     * forwarded as is.
     */
    private void sendUserDeleteRequest(String deviceCode, String userId, String passwd, Boolean spsUserDel){
        AppLog.verbose(TAG, "requestUserDelete");

        JSONObject content = RequestBuilder.buildUserDelete(deviceCode, userId, passwd, spsUserDel);
        sendRequest(ApiRequest.REQUEST_AUTH_USER_DELETE, content);
    }

    public void requestUserDelete(String deviceCode, String userId, String passwd, String firstX, Boolean spsUserDel){
        // userId goes through encodeUserToken and passwd through encodeDeviceId, both keyed by
        // firstX. The encoded forms replace the raw values in the request.
        String userIdEncode = RequestBuilder.encodeUserToken(userId, firstX);
        String passwdEncode = RequestBuilder.encodeDeviceId(passwd, firstX);

        // A null from either encoder stops here: a new ApiResult with only optError set is posted
        // as an error, and no request is sent.
        if(userIdEncode == null || passwdEncode == null) {
            ApiResult result = new ApiResult();
            result.optError="APL99999";
            postError(ApiRequest.REQUEST_AUTH_USER_DELETE, result);
            return;
        }

        sendUserDeleteRequest(deviceCode, userIdEncode, passwdEncode, spsUserDel);
    }
}
