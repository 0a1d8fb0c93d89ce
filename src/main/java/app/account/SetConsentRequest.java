/*
 * Sends the user's consent choice, a consent version and the hasAiseg flag, and reports the
 * response to a SetConsentListener. setConsent turns the boolean into the string "1" or "0",
 * sendSetConsent builds the JSON body, and sendRequest starts a NetworkManager with this object as
 * the ResolveListener. onResolved then calls the listener directly, without posting, with either
 * the SetConsent payload or the code and result.
 */
package app.account;

import android.content.Context;

import com.zennolor.jp.hems.app.data.entity.auth.SetConsent;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.ResolveListener;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppLog;

public class SetConsentRequest implements ResolveListener {

    private final static String TAG = "L0";

    private Context context;
    private SetConsentListener listener;

    public interface SetConsentListener {
        void onFailure(ApiRequest code, ApiResult result);
        void onConsentSuccess(SetConsent setConsent);
    }

    public SetConsentRequest(Context context, SetConsentListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private void notifyFailure(ApiRequest code, ApiResult result) {
        if( listener != null) {
            listener.onFailure(code, result);
        }
    }

    private void notifyConsentSuccess(SetConsent setConsent) {
        if( listener != null) {
            listener.onConsentSuccess(setConsent);
        }
    }

    // 送信リクエスト作成
    private ApiResult sendRequest(ApiRequest req, JSONObject reqData) {
        NetworkManager networkManager = new NetworkManager(context, this);
        // Returns whatever resolve returns; the response itself is handled in onResolved, since
        // this object is the listener.
        return networkManager.resolve(req, reqData);
    }

    // 同意送信リクエストを送信
    private void sendSetConsent(String consentVersion, String hasAiseg) {
        // リクエスト内容設定
        JSONObject reqData = new JSONObject();
        // If either put throws JSONException, the stack trace is printed and no request is sent,
        // so neither listener method is called.
        try {
            reqData.put("consentVersion", consentVersion);
            reqData.put("hasAiseg", hasAiseg);
            // 送信リクエスト作成
            sendRequest(ApiRequest.REQUEST_SET_CONSENT, reqData);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    // コールバック
    @Override
        public void onResolved(ApiRequest code, ApiResult result) {
        AppLog.verbose(TAG, "AuthManager, onResultNetworkComm code=" + code + "result=" + result);

        Object resultData = result.payload;
        // Same outcome split as GetConsentRequest. A success status with a payload that is not
        // SetConsent notifies nobody. The failure branch logs which condition failed before
        // calling onFailure.
        if ((resultData != null) && (result.isHttpSuccess())) {                         // ステータス正常
            if(resultData instanceof SetConsent) {
                AppLog.verbose(TAG, TAG + ", onResultNetworkComm resultData instanceof SetConsent");
                SetConsent setConsent = (SetConsent)resultData;
                AppLog.verbose(TAG, "auth set consent success, " + setConsent.toString());
                notifyConsentSuccess(setConsent);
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
     * is_aiseg true is sent as "1" and false as "0"; the log line shows the boolean as "true" or
     * "false" instead.
     */
    public void setConsent(String consentVersion, boolean is_aiseg) {
        AppLog.verbose(TAG, String.format("consentVersion:%s, hasAiseg:%s", consentVersion, (is_aiseg ? "true" : "false")));
        sendSetConsent(consentVersion, (is_aiseg ? "1" : "0"));
    }

}
