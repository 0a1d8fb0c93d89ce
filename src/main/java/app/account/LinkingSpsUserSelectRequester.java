/*
 * Sends a linking request for a user, with the mail address and service ID encoded using an access
 * token, and reports the outcome on the main thread. requestLinkingSpsUserSelect encodes both
 * values first. It then either sends the JSON body through a new NetworkManager or, when encoding
 * gives null, posts an error without any network call. For one response, onResolved may post an
 * error, a status, or both. Every callback passes through the handler made in the constructor and
 * reaches onError or onStatus.
 */
package app.account;

import android.content.Context;

import com.zennolor.jp.hems.app.data.entity.bean.auth.AuthLinkingSpsUserSelectData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;
import com.zennolor.jp.hems.app.data.network.ResolveListener;
import app.util2.AppLog;
import app.util2.MainThreadHandler;

import org.json.JSONObject;

public class LinkingSpsUserSelectRequester implements ResolveListener {
    private static final String TAG = LinkingSpsUserSelectRequester.class.getSimpleName();

    private Context context;
    private LinkingSpsUserSelectListener listener;
    /**
     * Created once in the constructor and used for every callback this object posts.
     */
    private MainThreadHandler handler;

    public interface LinkingSpsUserSelectListener {
        void onError(ApiRequest apiRequest, ApiResult result);

        void onStatus(AuthLinkingSpsUserSelectData.SpsUserStatus spsUserStatus);
    }

    public LinkingSpsUserSelectRequester(Context context, LinkingSpsUserSelectListener listener) {
        this.context = context;
        this.listener = listener;
        this.handler = new MainThreadHandler();
    }

    /**
     * The listener is checked here at post time; the deliver methods run later without checking it
     * again.
     */
    private void postError(ApiRequest apiRequest, ApiResult result) {
        if (listener != null)
            handler.post(() -> deliverError(apiRequest, result));
    }

    private void postStatus(AuthLinkingSpsUserSelectData.SpsUserStatus spsUserStatus) {
        if (listener != null)
            handler.post(() -> deliverStatus(spsUserStatus));
    }

    private void deliverError(ApiRequest apiRequest, ApiResult result) {
        listener.onError(apiRequest, result);
    }

    private void deliverStatus(AuthLinkingSpsUserSelectData.SpsUserStatus spsUserStatus) {
        listener.onStatus(spsUserStatus);
    }

    @Override
    public void onResolved(ApiRequest apiRequest, ApiResult result) {
        AppLog.verbose(TAG, "onResultNetworkComm code=" + apiRequest + " result=" + result);

        Object resultData = result.payload;

        // A failed result that still carries data reports both the error and the status
        if (resultData == null || !result.isHttpSuccess()) {
            postError(apiRequest, result);
        }

        // instanceof is false for a null payload, so a null result yields only the error above. A
        // successful result with another payload type yields no callback at all.
        if (resultData instanceof AuthLinkingSpsUserSelectData) {
            AppLog.verbose(TAG, "onResultNetworkComm resultData instanceof AuthLinkingSpsUserSelectData" );

            AuthLinkingSpsUserSelectData linkingSpsUserSelectData = (AuthLinkingSpsUserSelectData) resultData;
            postStatus(linkingSpsUserSelectData.getSpsUserStatus());
        }
    }

    public void requestLinkingSpsUserSelect(String userId, String spsMail, String serviceId, String accessToken) {
        AppLog.verbose(TAG, "requestLinkingSpsUserSelect: userId=" + userId);

        // Both values are encoded with the same access token, and a null from either encoder stops
        // the request.
        String spsMailEncode = RequestBuilder.encodeUserToken(spsMail, accessToken);
        String serviceIdEncode = RequestBuilder.encodeDeviceId(serviceId, accessToken);

        if (spsMailEncode != null && serviceIdEncode != null) {
            JSONObject jsonObject = RequestBuilder.buildLinkingSpsUserSelect(userId, spsMailEncode, serviceIdEncode);
            NetworkManager networkManager = new NetworkManager(context, this);
            networkManager.resolve(ApiRequest.REQUEST_AUTH_LINKING_SPS_USER_SELECT, jsonObject);
        } else {
            // A new ApiResult with only optError set stands for the encoding failure. It is
            // reported under the same request type that a network error would use.
            ApiResult result = new ApiResult();
            result.optError = "APL99999";
            postError(ApiRequest.REQUEST_AUTH_LINKING_SPS_USER_SELECT, result);
        }
    }
}
