/*
 * Sends one consent-select request built from a device name and mail address, then turns the
 * network outcome into a listener callback. requestConsentSelect stores the auth step in a field,
 * builds the JSON body and hands it to a new NetworkManager, with this object as the
 * ResolveListener. The result arrives in onResolved. A typed payload goes to onConsentSelected
 * along with the stored step; anything else goes to onError with the request and result. Callbacks
 * run on whichever thread calls onResolved, because nothing here posts them to another thread.
 */
package app.account;

import android.content.Context;

import com.zennolor.jp.hems.app.data.entity.bean.auth.AuthConsentSelectData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;
import com.zennolor.jp.hems.app.data.network.ResolveListener;
import app.util2.AppLog;

import org.json.JSONObject;

public class AuthManager implements ResolveListener {
    /**
     * Set by requestConsentSelect and read only when success is reported, so a success callback
     * carries the step stored by the most recent request.
     */
    private app.energy.cache.AuthManager.AuthStep authStep;
    private Context context;
    private AuthConsentSelectListener listener;

    public interface AuthConsentSelectListener {
        void onConsentSelected(app.energy.cache.AuthManager.AuthStep authStep, AuthConsentSelectData data);
        void onError(ApiRequest apiRequest, ApiResult result);
    }

    public AuthManager(Context context, AuthConsentSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResolved(ApiRequest apiRequest, ApiResult result) {
        AppLog.verbose("DEBUG_LOG","AuthManager, onResultNetworkComm code="+apiRequest+"result="+result );

        Object resultData = result.payload;

        // Success needs both a payload and an HTTP success. A successful result whose payload is
        // not AuthConsentSelectData calls neither listener method.
        if (resultData != null && result.isHttpSuccess()) {
            if(resultData instanceof AuthConsentSelectData) {
                AppLog.verbose("DEBUG_LOG","DEBUG_LOG, onResultNetworkComm resultData instanceof AuthConsentSelectData" );
                AuthConsentSelectData data = (AuthConsentSelectData)resultData;
                AppLog.verbose("DEBUG_LOG", "auth consent select success, " + data.toString());
                notifySuccess(data);
            }
        } else {
            if(resultData == null) {
                AppLog.verbose("DEBUG_LOG","AuthManager, onResultNetworkComm resultData == null" );

            }

            if(result.isHttpSuccess() == false) {
                AppLog.verbose("DEBUG_LOG","AuthManager, onResultNetworkComm result.isSuccess() == false" );

            }

            // Reached when the payload is null, the HTTP result failed, or both; the two checks
            // above only log.
            notifyFailure(apiRequest, result);
        }
    }

    private void notifyFailure(ApiRequest apiRequest, ApiResult result) {
        if (listener != null)
            listener.onError(apiRequest, result);
    }

    private void notifySuccess(AuthConsentSelectData result) {
        if (listener != null)
            listener.onConsentSelected(authStep, result);
    }

    /**
     * The NetworkManager is created per request with this object as its listener. The caller here
     * ignores the returned ApiResult.
     */
    private ApiResult sendRequest(ApiRequest apiRequest, JSONObject content) {
        NetworkManager networkConnector = new NetworkManager(context, this);
        return networkConnector.resolve(apiRequest, content);
    }

    private void sendConsentSelectRequest(String myDeviceName, String mailAddr){
        AppLog.verbose("DEBUG_LOG", "AuthManager, requestConsentSelect");
        JSONObject content = RequestBuilder.buildAuthConsentSelect(myDeviceName, mailAddr);
        sendRequest(ApiRequest.REQUEST_AUTH_CONSENT_SELECT, content);
    }

    public void requestConsentSelect(app.energy.cache.AuthManager.AuthStep authStep, String myDeviceName, String mailAddr){
        this.authStep = authStep;
        sendConsentSelectRequest(myDeviceName, mailAddr);
    }
}
