/*
 * Fetches the SPS company user id linking info and returns it to a callback through a
 * MainThreadHandler. requestSpsCompanyUserIdRefLinkingInfo builds the body from the given flag via
 * RequestBuilder and sends it through a NetworkManager with this object as listener. onResolved
 * reports an error for a missing payload or an HTTP failure, and otherwise forwards the nested
 * info object.
 */
package app.account;

import android.content.Context;

import com.zennolor.jp.hems.app.data.entity.bean.auth.GetSPSCompanyUserIdRefLinkingInfoData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;
import com.zennolor.jp.hems.app.data.network.ResolveListener;

import org.json.JSONObject;

import app.util2.AppLog;
import app.util2.MainThreadHandler;

public class SpsCompanyUserIdRequest implements ResolveListener {

    private static final String TAG = "l0";
    private SpsCompanyUserIdCallback listener;

    private Context context;

    public interface SpsCompanyUserIdCallback {
        void onSuccess(GetSPSCompanyUserIdRefLinkingInfoData.SPSCompanyUserIdRefLinkingInfo sizeData);
        void onError(final ApiRequest requestCode, final ApiResult result, final String errMsg);
    }


    public SpsCompanyUserIdRequest(final Context context, final SpsCompanyUserIdCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    private void postError(final ApiRequest requestCode, final ApiResult result, final String errMsg) {
        if (listener != null) {
            // A new handler is made for each post rather than kept in a field; both post methods
            // skip a null listener, which notifyError and notifySuccess rely on.
            final MainThreadHandler handler = new MainThreadHandler();
            handler.post(() -> SpsCompanyUserIdRequest.this.notifyError(requestCode, result, errMsg));
        }
    }

    private void postSuccess(GetSPSCompanyUserIdRefLinkingInfoData.SPSCompanyUserIdRefLinkingInfo sizeData) {
        if (listener != null) {
            final MainThreadHandler handler = new MainThreadHandler();
            handler.post(() -> SpsCompanyUserIdRequest.this.notifySuccess(sizeData));
        }
    }

    private void notifyError(final ApiRequest requestCode, final ApiResult result, final String errMsg) {
        final SpsCompanyUserIdCallback listener = this.listener;
        listener.onError(requestCode, result, errMsg);
    }

    private void notifySuccess(GetSPSCompanyUserIdRefLinkingInfoData.SPSCompanyUserIdRefLinkingInfo sizeData) {
        final SpsCompanyUserIdCallback listener = this.listener;
        listener.onSuccess(sizeData);
    }



    @Override
    public void onResolved(final ApiRequest requestCode, final ApiResult result) {
        AppLog.verbose(TAG, "onResultNetworkComm code=" + requestCode + " result=" + result);

        Object resultData = result.payload;

        if (resultData == null || !result.isHttpSuccess()) {
            postError(requestCode, result, null);
            return;
        }

        // Payloads of any other type get no callback.
        if (resultData instanceof GetSPSCompanyUserIdRefLinkingInfoData) {
            GetSPSCompanyUserIdRefLinkingInfoData dataObject = (GetSPSCompanyUserIdRefLinkingInfoData) resultData;
            // The nested info is not null-checked before postSuccess, so whatever the getter
            // returns reaches onSuccess.
            GetSPSCompanyUserIdRefLinkingInfoData.SPSCompanyUserIdRefLinkingInfo info = dataObject.getSPSCompanyUserIdRefLinkingInfo();
            postSuccess(info);
        }
    }




    public void requestSpsCompanyUserIdRefLinkingInfo(Boolean uf) {
        // The flag goes straight to RequestBuilder, which decides what it adds to the body.
        JSONObject requestJson = RequestBuilder.buildSpsCompanyUserIdRefLinkingInfoJson(uf);
        NetworkManager networkManager = new NetworkManager(context, this);
        networkManager.resolve(ApiRequest.REQUEST_GET_SPS_COMPANY_USER_ID_REF_LINKING_INFO, requestJson);
    }
}
