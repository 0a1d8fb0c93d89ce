/*
 * Fetches the consent state and hands it to a GetConsentListener, together with the auth step
 * chosen by the caller. requestConsentSelection stores that step in consentSelection before
 * sending, and onResolved reads it back when the answer arrives. A second call before the first
 * answer therefore replaces the step reported for both. The listener is called directly from
 * onResolved, on whatever thread NetworkManager uses, without posting.
 */
package app.account;

import android.content.Context;

import com.zennolor.jp.hems.app.data.entity.auth.GetConsent;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.ResolveListener;

import app.energy.cache.AuthManager;
import app.util2.AppLog;

public class GetConsentRequest implements ResolveListener {

    private final static String TAG = "M";

    private Context context;
    private GetConsentListener listener;
    /**
     * Set by requestConsentSelection and passed unchanged to onConsentSuccess; null until the
     * first request.
     */
    private AuthManager.AuthStep consentSelection;

    public interface GetConsentListener {
        void onFailure(ApiRequest code, ApiResult result);
        void onConsentSuccess(AuthManager.AuthStep step, GetConsent getConsent);
    }

    public GetConsentRequest(Context context, GetConsentListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private void notifyFailure(ApiRequest code, ApiResult result) {
        if( listener != null) {
            listener.onFailure(code, result);
        }
    }

    private void notifyConsentSuccess(GetConsent getConsent) {
        if( listener != null) {
            listener.onConsentSuccess(consentSelection, getConsent);
        }
    }

    // 同意取得リクエストを送信
    private void requestGetConsent(String temp) {
        AppLog.verbose(TAG, "AuthManager, requestGetConsent");
        // 送信リクエスト作成
        NetworkManager networkManager = new NetworkManager(context, this);
        // The call is sent with a null body, so no parameters go with it.
        networkManager.resolve(ApiRequest.REQUEST_GET_CONSENT, null);
    }

    // コールバック
    @Override
    public void onResolved(ApiRequest code, ApiResult result) {
        AppLog.verbose(TAG, "AuthManager, onResultNetworkComm code=" + code + "result=" + result);

        Object resultData = result.payload;
        // A success status with a non-null payload of another type reaches neither listener
        // method. Only the else branch reports failure, after logging which condition failed.
        if ((resultData != null) && (result.isHttpSuccess())) {                         // ステータス正常
            if(resultData instanceof GetConsent) {
                AppLog.verbose(TAG, "onResultNetworkComm resultData instanceof GetConsent");
                GetConsent getConsent = (GetConsent)resultData;
                AppLog.verbose(TAG, "auth consent select success, " + getConsent.toString());
                notifyConsentSuccess(getConsent);
            }
        }
        else {                                                                          // ステータス異常

            if (resultData == null) {
                AppLog.verbose(TAG, "AuthManager, onResultNetworkComm resultData == null" );
            }

            if (result.isHttpSuccess() == false) {
                AppLog.verbose(TAG, "AuthManager, onResultNetworkComm result.isSuccess() == false" );
            }

            notifyFailure(code, result);
        }
    }

    /**
     * This is the public entry point. requestGetConsent is private, and calling through here
     * stores the step before the request starts.
     */
    public void requestConsentSelection(AuthManager.AuthStep consentSelection, String temp) {
        this.consentSelection = consentSelection;
        requestGetConsent(temp);
    }

}
