/*
 * Triggers the REQUEST_MULTI_HOUCHI_SET_DO_ACTION request with an empty body and hands the typed
 * response to a listener on the main thread. requestMultiHouchiSet sends through a new
 * NetworkManager, which calls back onResolved here. A MultiHouchiSetDoActionData payload with HTTP
 * success goes to onData as is, with no check of its contents. A missing payload or an HTTP
 * failure goes to onError.
 */
package app.account;

import android.content.Context;

import com.zennolor.jp.hems.app.data.entity.melvozo.MultiHouchiSetDoActionData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.ResolveListener;
import app.util2.AppLog;
import app.util2.MainThreadHandler;

import org.json.JSONObject;

public class MultiHouchiSetRequester implements ResolveListener {
    private static final String TAG = MultiHouchiSetRequester.class.getSimpleName();

    private Context context;
    private MultiHouchiSetListener listener;

    public interface MultiHouchiSetListener {
        void onError(ApiRequest apiRequest, ApiResult result);

        void onData(MultiHouchiSetDoActionData result);
    }

    public MultiHouchiSetRequester(Context context, MultiHouchiSetListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResolved(ApiRequest apiRequest, ApiResult result) {
        AppLog.verbose(TAG, "onResultNetworkComm code=" + apiRequest + " result=" + result);

        Object resultData = result.payload;

        if (resultData != null && result.isHttpSuccess()) {
            // A successful response with another payload type posts nothing.
            if (resultData instanceof MultiHouchiSetDoActionData) {
                MultiHouchiSetDoActionData multiHouchiSetDoActionData = (MultiHouchiSetDoActionData) resultData;
                postData(multiHouchiSetDoActionData);
            }
        } else {
            postError(apiRequest, result, null);
        }
    }

    /**
     * Each post creates its own MainThreadHandler instead of keeping one in a field.
     */
    private void postError(ApiRequest apiRequest, ApiResult result, String errorCode) {
        if (listener != null)
            new MainThreadHandler().post(() -> deliverError(apiRequest, result));
    }

    private void postData(MultiHouchiSetDoActionData multiHouchiSetDoActionData) {
        if (listener != null)
            new MainThreadHandler().post(() -> deliverData(multiHouchiSetDoActionData));
    }

    /**
     * Runs later on the handler without rechecking the listener, which was checked when posting.
     */
    private void deliverError(ApiRequest apiRequest, ApiResult result) {
        listener.onError(apiRequest, result);
    }

    private void deliverData(MultiHouchiSetDoActionData multiHouchiSetDoActionData) {
        listener.onData(multiHouchiSetDoActionData);
    }

    public void requestMultiHouchiSet() {
        // The empty object is the whole body; the request type chooses the action.
        JSONObject content = new JSONObject();
        NetworkManager networkConnector = new NetworkManager(context, this);
        networkConnector.resolve(ApiRequest.REQUEST_MULTI_HOUCHI_SET_DO_ACTION, content);
    }
}
