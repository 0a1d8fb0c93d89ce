/*
 * Sends an account registration delete request and reports the outcome to a callback.
 * requestAccountRegDelete encodes the user and registration tokens with the refresh token. If
 * either encoding yields null, it reports an error at once. Otherwise it builds the JSON body and
 * hands it to a NetworkManager created with this object as listener. onResolved then picks error
 * or success, and both postError and postSuccess deliver the callback through handler.post rather
 * than calling it directly.
 */
package app.account;

import android.content.Context;

import com.zennolor.jp.hems.app.data.entity.bean.auth.AuthAccountRegDeleteData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;
import com.zennolor.jp.hems.app.data.network.ResolveListener;

import org.json.JSONObject;

import app.util2.AppLog;
import app.util2.MainThreadHandler;

/**
 * アカウント登録削除リクエスト
 */
public class AccountRegDeleteRequest implements ResolveListener {

    private static final String TAG = "f";
    private Context context;
    /**
     * Created once in the constructor and reused for every post.
     */
    private MainThreadHandler handler;

    public interface AccountRegDeleteCallback {

        void onSuccess();

        void onError(ApiRequest requestCode, ApiResult result);
    }

    private AccountRegDeleteCallback listener;

    public AccountRegDeleteRequest(final Context context, final AccountRegDeleteCallback listener) {
        this.context = context;
        this.listener = listener;
        this.handler = new MainThreadHandler();
    }

    /**
     * Nothing is posted when the listener is null; notifyError later reads the field again without
     * its own null check, relying on this guard.
     */
    private void postError(final ApiRequest requestCode, final ApiResult result) {
        if (listener != null) {
            handler.post(() -> notifyError(requestCode, result));
        }
    }

    private void postSuccess() {
        if (listener != null) {
            handler.post(this::notifySuccess);
        }
    }

    private void notifyError(final ApiRequest requestCode, final ApiResult result) {
        final AccountRegDeleteCallback listener = this.listener;
        listener.onError(requestCode, result);
    }

    private void notifySuccess() {
        final AccountRegDeleteCallback listener = this.listener;
        listener.onSuccess();
    }

    private ApiResult sendRequest(ApiRequest requestCode, JSONObject params) {
        NetworkManager networkManager = new NetworkManager(context, this);
        final ApiResult result = networkManager.resolve(requestCode, params);
        return result;
    }

    @Override
    public void onResolved(final ApiRequest requestCode, final ApiResult result) {
        AppLog.verbose(TAG, "onResultNetworkComm code=" + requestCode + " result=" + result);

        Object resultData = result.payload;

        // A missing payload and an HTTP failure both end here; both log lines can fire for the
        // same result before the single error callback.
        if (resultData == null || !result.isHttpSuccess()) {
            if (resultData == null) {
                AppLog.verbose(TAG, "onResultNetworkComm resultData == null");
            }
            if (!result.isHttpSuccess()) {
                AppLog.verbose(TAG, "onResultNetworkComm result.isSuccess() == false");
            }
            postError(requestCode, result);
            return;
        }

        // Only a payload of this type counts as success; a non-null payload of any other type
        // reaches the end of the method with no callback.
        if (resultData instanceof AuthAccountRegDeleteData) {
            // 成功
            AppLog.verbose(TAG, "onResultNetworkComm resultData instanceof AuthAccountRegDeleteData");
            postSuccess();
            return;
        }
    }

    public void requestAccountRegDelete(final String userToken, final String regDataToken, final String refreshToken, Boolean uf) {
        AppLog.verbose(TAG, "requestAccountRegDelete");
        // Either encoder may return null, which the check below turns into an immediate error
        // instead of a request.
        String reqUserToken = RequestBuilder.encodeUserToken(userToken, refreshToken);
        String reqRegDataToken = RequestBuilder.encodeDeviceId(regDataToken, refreshToken);

        if (reqUserToken == null || reqRegDataToken == null) {
            // トークンの欠損が発生したとき
            ApiResult result = new ApiResult();
            // No network result exists on this path, so a fresh ApiResult carries the error code
            // in optError for the callback.
            result.optError = "APL99999";
            postError(ApiRequest.REQUEST_AUTH_ACCOUNT_REG_DELETE, result);
        } else {
            JSONObject requestJson = RequestBuilder.buildAccountRegDeleteJson(reqUserToken, reqRegDataToken, uf);
            sendRequest(ApiRequest.REQUEST_AUTH_ACCOUNT_REG_DELETE, requestJson);
        }
    }
}
