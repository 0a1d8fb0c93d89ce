/*
 * Requests a URL for a user token and passes only the URL string to the listener.
 * requestUrlWithUserToken builds the body from the token and sends it through a new
 * NetworkManager, which calls back onResolved here. Both callbacks run directly on the thread that
 * runs onResolved, with no posting.
 */
package app.account;

import android.content.Context;

import com.zennolor.jp.hems.app.data.entity.UrlWithUserToken;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;
import com.zennolor.jp.hems.app.data.network.ResolveListener;
import app.util2.AppLog;

import org.json.JSONObject;

public class UrlRequester implements ResolveListener {
    private static final String TAG = UrlRequester.class.getSimpleName();

    private Context context;
    private UrlListener listener;

    public interface UrlListener {
        void onError(ApiRequest apiRequest, ApiResult result);

        void onUrlReceived(String url);
    }

    public UrlRequester(Context context, UrlListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResolved(ApiRequest apiRequest, ApiResult result) {
        AppLog.verbose(TAG, "onResultNetworkComm code=" + apiRequest + " result=" + result);

        Object resultData = result.payload;

        if (resultData != null && result.isHttpSuccess()) {
            // A successful response whose payload is not UrlWithUserToken reaches neither
            // callback.
            if (resultData instanceof UrlWithUserToken) {
                UrlWithUserToken data = (UrlWithUserToken)resultData;
                if (listener != null) listener.onUrlReceived(data.getUrl());

            }
        } else {
            // Covers a null payload, an HTTP failure, or both.
            if(listener!=null) listener.onError(apiRequest, result);
        }
    }

    public void requestUrlWithUserToken(String userToken) {
        JSONObject content = RequestBuilder.buildGetUrlWithUserToken(userToken);
        NetworkManager networkConnector = new NetworkManager(context, this);
        networkConnector.resolve(ApiRequest.REQUEST_GET_URL_WITH_USER_TOKEN, content);
    }
}
