/*
 * Fetches one content item by numeric id and turns it into a SytefenMessageModel for the callback.
 * requestContents puts the id in the JSON body and sends it through a NetworkManager with this
 * object as listener. onResolved separates three error cases from success. Every outcome is posted
 * through a freshly created MainThreadHandler, and the post methods skip a null listener.
 */
package app.account;

import android.content.Context;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.sytefen.SyteFenContents;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.ResolveListener;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.model.SytefenMessageModel;

import app.data.sytefen.CategoryType;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppLog;
import app.util2.MainThreadHandler;

public class SytefenContentsRequest implements ResolveListener{

    private static final String TAG = "h0";
    private SytefenContentsCallback listener;

    private Context context;

    public interface SytefenContentsCallback {

        void onSuccess(SytefenMessageModel model);
        void onError(final ApiRequest requestCode, final ApiResult result, final String errMsg);
    }

    public SytefenContentsRequest(final Context context, final SytefenContentsCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    private void postError(final ApiRequest requestCode, final ApiResult result, final String errMsg) {
        if (listener != null) {
            final MainThreadHandler handler = new MainThreadHandler();
            handler.post(() -> SytefenContentsRequest.this.notifyError(requestCode, result, errMsg));
        }
    }

    private void postSuccess(SytefenMessageModel model) {
        if (listener != null) {
            final MainThreadHandler handler = new MainThreadHandler();
            handler.post(() -> SytefenContentsRequest.this.notifySuccess(model));
        }
    }

    private void notifyError(final ApiRequest requestCode, final ApiResult result, final String errMsg) {
        final SytefenContentsCallback listener = this.listener;
        listener.onError(requestCode, result, errMsg);
    }

    private void notifySuccess(SytefenMessageModel model) {
        final SytefenContentsCallback listener = this.listener;
        listener.onSuccess(model);
    }


    @Override
    public void onResolved(final ApiRequest requestCode, final ApiResult result) {
        AppLog.verbose(TAG, "onResultNetworkComm code=" + requestCode + " result=" + result);

        Object resultData = result.payload;

        // Only this path passes the ApiResult and a null message; the content-level errors below
        // pass a null result and a localized message instead, so callbacks must handle both
        // shapes.
        if (resultData == null || !result.isHttpSuccess()) {
            postError(requestCode, result, null);
            return;
        }

        if (resultData instanceof SyteFenContents) {

            SyteFenContents messageInfo = (SyteFenContents) resultData;
            
            // An error code inside a successful HTTP response counts as a failure with the generic
            // message.
            if(messageInfo.hasErrorCode()) {
                postError(requestCode, null, context.getString(R.string.common_error_occurred));
            }else{
                // The category is resolved from the id before the model is built, and the category
                // name from the response is passed alongside it.
                CategoryType categoryType = CategoryType.valueFromCategoryId(messageInfo.getContentsCategoryId());

                SytefenMessageModel model = SytefenMessageModel.createFromData(messageInfo, categoryType, messageInfo.getContentsCategoryName());
                // A null contents id or a null model both yield the contents-specific error
                // message.
                if (messageInfo.getContentsId() == null || model == null) {
                    postError(requestCode, null, context.getString(R.string.sytefen_contents_error));
                }else {
                    postSuccess(model);
                }
            }
            // Payloads of any other type fall past this block with no callback.
            return;
        }
    }
    
    public void requestContents(int contentsId) {
        JSONObject requestJson = new JSONObject();
        // Building the body and sending share the try, so if put throws, no request is sent and no
        // callback fires.
        try {
            requestJson.put("contentsId", contentsId);
            NetworkManager networkManager = new NetworkManager(context, this);
            networkManager.resolve(ApiRequest.REQUEST_SYTEFEN_GET_CONTENTS_INFO, requestJson);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
