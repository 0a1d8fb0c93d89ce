/*
 * Asks the server to run the filter-clear action and reports the outcome to two separate
 * listeners. requestHaFilterClear sends an empty JSON body through a new NetworkManager, which
 * calls back onResolved here. Only a HaFilterClearDoActionData payload whose isSuccess is true
 * reaches the data listener. A missing payload, an HTTP failure or a false isSuccess goes to the
 * error listener. Callbacks run directly on the thread that calls onResolved.
 */
package app.account;

import android.content.Context;

import com.zennolor.jp.hems.app.data.entity.brivezo.HaFilterClearDoActionData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.ResolveListener;
import app.util2.AppLog;

import org.json.JSONObject;

public class HaFilterClearRequester implements ResolveListener {
    private static final String TAG = HaFilterClearRequester.class.getSimpleName();

    private Context context;
    /**
     * Either listener may be null. Each notify method checks only its own listener, so a caller
     * can observe just successes or just errors.
     */
    private HaFilterClearDataListener dataListener;
    private HaFilterClearListener listener;

    public interface HaFilterClearDataListener {
        void onHaFilterClearSucceeded(HaFilterClearDoActionData result);
    }

    public interface HaFilterClearListener {
        void onError(ApiRequest apiRequest, ApiResult result, String errorCode);
    }

    public HaFilterClearRequester(Context context, HaFilterClearDataListener dataListener, HaFilterClearListener listener) {
        this.context = context;
        this.dataListener = dataListener;
        this.listener = listener;
    }

    @Override
    public void onResolved(ApiRequest apiRequest, ApiResult result) {
        AppLog.verbose(TAG, "onResultNetworkComm code=" + apiRequest + " result=" + result);

        Object resultData = result.payload;

        if (resultData != null && result.isHttpSuccess()) {
            // A successful response with some other payload type reaches neither listener.
            if (resultData instanceof HaFilterClearDoActionData) {
                HaFilterClearDoActionData haFilterClearDoActionData = (HaFilterClearDoActionData) resultData;
                if (haFilterClearDoActionData.isSuccess())
                    notifyData(haFilterClearDoActionData);
                else
                    notifyError(apiRequest, result, null);
            }
        } else {
            notifyError(apiRequest, result, null);
        }
    }

    /**
     * Every call in this class passes null for errorCode, so listeners always receive it as null.
     */
    private void notifyError(ApiRequest apiRequest, ApiResult result, String errorCode) {
        if (listener != null)
            listener.onError(apiRequest, result, errorCode);
    }

    private void notifyData(HaFilterClearDoActionData haFilterClearDoActionData) {
        if (dataListener != null)
            dataListener.onHaFilterClearSucceeded(haFilterClearDoActionData);
    }

    public void requestHaFilterClear() {
        // The body is an empty object; the request type alone selects the action.
        JSONObject content = new JSONObject();
        NetworkManager networkConnector = new NetworkManager(context, this);
        networkConnector.resolve(ApiRequest.REQUEST_HA_FILTER_CLEAR_DO_ACTION, content);
    }
}
