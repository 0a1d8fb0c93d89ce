/*
 * Runs the device registration and login sequence against the server, while the screen flow is
 * left to an AuthListener. Each public execute method stores its arguments in fields and sends the
 * first request. Every reply comes back through onResolved, which picks the next request by the
 * payload's type. An insert or change-insert reply leads to a user auth with the returned cert
 * code. An AuthData reply saves the returned settings, then either calls requestAiSEGRegister or
 * reports the step. An AiSEGRegisterInfo reply ends the chain, and failures end it through
 * onResult.
 */
package app.energy.cache;

import android.content.Context;

import com.zennolor.jp.hems.app.data.entity.bean.auth.AuthData;
import com.zennolor.jp.hems.app.data.entity.bean.auth.AuthMobileChangeInsertData;
import com.zennolor.jp.hems.app.data.entity.bean.auth.AuthMobileInsertData;
import com.zennolor.jp.hems.app.data.entity.setting.AiSEGRegisterInfo;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.data.network.NetworkManager;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;
import com.zennolor.jp.hems.app.data.network.ResolveListener;

import org.json.JSONObject;

import app.util2.AppLog;
import analytics.AppSettings;
import analytics.UserInfoStore;

/**
 * 認証に必要な処理をまとめる
 * 画面制御は外のクラスに任せる
 */
public class AuthManager implements ResolveListener
{
    private static final String TAG = "a";

    /**
     * Chosen by the caller at construction and never changed here, so onStepChanged always reports
     * that same value. Only AUTH_AiSEG_EXISTS changes the flow, by adding requestAiSEGRegister
     * after a successful user auth.
     */
    public enum AuthStep
    {
        AUTH_AiSEG_EXISTS,
        AUTH_AiSEG_NOT_EXISTS,
        AUTH_NEW_USER,
        AUTH_REMOVAL_USER,
        ACCOUNT_EXISTS,
        AUTH_LINKED_AiSEG,
        OLD_USER,
    }

    /**
     * onResult receives failed replies and register replies that carry an error code;
     * onStepChanged is the success signal once the chain ends.
     */
    public interface AuthListener
    {
        void onResult(ApiRequest code, ApiResult result);

        void onStepChanged(AuthStep step);
    }

    private AuthStep authStep = AuthStep.AUTH_AiSEG_EXISTS;
    /**
     * Device model name, sent with the insert, change-insert and user-auth requests.
     */
    private String model = android.os.Build.MODEL;

    /**
     * Set by the execute methods before the first request is sent. Later requests in the chain are
     * built from these same fields, and the AuthData branch stores userId as the member user id.
     */
    private String userId = "";
    private String nickName = "";
    private String deviceCode = "";

    /**
     * linkCode is set only by executeAiSEGExists, and removalCode and aplSeqVersion only by
     * executeRemovaluser; other entry points leave them as they were.
     */
    private String linkCode = "";
    private String removalCode = "";
    private String aplSeqVersion = "";
    private Context context;
    private AuthListener listener;

    public AuthManager(Context context, AuthStep step, AuthListener listener)
    {

        this.context = context;
        this.authStep = step;
        this.listener = listener;
    }

    /**
     * 認証開始 (AiSEGあり)
     */
    public void executeAiSEGExists(String userId, String nickName, String deviceCode, String linkCode)
    {
        // The link code is written to the log as asterisks, while the other arguments are logged
        // as given.
        AppLog.verbose(TAG, String.format("AuthManager, executeAiSEGExists userId=%s, nickName=%s, deviceCode=%s, linkCode=%s", userId, nickName, deviceCode, "****"));

        this.userId = userId;
        this.nickName = nickName;
        this.deviceCode = deviceCode;
        this.linkCode = linkCode;

        // An already registered device goes straight to the register request. Otherwise the
        // insert, then user auth chain runs first, and the register request follows only if this
        // manager was built with AUTH_AiSEG_EXISTS.
        if (AppSettings.isHemsAuthRegistered())
        {
            requestAiSEGRegister();
        }
        else
        {
            requestMobileInsert();
        }

    }

    /**
     * 認証開始 (AiSEGなし)
     */
    public void executeAiSEGNotExists(String userId, String nickName)
    {
        AppLog.verbose(TAG, String.format("AuthManager, executeAiSEGNotExists userId=%s, nickName=%s", userId, nickName));

        this.userId = userId;
        this.nickName = nickName;

        // Same chain as an unregistered AiSEG-exists start, but no device or link code is set
        // here.
        requestMobileInsert();
    }

    /**
     * 新規ユーザー
     */
    public void executeNewUser(String userId, String nickName)
    {
        AppLog.verbose(TAG, String.format("AuthManager, executeNewUser userId=%s, nickName=%s", userId, nickName));

        this.userId = userId;
        this.nickName = nickName;

        requestMobileInsert();
    }

    /**
     * ユーザー移行
     */
    public void executeRemovaluser(String userId, String removalCode, String aplSeqVersion)
    {
        AppLog.verbose(TAG, String.format("AuthManager, executeRemovaluser userId=%s, removalCode=%s aplSeqVersion=%s", userId, "****", aplSeqVersion));

        this.userId = userId;
        this.removalCode = removalCode;
        this.aplSeqVersion = aplSeqVersion;

        // Uses the change-insert request instead of the plain insert; its
        // AuthMobileChangeInsertData reply also leads on to requestUserAuth.
        requestMobileChangeInsert();
    }

    private void requestAiSEGRegister()
    {
        AppLog.verbose(TAG, "AuthManager, requestAiSEGRegister");

        JSONObject request = RequestBuilder.buildAiSegRegister(deviceCode, linkCode, true);
        sendRequest(ApiRequest.REQUEST_AISEG_REGISTER, request);
    }

    private void requestMobileChangeInsert()
    {
        AppLog.verbose(TAG, "AuthManager, requestMobileChangeInsert");

        JSONObject request = RequestBuilder.buildMobileChangeInsert(userId, removalCode, model, aplSeqVersion);
        sendRequest(ApiRequest.REQUEST_AUTH_MOBILE_CHANGE_INSERT, request);
    }

    private void requestMobileInsert()
    {
        AppLog.verbose(TAG, "AuthManager, requestMobileInsert");

        JSONObject request = RequestBuilder.buildMobileInsert(userId, nickName, model);
        sendRequest(ApiRequest.REQUEST_AUTH_MOBILE_INSERT, request);
    }

    /**
     * Called only from onResolved, with the cert code from an insert or change-insert reply; its
     * AuthData reply completes login.
     */
    private void requestUserAuth(String certCode)
    {
        AppLog.verbose(TAG, "AuthManager, requestUserAuth");

        JSONObject request = RequestBuilder.buildUserAuth(userId, certCode, model);
        sendRequest(ApiRequest.REQUEST_USER_AUTH, request);
    }

    private void notifyListener(ApiRequest request, ApiResult result)
    {
        if (this.listener != null)
        {
            listener.onResult(request, result);
        }
    }

    private void notifyStepChanged()
    {
        if (this.listener != null)
        {
            listener.onStepChanged(authStep);
        }
    }

    @Override
    public void onResolved(ApiRequest code, ApiResult result)
    {
        AppLog.verbose(TAG, "AuthManager, onResultNetworkComm code=" + code + "result=" + result);

        // Dispatch is by the payload's runtime type, not by code, and a successful reply whose
        // payload matches none of the four types produces no callback.
        Object resultData = result.payload;

        // A null payload or a non-success HTTP status both take this error path, which reports the
        // original code and result through onResult.
        if (resultData == null || !result.isHttpSuccess())
        {
            if (resultData == null)
            {
                AppLog.verbose(TAG, "AuthManager, onResultNetworkComm resultData == null");
            }
            if (!result.isHttpSuccess())
            {
                AppLog.verbose(TAG, "AuthManager, onResultNetworkComm result.isSuccess() == false");
            }

            /**
             * エラー発生時の処理
             * AiSEG登録でHTTPコード 403, 412 の時はアカウントを削除する
             */
            if (code == ApiRequest.REQUEST_AISEG_REGISTER)
            {
                // Only for the register request: a 403 or 412 clears the stored auth settings and
                // logs the user out before the listener hears of the failure.
                if (result.httpCode == 403 || result.httpCode == 412 )
                {
                    AppLog.verbose(TAG, "AuthManager, AiSEG register failed, so delete account. httpCode=" + result.httpCode);

                    AppSettings.getInstance(context).clearAuthSettings();
                    UserInfoStore userInfoStore = new UserInfoStore(context);
                    userInfoStore.logout();
                }
            }

            notifyListener(code, result);
            return;
        }

        if (resultData instanceof AuthMobileInsertData)
        {
            AppLog.verbose(TAG, "AuthManager, onResultNetworkComm resultData instanceof AuthMobileInsertData");

            // The cert code from this reply becomes the input to the user auth request.
            AuthMobileInsertData insertData = (AuthMobileInsertData)result.payload;
            requestUserAuth(insertData.getCertCode());
        }
        else if (resultData instanceof AuthData)
        {
            AppLog.verbose(TAG, "AuthManager, onResultNetworkComm resultData instanceof AuthData");

            AuthData authData = (AuthData)result.payload;

            // Stores the mobile id, the URLs and the pass code returned by user auth before the
            // next request or the step report.
            AppSettings appSettings = AppSettings.getInstance(context);
            appSettings.putSetting(context, AppSettings.SettingKey.AUTH_ID, authData.mMobileId, true);
            appSettings.putSetting(context, AppSettings.SettingKey.SKYM_BACK_URL, authData.mSkymBack, true);
            appSettings.putSetting(context, AppSettings.SettingKey.SKYM_FRONT_URL, authData.mSkymFront, true);
            appSettings.putSetting(context, AppSettings.SettingKey.APP_FRONT_URL, authData.mAppFront, true);
            appSettings.putSetting(context, AppSettings.SettingKey.APP_COMMON, authData.mAppCommon, true);
            appSettings.putSetting(context, AppSettings.SettingKey.SKYM_COMMON, authData.mSkymCommon, true);
            appSettings.putSetting(context, AppSettings.SettingKey.SKYM_PASS_CODE, authData.mPasscode, true);

            // Both flags are set on every successful user auth, whichever execute method started
            // the chain.
            AppSettings.setClpanaMigrated();

            //認証完了したユーザーを登録する
            AppSettings.setHemsAuthRegistered();

            //UserInfoStoreにユーザ情報を保存
            UserInfoStore userInfoStore = new UserInfoStore(context);
            userInfoStore.setMemberUserId(this.userId);

            if (authStep == AuthStep.AUTH_AiSEG_EXISTS)
            {
                requestAiSEGRegister();
            }
            else {
                notifyStepChanged();
            }
        }
        else if (resultData instanceof AiSEGRegisterInfo)
        {
            AppLog.verbose(TAG, "AuthManager, onResultNetworkComm resultData instanceof AiSEGRegisterInfo");

            AiSEGRegisterInfo aiSEGRegisterInfo = (AiSEGRegisterInfo)result.payload;
            AppLog.verbose(TAG, "AuthManager, AiSEGRegisterInfo data:" + aiSEGRegisterInfo.toString());

            // An error code inside an otherwise successful reply is reported through onResult, and
            // no step change follows.
            if (aiSEGRegisterInfo.hasErrorCode()) {
                notifyListener(code, result);
                return;
            }

            // When the reply says the scale changed, the app URLs from its scale group replace the
            // saved ones before the step is reported.
            if (aiSEGRegisterInfo.isScaleChanged())
            {
                AppSettings.getInstance(context).saveAppUrls(context, aiSEGRegisterInfo.getScaleGroup().getAppFront(), aiSEGRegisterInfo.getScaleGroup().getAppCommon());
            }

            notifyStepChanged();
        }
        else if (resultData instanceof AuthMobileChangeInsertData)
        {
            AppLog.verbose(TAG, "AuthManager, onResultNetworkComm resultData instanceof AuthMobileChangeInsertData");

            AuthMobileChangeInsertData insertData = (AuthMobileChangeInsertData)resultData;
            requestUserAuth(insertData.getCertCode());
        }
    }

    private ApiResult sendRequest(ApiRequest code, JSONObject request)
    {
        // A new NetworkManager is made for each request, each with this object as its listener, so
        // every reply in the chain returns to onResolved.
        NetworkManager networkManager = new NetworkManager(context, this);
        return networkManager.resolve(code, request);
    }
}
