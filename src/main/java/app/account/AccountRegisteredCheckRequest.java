/*
 * Asks the server whether an account can be registered for a device and turns the answer into one
 * of three callbacks. requestAccountRegisteredCheck encodes the request code and device id with
 * the refresh token, builds the JSON and sends it through a NetworkManager that has this object as
 * listener. onResolved filters out HTTP failures and payloads of the wrong type. handleCheckStatus
 * then maps the returned status to either onCheckSuccess with the whole info object or
 * onErrorMessage with a string resource. Every callback is posted through the shared handler, and
 * the notify methods call the callback with no null check, so a non-null callback is expected.
 */
package app.account;

import android.content.Context;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.auth.AuthAccountRegisteredCheckInfo;
import com.zennolor.jp.hems.app.data.entity.bean.auth.AuthAccountRegisteredCheckData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;
import com.zennolor.jp.hems.app.data.network.ResolveListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

import app.util2.AppLog;
import app.util2.MainThreadHandler;

public class AccountRegisteredCheckRequest implements ResolveListener {

    private static final String TAG = "l";
    private MainThreadHandler handler;

    public interface AccountRegisteredCheckCallback {

        void onCheckSuccess(AuthAccountRegisteredCheckInfo authAccountRegisteredCheckInfo);

        void onCheckFailure(ApiResult result);

        void onErrorMessage(int resId);
    }

    private AccountRegisteredCheckCallback callback;
    private Context context;

    public AccountRegisteredCheckRequest(final Context context, final AccountRegisteredCheckCallback callback) {
        this.context = context;
        this.callback = callback;
        this.handler = new MainThreadHandler();
    }

    private void notifyCheckFailure(final ApiResult result) {
        AccountRegisteredCheckCallback callback = this.callback;
        callback.onCheckFailure(result);
    }

    /**
     * Same effect as notifyCheckFailure; this one is used for HTTP failures, the other when token
     * encoding fails.
     */
    private void notifyResultError(final ApiResult result) {
        AccountRegisteredCheckCallback callback = this.callback;
        callback.onCheckFailure(result);
    }

    /**
     * A null argument tells onCheckFailure that the response had no usable payload, as distinct
     * from an HTTP failure, which passes the ApiResult.
     */
    private void notifyNoData() {
        AccountRegisteredCheckCallback callback = this.callback;
        callback.onCheckFailure(null);
    }

    private void notifyErrorMessage(final int stringResId) {
        AccountRegisteredCheckCallback callback = this.callback;
        callback.onErrorMessage(stringResId);
    }

    private void notifyCheckSuccess(final AuthAccountRegisteredCheckInfo authAccountRegisteredCheckInfo) {
        AccountRegisteredCheckCallback callback = this.callback;
        callback.onCheckSuccess(authAccountRegisteredCheckInfo);
    }

    private void sendRequest(ApiRequest requestCode, JSONObject params) {
        NetworkManager networkManager = new NetworkManager(context, this);
        networkManager.resolve(requestCode, params);
    }

    /**
     * SUCCESS and REGISTRATION_LIMIT_ERROR both fall through to onCheckSuccess, the latter after a
     * warning, so the caller receives the info and must read its status itself; every other status
     * becomes onErrorMessage and returns early.
     */
    private void handleCheckStatus(final AuthAccountRegisteredCheckInfo authAccountRegisteredCheckInfo) {
        AuthAccountRegisteredCheckInfo.Status status = authAccountRegisteredCheckInfo.getStatus();
        if (Objects.equals(status, AuthAccountRegisteredCheckInfo.Status.SUCCESS)) {
            // 成功: そのまま結果を通知する
        } else if (status.equals(AuthAccountRegisteredCheckInfo.Status.REGISTRATION_LIMIT_ERROR)) {
            AppLog.warn(TAG, "error : " + status);
        } else {
            AppLog.debug(TAG, "error : " + status);

            int stringResId;
            // For example the not-covered status selects account_check_not_covered_error,
            // MISMATCH_ERROR and FORMAT_ERROR share account_check_mismatch_error, and any other
            // status gets the generic common_error_occurred.
            if (status.equals(AuthAccountRegisteredCheckInfo.Status.AISEG_NOT_COVERED_ERROR)) {
                stringResId = R.string.account_check_not_covered_error;
            } else if (status.equals(AuthAccountRegisteredCheckInfo.Status.MISMATCH_ERROR) || status.equals(AuthAccountRegisteredCheckInfo.Status.FORMAT_ERROR)) {
                stringResId = R.string.account_check_mismatch_error;
            } else {
                stringResId = R.string.common_error_occurred;
            }
            // Copied to an effectively final local because a lambda cannot capture stringResId,
            // which is assigned in more than one branch.
            int finalStringResId = stringResId;
            handler.post(() -> notifyErrorMessage(finalStringResId));
            return;
        }
        handler.post(() -> notifyCheckSuccess(authAccountRegisteredCheckInfo));
    }

    @Override
    public void onResolved(final ApiRequest requestCode, final ApiResult result) {
        AppLog.verbose(TAG, "onResultNetworkComm code=" + requestCode + "result=" + result);

        Object resultData = result.payload;

        // HTTP failure is checked first, so a failed response that still has a payload goes to
        // onCheckFailure with the result.
        if (!result.isHttpSuccess()) {
            AppLog.warn(TAG, "onResultNetworkComm result.isSuccess() == false");
            handler.post(() -> notifyResultError(result));
            return;
        }

        // instanceof is also false for null, so a missing payload and a payload of another type
        // both end in notifyNoData.
        if (!(resultData instanceof AuthAccountRegisteredCheckData)) {
            AppLog.warn(TAG, "onResultNetworkComm resultData == null");
            handler.post(() -> notifyNoData());
            return;
        }

        AuthAccountRegisteredCheckData dataObject = (AuthAccountRegisteredCheckData) resultData;
        // handleCheckStatus runs on the thread that called onResolved; only the callback itself is
        // posted.
        handleCheckStatus(dataObject.getAuthAccountRegisteredCheckInfo());
    }


    public void requestAccountRegisteredCheck(final String authRequestCodeAlphanumericSequence, final String strDeviceId, final String refreshToken, CharSequence intFirmVersionForMobile) {

        try {
            // If either encoder returns null, no request is sent and onCheckFailure receives an
            // ApiResult whose optError is set.
            String strAuthRequestCodeAlphanumericSequence = RequestBuilder.encodeUserToken(authRequestCodeAlphanumericSequence, refreshToken);
            String encodedDeviceId = RequestBuilder.encodeDeviceId(strDeviceId, refreshToken);
            if (strAuthRequestCodeAlphanumericSequence == null || encodedDeviceId == null) {
                ApiResult result = new ApiResult();
                result.optError = "APL99999";
                handler.post(() -> notifyCheckFailure(result));
            } else {
                JSONObject requestJson = RequestBuilder.buildAccountRegisteredCheckJson(strAuthRequestCodeAlphanumericSequence, encodedDeviceId, intFirmVersionForMobile);
                // toString(4) pretty-prints with a four-space indent and declares JSONException,
                // which is why the whole block sits in the try.
                AppLog.verbose(TAG, "requestJson : \n" + requestJson.toString(4));
                sendRequest(ApiRequest.REQUEST_AUTH_ACCOUNT_REGISTERED_CHECK, requestJson);
            }
        } catch (JSONException e) {
            // On this path only the stack trace is printed; no request is sent and no callback
            // fires.
            e.printStackTrace();
        }

    }
}
