/*
 * Runs the authentication API calls: createResult maps each request type to an endpoint path,
 * writeBody sends the JSON payload, and parseResponse hands the reply to a matching parser that
 * either returns a data object or sets errorCode. The user-auth and mobile-info-change replies
 * also start a blocking login. The caller holds the single permit of responseLock, starts a
 * WorkerThread whose shouldContinue issues the login or trust-key call, then waits on the same
 * semaphore until a callback sets success and releases it. A generation counter makes sure that
 * only the newest login reply can complete that wait.
 */
package com.zennolor.jp.hems.app.data.network;

import android.content.Context;
import android.os.Build;

import com.zennolor.es.skym.mobile.callback.SimpleStringCallback;
import com.zennolor.es.skym.mobile.callback.StringResponseCallback;
import com.zennolor.es.skym.mobile.model.SkymExternalUser;
import com.zennolor.jp.hems.app.data.entity.bean.auth.AuthAccountRegDeleteData;
import com.zennolor.jp.hems.app.data.entity.bean.auth.AuthAccountRegisteredCheckData;
import com.zennolor.jp.hems.app.data.entity.bean.auth.AuthConsentSelectData;
import com.zennolor.jp.hems.app.data.entity.bean.auth.AuthData;
import com.zennolor.jp.hems.app.data.entity.bean.auth.AuthDeviceMobileListData;
import com.zennolor.jp.hems.app.data.entity.bean.auth.AuthLinkingSpsUserSelectData;
import com.zennolor.jp.hems.app.data.entity.bean.auth.AuthMobileChangeInsertData;
import com.zennolor.jp.hems.app.data.entity.bean.auth.AuthMobileInfoChgData;
import com.zennolor.jp.hems.app.data.entity.bean.auth.AuthMobileInfoDeleteData;
import com.zennolor.jp.hems.app.data.entity.bean.auth.AuthMobileInsertData;
import com.zennolor.jp.hems.app.data.entity.bean.auth.AuthMobileListSelectData;
import com.zennolor.jp.hems.app.data.entity.bean.auth.AuthUserChangeData;
import com.zennolor.jp.hems.app.data.entity.bean.auth.AuthUserDeleteData;
import com.zennolor.jp.hems.app.data.entity.bean.auth.AuthUserInsertData;

import error.ErrorCodeException;
import app.network.MockResponseProvider;
import app.push.PushRegistrar;
import analytics.AppSettings;
import analytics.UserInfoStore;
import app.api.TrustKeyRegistrar;
import app.util2.AppLog;
import app.util2.WorkerThread;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class AuthComm extends BaseApiClient {

    /**
     * Operation codes passed to WorkerThread and matched in shouldContinue to decide which
     * asynchronous call to start.
     */
    protected static int LOGIN_CODE = 1;       // 本処理
    protected static int REGISTER_CODE = 2;    // ID登録
    protected static int VERIFY_CODE = 3;      // verify認証

    /**
     * One permit. A waiting method holds it while its request is in flight, and a callback's
     * releasePermits hands it back, which wakes the second acquire in that method.
     */
    private Semaphore responseLock = new Semaphore(1);
    /**
     * Written by the callbacks and read by the waiting method after it has reacquired the permit.
     * Each wait resets it to false first, so a timeout or a thrown call leaves it false.
     */
    private boolean success;                   // レスポンス結果
    /**
     * Raised by each login in shouldContinue. A reply whose captured generation no longer matches
     * is dropped. It is volatile because the callbacks compare it from another thread.
     */
    private volatile int loginGeneration = 0;  // 最新ログインの世代

    /**
     * Carries the user id and cert code from the waiting method to shouldContinue through the
     * WorkerThread tag. For verifyPasscode, the userId slot holds the value to register and
     * certCode is null.
     */
    class AuthParams {

        protected String userId = null;
        protected String certCode = null;

        public String getUserId() {
            return userId;
        }

        public String getCertCode() {
            return certCode;
        }

        public void set(String userId, String certCode) {
            this.userId = userId;
            this.certCode = certCode;
        }
    }

    // 認証処理のレスポンス
    private final SimpleStringCallback loginCallback = new SimpleStringCallback() {
        @Override
        public void succeed(String responseString, String requestId) {
            // セッションキーを抽出
            try {
                // Malformed JSON is caught below, and the login still counts as successful with
                // sessionKey unchanged. A reply without "sessionKey" also leaves the previous key
                // in place.
                JSONObject jsonResponse = new JSONObject(responseString);
                if (jsonResponse.has("sessionKey")) {
                    synchronized (sessionMutex) {
                        sessionKey = jsonResponse.getString("sessionKey");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set before the release so the waiter, once it gets the permit back, reads the result
            // of this reply.
            success = true;
            releasePermits(responseLock);
        }

        @Override
        public void failure(ErrorCodeException ex) {
            success = false;
            try {
                // Pads the numeric code to five digits, so "42" becomes "SKYM00042".
                // Locale.ENGLISH keeps the digits ASCII.
                errorCode = String.format(Locale.ENGLISH, "SKYM%05d", Integer.parseInt(ex.getCode()));
            } catch (Exception e) {
                // A non-numeric or null code makes parseInt throw, so the fallback text is used.
                errorCode = "SKYMERROR";
                e.printStackTrace();
            }
            releasePermits(responseLock);
        }
    };

    // ID登録のレスポンス
    private final StringResponseCallback requestCallback = new StringResponseCallback() {
        @Override
        public void failure(ErrorCodeException ex) {
            success = false;
            try {
                errorCode = String.format(Locale.ENGLISH, "SKYM%05d", Integer.parseInt(ex.getCode()));
            } catch (Exception e) {
                errorCode = "SKYMERROR";
                e.printStackTrace();
            }
            releasePermits(responseLock);
        }

        @Override
        public void success(String responseString) {
            // The reply body is ignored. Only completion matters to the waiter.
            success = true;
            releasePermits(responseLock);
        }
    };

    // 最新世代のログイン応答だけを loginCallback へ渡す
    private SimpleStringCallback loginCallbackFor(final int generation) {
        return new SimpleStringCallback() {
            @Override
            public void succeed(String responseString, String requestId) {
                // A reply from a login that already timed out carries an older generation, so it
                // cannot release a permit or overwrite success for the login now being waited on.
                if (generation == loginGeneration) {
                    loginCallback.succeed(responseString, requestId);
                }
            }

            @Override
            public void failure(ErrorCodeException ex) {
                if (generation == loginGeneration) {
                    loginCallback.failure(ex);
                }
            }
        };
    }

    public AuthComm(Context context, String url, String allowedHost,
                    ResolveListener resolveListener, NetworkListener networkListener) {
        // The key is read once, at construction, so a key stored later by userInsert only reaches
        // instances created after that insert.
        super(context, url, getAuthKey(), allowedHost, resolveListener, networkListener);
        sendSessionKey = false;    // 認証APIではセッションキーを送らない
    }

    // リクエスト認証
    private boolean authenticateRequest(Request request) {
        JSONObject jsonRequest;
        try {
            // Takes the only permit, so another login or verify on this instance blocks here until
            // the current one finishes.
            responseLock.acquire();
            success = false;

            jsonRequest = (JSONObject)request.payload;
            // Without both fields no login is started, and the method falls through, releases the
            // permit and returns false.
            if (jsonRequest.has("pUserId") && jsonRequest.has("certCode")) {
                AuthParams params = new AuthParams();
                params.set(jsonRequest.getString("pUserId"), jsonRequest.getString("certCode"));

                // 認証開始
                WorkerThread wtd = new WorkerThread(this, null, null, LOGIN_CODE);
                wtd.setTag(params);
                // The first tryAcquire below cannot succeed until a callback or the error path in
                // shouldContinue calls releasePermits.
                wtd.start();

                // レスポンス待ち
                if (!responseLock.tryAcquire(10, TimeUnit.SECONDS)) {
                    // After a 10 s timeout the permit is handed back so later calls are not
                    // blocked. The late reply is then dropped by the generation check.
                    releasePermits(responseLock);
                    return false;
                }
            }
            // Returns the permit taken by tryAcquire, leaving the semaphore at one for the next
            // caller.
            releasePermits(responseLock);
        } catch (Exception e) {
            releasePermits(responseLock);
            e.printStackTrace();
        }
        return success;
    }

    // 会員IDと認証コードによる認証
    private boolean authenticateMobile(String userId, String certCode) {
        // Same wait-for-login sequence as authenticateRequest, but the credentials come from
        // arguments, so there is no payload check.
        try {
            responseLock.acquire();
            success = false;

            AuthParams params = new AuthParams();
            params.set(userId, certCode);

            // 認証開始
            WorkerThread wtd = new WorkerThread(this, null, null, LOGIN_CODE);
            wtd.setTag(params);
            wtd.start();

            // レスポンス待ち
            if (!responseLock.tryAcquire(10, TimeUnit.SECONDS)) {
                releasePermits(responseLock);
                return false;
            }
            releasePermits(responseLock);
        } catch (Exception e) {
            releasePermits(responseLock);
            e.printStackTrace();
        }
        return success;
    }

    /**
     * 乱数生成
     *
     * @param len The length of generate String.
     */
    private String randomDigits(int len) {
        Random rand;
        try {
            // Uses the platform's strong generator when one is available, otherwise a default
            // SecureRandom.
            rand = SecureRandom.getInstanceStrong();
        } catch (NoSuchAlgorithmException e) {
            rand = new SecureRandom();
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            // Each position is an independent uniform digit, so len 12 gives strings from
            // "000000000000" to "999999999999". Leading zeros are kept, and len 0 gives "".
            int k = rand.nextInt(10);
            sb.append("0123456789".charAt(k));
        }
        return sb.toString();
    }

    // パスコード保存処理
    private boolean verifyPasscode(String userId) {
        try {
            responseLock.acquire();
            success = false;

            AuthParams params = new AuthParams();
            // The value to register travels in the userId slot, and shouldContinue passes it to
            // TrustKeyRegistrar.register.
            params.set(userId, null);

            // 認証開始
            WorkerThread wtd = new WorkerThread(this, null, null, VERIFY_CODE);
            wtd.setTag(params);
            wtd.start();

            // レスポンス待ち
            if (!responseLock.tryAcquire(5, TimeUnit.SECONDS)) {
                // The timeout here is 5 s, half the login wait.
                releasePermits(responseLock);
                return false;
            }
            releasePermits(responseLock);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return success;
    }

    // ユーザ追加で取得したクライアント認証キー
    private static String clientAuthKey = null;

    /**
     * Returns the key saved by the last successful userInsert if there is one, otherwise the
     * built-in default.
     */
    private static String getAuthKey() {
        String authKey = "YOUR_CLIENT_AUTH_KEY";
        if (clientAuthKey != null) {
            authKey = clientAuthKey;
        }
        return authKey;
    }

    // 全パーミットを解放
    protected void releasePermits(Semaphore lock) {
        if (lock != null) {
            synchronized (sessionMutex) {
                // Releases only until one permit is available, so a second release from a timeout
                // path and a late callback cannot push the count above one. The lock on
                // sessionMutex stops two releasers from both seeing zero.
                while (lock.availablePermits() <= 0) {
                    lock.release();
                }
            }
        }
    }

    private AuthData userAuth(Request request, String response) {
        AuthData result = null;
        AuthData data = new AuthData();
        if (data.getData(response)) {
            result = data;
            // Twelve random digits become the passcode. The same string goes to initialize, to
            // verifyPasscode and into mPasscode, so all three must agree.
            String randomStr = randomDigits(12);
            initialize(context, randomStr, data.mSkymBack, data.mSkymFront, data.mSkymCommon);
            // In dummy mode the parsed data is returned without a passcode. With a dummy session
            // the passcode is set without any login or verify.
            if (!dummyMode) {
                if (useDummySession) {
                    data.mPasscode = randomStr;
                } else {
                    // Login must succeed before verify. Verify is the second wait on responseLock,
                    // so the two run strictly in sequence.
                    if (authenticateRequest(request)) {
                        // verifyしてPasscodeを保存
                        if (verifyPasscode(randomStr)) {
                            data.mPasscode = randomStr;
                            // セッションキーのクリア
                            synchronized (sessionMutex) {
                                // The login session key is only needed for the verify call, so it
                                // is cleared once the passcode is registered.
                                sessionKey = null;
                            }
                        } else {
                            result = null;
                            // A failed login or verify returns null and marks the null as one to
                            // ignore rather than report.
                            nullResponseIgnored = true;
                        }
                    } else {
                        result = null;
                        nullResponseIgnored = true;
                    }
                }
            }
        } else {
            // The parser's error code is prefixed so, for example, an opt error "12" becomes
            // "CERT12".
            errorCode = "CERT" + data.getOptError();
        }
        return result;
    }

    // ユーザ追加
    private AuthUserInsertData userInsert(Request request, String response) {
        AuthUserInsertData result = null;
        AuthUserInsertData data = new AuthUserInsertData();
        if (data.getData(response)) {
            result = data;
            // Stored statically, so it outlives this instance and is picked up by getAuthKey in
            // later constructors.
            clientAuthKey = data.getClientAuthKey();
        } else {
            errorCode = "CERT" + data.getOptError();
        }
        return result;
    }

    // デバイス追加
    private AuthMobileInsertData mobileInsert(Request request, String response) {
        AuthMobileInsertData result = null;
        AuthMobileInsertData data = new AuthMobileInsertData();
        if (data.getData(response)) {
            result = data;
        } else {
            errorCode = "CERT" + data.getOptError();
        }
        return result;
    }

    // デバイス機種名変更
    private AuthMobileChangeInsertData mobileChangeInsert(Request request, String response) {
        AuthMobileChangeInsertData result = null;
        AuthMobileChangeInsertData data = new AuthMobileChangeInsertData();
        if (data.getData(response)) {
            result = data;
        } else {
            errorCode = "CERT" + data.getOptError();
        }
        return result;
    }

    // モバイル一覧照会
    private AuthMobileListSelectData mobileListSelect(Request request, String response) {
        AuthMobileListSelectData result = null;
        AuthMobileListSelectData data = new AuthMobileListSelectData();
        if (data.getData(response)) {
            result = data;
        } else {
            errorCode = "CERT" + data.getOptError();
        }
        return result;
    }

    // ユーザー変更
    private AuthUserChangeData userChange(Request request, String response) {
        AuthUserChangeData result = null;
        // Always returns an empty data object whatever the reply holds, so errorCode is never set
        // for this request type.
        AuthUserChangeData data = new AuthUserChangeData();
        // レスポンスは解析せず固定で返す。
        result = data;
        return result;
    }

    // 同意文言情報照会API用
    private AuthConsentSelectData consentSelect(Request request, String response) {
        AuthConsentSelectData result = null;
        AuthConsentSelectData data = new AuthConsentSelectData();
        if (data.getData(response)) {
            result = data;
        } else {
            errorCode = "CERT" + data.getOptError();
        }
        return result;
    }

    // アカウント登録有無確認
    private AuthAccountRegisteredCheckData accountRegisteredCheck(String response) {
        AuthAccountRegisteredCheckData result = null;
        AuthAccountRegisteredCheckData data = new AuthAccountRegisteredCheckData();
        if (data.getData(response)) {
            result = data;
        } else {
            errorCode = "CERT" + data.getOptError();
        }
        return result;
    }

    //モバイル情報一括削除
    private AuthMobileInfoDeleteData mobileInfoDelete(Request request, String response) {
        // Like userChange, the reply is not parsed and a non-null result is always returned.
        AuthMobileInfoDeleteData result = null;
        AuthMobileInfoDeleteData data = new AuthMobileInfoDeleteData();
        // レスポンスは解析せず固定で返す。
        result = data;
        return result;
    }

    // スマートデバイス列挙
    private AuthDeviceMobileListData deviceMobileList(Request request, String response) {
        AuthDeviceMobileListData result = null;
        AuthDeviceMobileListData data = new AuthDeviceMobileListData();
        if (data.getData(response)) {
            result = data;
        } else {
            errorCode = "CERT" + data.getOptError();
        }
        return result;
    }

    // ユーザ削除
    private AuthUserDeleteData userDelete(Request request, String response) {
        AuthUserDeleteData result = null;
        AuthUserDeleteData data = new AuthUserDeleteData();
        if (data.getData(response)) {
            result = data;
        } else {
            errorCode = "CERT" + data.getOptError();
        }
        return result;
    }

    // アカウント登録削除
    private AuthAccountRegDeleteData accountRegDelete(Request request, String response) {
        AuthAccountRegDeleteData result = null;
        AuthAccountRegDeleteData data = new AuthAccountRegDeleteData();
        if (data.getData(response)) {
            result = data;
        } else {
            errorCode = "CERT" + data.getOptError();
        }
        return result;
    }

    // SPS接続ユーザ選択
    private AuthLinkingSpsUserSelectData linkingSpsUserSelect(Request request, String response) {
        AuthLinkingSpsUserSelectData result = null;
        AuthLinkingSpsUserSelectData data = new AuthLinkingSpsUserSelectData();
        if (data.getData(response)) {
            result = data;
        } else {
            errorCode = "CERT" + data.getOptError();
        }
        return result;
    }

    // モバイル情報変更
    private AuthMobileInfoChgData mobileInfoChg(Request request, String response) {
        AuthMobileInfoChgData result = null;
        AuthMobileInfoChgData data = new AuthMobileInfoChgData();
        // Re-authenticates with the cert code from the reply and the member id and passcode saved
        // on the device. The data is returned only after both login and verify succeed, or when
        // dummy mode or a dummy session skips them.
        if (data.getData(response)) {
            // SKYM認証
            String passcode = AppSettings.getInstance(context).getSetting(AppSettings.SettingKey.SKYM_PASS_CODE, "");
            UserInfoStore userInfoStore = new UserInfoStore(context);
            String userId = userInfoStore.getUserConfig().getMemberUserId();
            if (!dummyMode) {
                if (!useDummySession) {
                    // An empty stored passcode is still sent to verify, because the setting
                    // defaults to "".
                    if (authenticateMobile(userId, data.getCertCode())) {
                        if (verifyPasscode(passcode)) {
                            // sessionKeyのクリア
                            synchronized (sessionMutex) {
                                sessionKey = null;
                            }
                            result = data;
                        } else {
                            // On failure result stays null, and the null is flagged as ignored, as
                            // in userAuth.
                            nullResponseIgnored = true;
                        }
                    } else {
                        nullResponseIgnored = true;
                    }
                } else {
                    result = data;
                }
            } else {
                result = data;
            }
        } else {
            errorCode = "CERT" + data.getOptError();
        }
        return result;
    }

    @Override
    protected String getErrorPrefix() {
        // Prefix given to error codes for this client, matching the "CERT" codes set by the
        // parsers.
        return "CERT";
    }

    @Override
    protected Object parseResponse(HttpURLConnection connection, Request request) {
        // レスポンス読込み
        String responseData = null;
        // Online, a null read stops here. Offline, a canned reply for the request type and payload
        // is used instead, so the parsers below run the same way in both cases.
        if (!isOffline()) {
            // レスポンスの取得
            responseData = readResponse(connection);
            if (responseData == null) {
                return null;
            }
        } else {
            responseData = MockResponseProvider.getResponse(request.requestType, (JSONObject) request.payload);
        }
        AppLog.info("AuthComm", "response received");

        // Each type needs a branch both here and in createResult and writeBody. Any type missing
        // here yields null.
        ApiRequest requestType = request.requestType;
        if (requestType == ApiRequest.REQUEST_USER_AUTH) {
            return userAuth(request, responseData);
        } else if (requestType == ApiRequest.REQUEST_AUTH_USER_INSERT) {
            return userInsert(request, responseData);
        } else if (requestType == ApiRequest.REQUEST_AUTH_MOBILE_INSERT) {
            return mobileInsert(request, responseData);
        } else if (requestType == ApiRequest.REQUEST_AUTH_MOBILE_CHANGE_INSERT) {
            return mobileChangeInsert(request, responseData);
        } else if (requestType == ApiRequest.REQUEST_AUTH_USER_CHANGE) {
            return userChange(request, responseData);
        } else if (requestType == ApiRequest.REQUEST_AUTH_CONSENT_SELECT) {
            return consentSelect(request, responseData);
        } else if (requestType == ApiRequest.REQUEST_AUTH_ACCOUNT_REGISTERED_CHECK) {
            return accountRegisteredCheck(responseData);
        } else if (requestType == ApiRequest.REQUEST_AUTH_MOBILE_INFO_DELETE) {
            return mobileInfoDelete(request, responseData);
        } else if (requestType == ApiRequest.REQUEST_AUTH_MOBILE_LIST_DEVICE) {
            return deviceMobileList(request, responseData);
        } else if (requestType == ApiRequest.REQUEST_AUTH_MOBILE_LIST_SELECT) {
            return mobileListSelect(request, responseData);
        } else if (requestType == ApiRequest.REQUEST_AUTH_USER_DELETE) {
            return userDelete(request, responseData);
        } else if (requestType == ApiRequest.REQUEST_AUTH_ACCOUNT_REG_DELETE) {
            return accountRegDelete(request, responseData);
        } else if (requestType == ApiRequest.REQUEST_AUTH_LINKING_SPS_USER_SELECT) {
            return linkingSpsUserSelect(request, responseData);
        } else if (requestType == ApiRequest.REQUEST_AUTH_MOBILE_INFO_CHG) {
            return mobileInfoChg(request, responseData);
        }
        // Reached only for request types this client has no parser for.
        return null;
    }

    // リクエストを実行
    @Override
    public ApiResult createResult(ApiRequest requestType, JSONObject param) {
        // Without a base URL no request is built and the caller gets null.
        if (baseUrl == null) {
            return null;
        }

        Request request = new Request();
        request.payload = param;
        request.requestType = requestType;

        // Every endpoint is the base URL plus a fixed path. Adding a type here without a
        // parseResponse branch would send the request but return null.
        if (requestType == ApiRequest.REQUEST_USER_AUTH) {
            request.url = baseUrl + "/app/Phems_life";
        } else if (requestType == ApiRequest.REQUEST_AUTH_USER_INSERT) {
            request.url = baseUrl + "/user/insert/Phems_life";
        } else if (requestType == ApiRequest.REQUEST_AUTH_MOBILE_INSERT) {
            request.url = baseUrl + "/mobile_info/insert/Phems_life";
        } else if (requestType == ApiRequest.REQUEST_AUTH_MOBILE_CHANGE_INSERT) {
            request.url = baseUrl + "/mobile_change/insert/Phems_life";
        } else if (requestType == ApiRequest.REQUEST_AUTH_MOBILE_LIST_SELECT) {
            request.url = baseUrl + "/mobile_list/select/Phems_life";
        } else if (requestType == ApiRequest.REQUEST_AUTH_USER_CHANGE) {
            request.url = baseUrl + "/user_change/update/Phems_life";
        } else if (requestType == ApiRequest.REQUEST_AUTH_CONSENT_SELECT) {
            request.url = baseUrl + "/consent/select/Phems_life";
        } else if (requestType == ApiRequest.REQUEST_AUTH_ACCOUNT_REGISTERED_CHECK) {
            request.url = baseUrl + "/account_reg/check/Phems_life";
        } else if (requestType == ApiRequest.REQUEST_AUTH_MOBILE_INFO_DELETE) {
            request.url = baseUrl + "/mobile_info/delete/Phems_life";
        } else if (requestType == ApiRequest.REQUEST_AUTH_MOBILE_LIST_DEVICE) {
            request.url = baseUrl + "/mobile_list_from_device/select/Phems_life";
        } else if (requestType == ApiRequest.REQUEST_AUTH_USER_DELETE) {
            request.url = baseUrl + "/user/delete/Phems_life";
        } else if (requestType == ApiRequest.REQUEST_AUTH_ACCOUNT_REG_DELETE) {
            request.url = baseUrl + "/account_reg/delete/Phems_life";
        } else if (requestType == ApiRequest.REQUEST_AUTH_LINKING_SPS_USER_SELECT) {
            request.url = baseUrl + "/linking_sps_user/select/Phems_life";
        } else if (requestType == ApiRequest.REQUEST_AUTH_MOBILE_INFO_CHG) {
            request.url = baseUrl + "/mobile_info/update/Phems_life";
        }

        // An unmapped request type leaves url null, and nothing is sent.
        if (request.url == null) {
            return null;
        }
        return request(request);
    }

    @Override
    protected boolean handleHttpError(Request request, ApiResult result) {
        // 403/408はエラーとせず読み飛ばす
        if ((result.httpCode == 403) || (result.httpCode == 408)) {
            // Marks these two statuses with ERROR_NOUSED and returns false instead of passing them
            // to the base handling.
            result.errorCode = ApiResult.ErrorCode.ERROR_NOUSED;
            return false;
        }
        return super.handleHttpError(request, result);
    }

    @Override
    protected boolean writeBody(HttpURLConnection connection, Request request) {
        // Returns false without writing when either argument is null.
        if ((connection == null) || (request == null)) return false;

        OutputStream output = null;
        boolean result = false;
        try {
            output = connection.getOutputStream();
            AppLog.verbose("AuthComm", String.format("Request: %s",
                     request.requestType.toString()));
            // embed json data from a tag field.
            if ((request.requestType == ApiRequest.REQUEST_USER_AUTH)
                    || (request.requestType == ApiRequest.REQUEST_AUTH_USER_INSERT)
                    || (request.requestType == ApiRequest.REQUEST_AUTH_MOBILE_INSERT)
                    || (request.requestType == ApiRequest.REQUEST_AUTH_MOBILE_CHANGE_INSERT)
                    || (request.requestType == ApiRequest.REQUEST_AUTH_MOBILE_LIST_SELECT)
                    || (request.requestType == ApiRequest.REQUEST_AUTH_USER_CHANGE)
                    || (request.requestType == ApiRequest.REQUEST_AUTH_CONSENT_SELECT)
                    || (request.requestType == ApiRequest.REQUEST_AUTH_ACCOUNT_REGISTERED_CHECK)
                    || (request.requestType == ApiRequest.REQUEST_AUTH_MOBILE_INFO_DELETE)
                    || (request.requestType == ApiRequest.REQUEST_AUTH_MOBILE_LIST_DEVICE)
                    || (request.requestType == ApiRequest.REQUEST_AUTH_USER_DELETE)
                    || (request.requestType == ApiRequest.REQUEST_AUTH_ACCOUNT_REG_DELETE)
                    || (request.requestType == ApiRequest.REQUEST_AUTH_LINKING_SPS_USER_SELECT)
                    || (request.requestType == ApiRequest.REQUEST_AUTH_MOBILE_INFO_CHG)) {
                // The payload's JSON text is written as bytes in the platform default charset.
                output.write(request.payload.toString().getBytes());
            } else {
                // An unlisted type writes nothing. The finally block still closes the stream, and
                // the method returns false.
                return false;
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed on every path, including the early return above.
            if (output != null) {
                try {
                    output.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    @Override
    public boolean shouldContinue(WorkerThread wtd, int operation) {
        // 初回本処理を実行
        if (operation == LOGIN_CODE) {
            // The tag was set by authenticateRequest or authenticateMobile before start.
            AuthParams params = (AuthParams)wtd.getTag();
            try {
                // Incremented before the call, so this login's callback is bound to the new
                // generation and any earlier reply still pending is silenced.
                final int generation = ++loginGeneration;
                (new SkymExternalUser()).login(params.getUserId(), params.getCertCode(), loginCallbackFor(generation));
            } catch (Exception e) {
                e.printStackTrace();
                // If login throws, no callback will arrive, so the permit is released here to end
                // the caller's wait at once with success still false.
                releasePermits(responseLock);
            }
            // Returns false directly and skips the base shouldContinue for logins.
            return false;
        } else if (operation == REGISTER_CODE) {
            // The device model name is sent with the push registration, and the result comes back
            // through requestCallback.
            String deviceName = Build.MODEL;
            PushRegistrar.registerWithFirebase(context, "YOUR_SENDER_ID", deviceName, requestCallback);
        } else if (operation == VERIFY_CODE) {
            // SKYM認証
            AuthParams params = (AuthParams)wtd.getTag();
            // The result arrives through requestCallback, which releases the permit verifyPasscode
            // is waiting on.
            TrustKeyRegistrar.register(context, params.getUserId(), requestCallback);
        }
        // Registration and verify fall through to the base decision after starting their
        // asynchronous calls.
        return super.shouldContinue(wtd, operation);
    }
}
