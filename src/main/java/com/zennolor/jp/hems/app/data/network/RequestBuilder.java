/*
 * Builds the org.json request bodies that screens send to the server, and gives a few helpers
 * those requests need: an AES key setup for encrypting a UUID, a SHA-256 device hash, connectivity
 * checks and a TLS 1.2 default socket factory. Each builder makes a fresh JSONObject whose keys
 * follow one server API. Some builders nest their fields under a named key such as
 * SetConnectAppliancesParams. The method/eltURL/eltParam builders wrap a node call instead.
 * Exceptions are caught inside each method: one group returns null on failure, the other prints
 * the trace and returns whatever was put so far. The only process-wide effect is initialize
 * replacing the default HTTPS socket factory.
 */
package com.zennolor.jp.hems.app.data.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;

import com.zennolor.jp.hems.app.data.entity.bean.brivezo.LeavingOnSettingStatusData;
import com.zennolor.jp.hems.app.presentation.ui.common.model.CircuitDataModel;

import java.security.KeyManagementException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import schedule.TimeSettingList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AesGcmCipher;
import app.util2.AppLog;
import analytics.AppSettings;

/**
 * The request parameter builders the screens call.
 */
public abstract class RequestBuilder {
    /**
     * Log tag shared by the encoding, hashing and TLS helpers below.
     */
    private static final String TAG = "o";


    // 家電機器紐づけ
    public static JSONObject buildApplianceCommit(List<String> applianceCodes,
                                                     String ctNo) {
        // The appliance codes go into applianceCodes in list order, and operationKind is always
        // "1". An empty list sends an empty array. A null list throws inside the try, is caught,
        // and gives null.
        JSONObject reqParam = new JSONObject();
        JSONObject connectAppliancesParams = new JSONObject();

        try {
            JSONArray jsonArray = new JSONArray();
            for (String applianceCode : applianceCodes) {
                jsonArray.put(applianceCode);
            }
            connectAppliancesParams.put("ctNo", ctNo);
            connectAppliancesParams.put("operationKind", "1");
            connectAppliancesParams.put("applianceCodes", jsonArray);
            reqParam.put("SetConnectAppliancesParams", connectAppliancesParams);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return reqParam;
    }

    // 外出し忘れ通知設定情報
    public static JSONObject buildCommitRequest(ArrayList<LeavingOnSettingStatusData> dataList) {
        // applianceCode is fixed, so this body only ever targets that one appliance code.
        // buildRequest reads the same settings back for a caller-chosen code.
        JSONObject reqParam = new JSONObject();
        JSONObject leavingOnSettingStatusParams = new JSONObject();

        try {
            leavingOnSettingStatusParams.put("applianceCode", "AP601");

            JSONArray jsonArray = new JSONArray();
            for (LeavingOnSettingStatusData data : dataList) {
                // One registStatus object per entry, in list order. On Android, JSONObject.put
                // with a null value removes the key, so a null ctNo, onOff or judgeTime leaves
                // that key out of the entry instead of sending null. A null dataList gives null.
                JSONObject registStatus = new JSONObject();

                registStatus.put("ctNo", data.getCtNo());
                registStatus.put("onOff", data.getOnOff());
                registStatus.put("judgeTime", data.getJudgeTime());
                jsonArray.put(registStatus);
            }
            leavingOnSettingStatusParams.put("registStatus", jsonArray);
            reqParam.put("SetLeavingOnSettingStatusParams", leavingOnSettingStatusParams);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return reqParam;
    }

    public static JSONObject createReturnHomeScheduleCommit(TimeSettingList.TimeSetting timeSetting, boolean nextWeekValid) {
        // This check sits outside the try, so a null setting or an empty dayOfWeek reaches the
        // caller as IllegalArgumentException instead of a null result.
        if (timeSetting == null || TextUtils.isEmpty(timeSetting.getDayOfWeek())) {
            throw new IllegalArgumentException("dayOfWeek must not be null.");
        }
        String dayOfWeek = timeSetting.getDayOfWeek();
        String startTimeHhmm = timeSetting.getStartTimeHhmm();
        String endTimeHhmm = timeSetting.getEndTimeHhmm();

        JSONObject reqParam = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("dayOfWeek", dayOfWeek);

            // An empty or null start or end time is left out rather than sent as an empty string.
            // For example, a setting with only an end time sends dayOfWeek and endTimeHhmm.
            if (!TextUtils.isEmpty(startTimeHhmm)) {
                params.put("startTimeHhmm", startTimeHhmm);
            }

            if (!TextUtils.isEmpty(endTimeHhmm)) {
                params.put("endTimeHhmm", endTimeHhmm);
            }

            // nextWeekValid is sent only as "1" when true. When false the key is absent rather
            // than "0".
            if (nextWeekValid) {
                params.put("nextWeekValid", "1");
            }

            reqParam.put("atHomeSchedule", params);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return reqParam;
    }


    /**
     * Read-side partner of createTargetCircuitCommitParams: it asks for the circuits currently set
     * for functionCode.
     */
    public static JSONObject createTargetCircuitSettingParams(String functionCode) {
        JSONObject reqParam = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("functionCode", functionCode);
            reqParam.put("GetFunctionTargetCircuitParams", params);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return reqParam;
    }


    public static JSONObject createTargetCircuitCommitParams(List<CircuitDataModel.CtNoStatusPair> ctNoStatusList, String functionCode, boolean nextWeekValid) {
        JSONObject reqParam = new JSONObject();
        JSONObject params = new JSONObject();

        try {
            JSONArray onCts = new JSONArray();
            // Only checked pairs are sent. With pairs for ctNo 1 (checked), 2 (unchecked) and 3
            // (checked), onCts becomes [1, 3]. Unchecked circuits are not listed at all. A null
            // list throws here, is caught, and gives null.
            for (CircuitDataModel.CtNoStatusPair pair : ctNoStatusList) {
                if (pair.isChecked()) {
                    onCts.put(pair.getCtNo());
                }
            }

            params.put("functionCode", functionCode);
            params.put("onCts", onCts);

            if (nextWeekValid) {
                params.put("nextWeekValid", "1");
            }

            reqParam.put("SetFunctionTargetCircuitParams", params);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return reqParam;
    }


    /**
     * The scene list is handed to put as it is. On JSONException the trace is printed and the
     * object is returned, possibly without the scenes key.
     */
    public static JSONObject buildMergeSceneParams(final List scenes) {
        JSONObject reqParam = new JSONObject();
        try {
            reqParam.put("scenes", scenes);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return reqParam;
    }


    /**
     * Single-key body. On Android a null nickName removes the key, so the body goes out empty.
     */
    public static JSONObject buildClubUrl(final String nickName) {
        JSONObject reqParam = new JSONObject();
        try {
            reqParam.put("nickname", nickName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return reqParam;
    }


    /**
     * Same shape as buildUpdateNodeList: method and eltURL carry the same name, and eltParam is an
     * empty object because the call takes no node parameters.
     */
    public static JSONObject buildNodeListAll() {
        JSONObject reqParam = new JSONObject();
        try {
            reqParam.put("method", "getNodeListAll");
            reqParam.put("eltURL", "getNodeListAll");
            reqParam.put("eltParam", new JSONObject());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return reqParam;
    }


    /**
     * isForced is a Boolean, and unboxing a null one throws NullPointerException. The
     * JSONException catch does not handle that, so it reaches the caller. true sends coverage "1"
     * and false sends "0".
     */
    public static JSONObject buildSpsCompanyUserIdRefLinkingInfoJson(final Boolean isForced) {
        JSONObject reqParam = new JSONObject();
        try {
            reqParam.put("coverage", isForced ? "1" : "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return reqParam;
    }


    /**
     * Unlike buildNodeListAll, eltURL is supplied by the caller, and eltParam carries the single
     * node the use case is read from.
     */
    public static JSONObject buildUseCaseParams(final String url, final String nodeId) {
        JSONObject reqParam = new JSONObject();
        try {
            reqParam.put("method", "getUseCase");
            reqParam.put("eltURL", url);

            JSONObject nodeParam = new JSONObject();
            nodeParam.put("nodeId", nodeId);

            reqParam.put("eltParam", nodeParam);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return reqParam;
    }


    public static JSONObject build30minIntegratedValueRequest() {
        JSONObject reqParam = new JSONObject();
        try {
            // range 3 is used here, while buildHouseElecHistoryParams sends range 4. priceFlag is
            // "0" in both.
            reqParam.put("range", 3);
            reqParam.put("priceFlag", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return reqParam;
    }


    /**
     * The array is put into reqParam before it is filled. Its items still appear because
     * JSONObject keeps the array object itself. The unchecked cast means a non-Integer element
     * throws ClassCastException, which the JSONException catch does not handle.
     */
    public static JSONObject multiOffCtrlDoAction(final String nodeKind, final Collection cmapDeviceTypes) {
        JSONObject reqParam = new JSONObject();

        try {
            reqParam.put("nodeKind", nodeKind);

            JSONArray params = new JSONArray();
            reqParam.put("cmapDeviceTypeInfo", params);
            for (Integer code : (Collection<Integer>) cmapDeviceTypes) {
                JSONObject item = new JSONObject();
                item.put("cmapDeviceType", code);
                params.put(item);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return reqParam;
    }


    /**
     * The int scene id is sent as a string. A null datetime removes sceneUpdateTime from the body
     * on Android.
     */
    public static JSONObject buildOutsideSceneDoAction(final int id, final String datetime) {
        JSONObject reqParam = new JSONObject();
        try {
            reqParam.put("sceneId", String.valueOf(id));
            reqParam.put("sceneUpdateTime", datetime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return reqParam;
    }


    /**
     * Both fields are optional. An id of zero or below, or an empty datetime, leaves its key out,
     * so buildBeginEditScene(0, null) sends an empty object.
     */
    public static JSONObject buildBeginEditScene(final int id, final String datetime) {
        JSONObject reqParam = new JSONObject();
        try {
            if (id > 0) {
                reqParam.put("sceneId", String.valueOf(id));
            }

            if (!TextUtils.isEmpty(datetime)) {
                reqParam.put("sceneUpdateTime", datetime);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return reqParam;
    }


    /**
     * Same three-key elt shape as buildNodeListAll, only with the updateNodeList call name.
     */
    public static JSONObject buildUpdateNodeList() {
        JSONObject reqParam = new JSONObject();
        try {
            reqParam.put("method", "updateNodeList");
            reqParam.put("eltURL", "updateNodeList");
            reqParam.put("eltParam", new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return reqParam;
    }


    /**
     * The body carries only the url the server is asked to attach the user token to.
     */
    public static JSONObject buildGetUrlWithUserToken(String url) {
        JSONObject mqParam = new JSONObject();
        try {
            mqParam.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mqParam;
    }


    /**
     * A flat body of actionKind and target, without the method/eltURL wrapper that the elt
     * builders use. kind is sent unchanged.
     */
    public static JSONObject buildEvChargingDoAction(final int kind) {
        JSONObject mqParam = new JSONObject();
        try {
            mqParam.put("actionKind", kind);
            mqParam.put("target", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mqParam;
    }


    /**
     * UUIDをAES暗号化
     *
     * @param uuid               UUID
     * @param eccommonPrivateKey privatekey
     * @return UUID暗号鍵文字列
     */
    public static String encodeUserToken(String uuid, String eccommonPrivateKey) {
        AppLog.verbose(TAG, "encodeUuid");

        try {
            // 秘密鍵デコード
            byte[] keyBytes = Base64.decode(eccommonPrivateKey, Base64.DEFAULT);
            // Only the first 16 decoded bytes are kept, which makes the key a 128-bit AES key
            // whatever the length of the stored key text.
            keyBytes = Arrays.copyOfRange(keyBytes, 0, 16);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");

            // Any failure, from Base64 decoding to encryption, lands in the catch below. The
            // caller then gets null, so it must check for it before sending the token.
            String encryptedText = AesGcmCipher.encryptGcm(uuid, secretKey);

            return encryptedText;
        } catch (Exception e) {
            // 暗号化に失敗した場合はnullを返却
            AppLog.debug(TAG, e.toString());
        }

        return null;
    }


    /**
     * 機器コードUUIDをハッシュ化
     *
     * @param deviceCode 機器コード
     * @param uuid       uuid
     * @return 機器UUIDハッシュ文字列
     */
    public static String encodeDeviceId(String deviceCode, String uuid) {
        AppLog.verbose(TAG, "hashingDeviceCode: deviceCode=" + deviceCode);

        try {
            // 「機器コード」+「UUID」末尾22桁
            String hashTarget = deviceCode + uuid.substring(uuid.length() - 22);

            // SHA-256ハッシュ化→Base64エンコーディング
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            // The input is the device code followed by the last 22 characters of the uuid. With a
            // 36-character uuid and device code "AB", 24 characters are hashed. getBytes uses the
            // platform default charset. A uuid shorter than 22 characters, or a null one, throws
            // and is caught, giving null.
            byte[] hashResult = messageDigest.digest(hashTarget.getBytes());
            // SHA-256 always yields 32 bytes, so the result is always 44 Base64 characters.
            // NO_WRAP keeps a line break out of the value.
            String hashBase64 = Base64.encodeToString(hashResult, Base64.NO_WRAP);
            return hashBase64;
        } catch (Exception e) {
            // ハッシュ化に失敗した場合はnullを返却
            AppLog.debug(TAG, e.toString());
        }

        return null;
    }

    /**
     * ネットワーク接続確認
     *
     * @param context Context
     * @return true: ネットワーク接続済み
     */
    public static boolean isNetworkAvailable(final Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean isConnected = false;
        // A missing ConnectivityManager or no active network both report false. Being connected is
        // required, not just connecting.
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            isConnected = (networkInfo != null) && networkInfo.isConnected();
        }
        return isConnected;
    }

    /**
     * Wi-Fi接続確認
     *
     * @param context コンテキスト
     * @return Wi-Fi接続時はtrueを返す。それ以外はfalseを返す。
     */
    public static boolean isMobileConnection(final Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connectivityManager.getNetworkInfo(connectivityManager.getActiveNetwork());
        // Only a Wi-Fi active network gives true. Mobile data, Ethernet or no active network all
        // give false.
        if (networkInfo != null
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * TLS1.2を有効化
     */
    public static void initialize() {
        // This replaces the process-wide default socket factory, so every HttpsURLConnection
        // opened afterwards goes through the Tls12SocketFactory wrapper. Passing null to init
        // selects the default key managers, trust managers and random source. If the protocol is
        // unavailable or init fails, the error is only printed and the previous default factory
        // stays in place.
        try {
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            AppLog.info(TAG,"sslcontext=" + sslContext + ", provider=" + sslContext.getProvider());
            sslContext.init(null, null, null);
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            HttpsURLConnection.setDefaultSSLSocketFactory(new Tls12SocketFactory(sslSocketFactory));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
    }

    /**
     * The three values are stored as the CharSequence objects passed in, and each key is written
     * even when its value is empty.
     */
    public static JSONObject buildAccountRegisteredCheckJson(final CharSequence uuid, final CharSequence deviceCode, final CharSequence aplseqversion) {
        JSONObject mqParam = new JSONObject();
        try {
            mqParam.put("uuid", uuid);
            mqParam.put("deviceCode", deviceCode);
            mqParam.put("aplSeqVersion", aplseqversion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mqParam;
    }


    /**
     * AiSEGリセット用パラメータ
     */
    public static JSONObject buildAccountRegDeleteJson(
            final CharSequence uuid, final CharSequence platformType, final Boolean reset) {

        // The deviceCode key is filled from the platformType argument. resetAiseg is sent as "1"
        // only when reset is true. A null reset throws on unboxing, is caught, and gives null.
        JSONObject mqParam;
        try {
            mqParam = new JSONObject();

            mqParam.put("uuid", uuid);
            mqParam.put("deviceCode", platformType);
            if (reset) {
                mqParam.put("resetAiseg", "1");
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return mqParam;
    }

    /**
     * 証明書更新 API
     *
     * @param code       デバイスコード
     * @param type       証明書コード
     * @param restoreAll エラー時にモバイルを削除する
     * @return Json
     */
    public static JSONObject buildAiSegRegister(
            String code, String type, boolean restoreAll) {

        // deviceCode takes code and certCode takes type. deleteMobileIfError is added as "1" only
        // when restoreAll is true; otherwise the key is absent.
        JSONObject mqParam;
        try {
            mqParam = new JSONObject();

            mqParam.put("deviceCode", code);
            mqParam.put("certCode", type);
            if (restoreAll) {
                mqParam.put("deleteMobileIfError", "1");
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return mqParam;
    }

    /**
     * モバイル機器データ登録
     */
    public static JSONObject buildUserAuth(String pUserId, String aplSeqVersion, String model) {

        // Registers this mobile for the profile. The model goes in mobileModel, as it does in
        // buildMobileInsert and buildMobileChangeInsert.
        JSONObject mqParam;
        try {
            mqParam = new JSONObject();

            mqParam.put("pUserId", pUserId);
            mqParam.put("certCode", aplSeqVersion); // 証明書種類はアプリケーション制御シーケンスバージョン
            mqParam.put("mobileModel", model);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return mqParam;
    }

    /**
     * AiSEG有無登録APIに渡すjson作成
     *
     * @param pUserId 　ユーザの識別用
     * @param hasAiseg 　AiSEG有無
     * @return mqParam　　　APIに渡すJsonObject
     */
    public static JSONObject hasAisegParams(String pUserId, String hasAiseg) {

        JSONObject mqParam;
        try {
            mqParam = new JSONObject();
            mqParam.put("pUserId", pUserId);
            // A null or empty hasAiseg leaves the key out, so hasAisegParams(id, "") sends only
            // pUserId.
            if (hasAiseg != null && hasAiseg.length() >= 1) {
                mqParam.put("hasAiseg", hasAiseg);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return mqParam;
    }

    /**
     * 電力会社有無判定APIに渡すjson作成
     *
     * @return mqParam　　　　電力会社有無判定APIに渡すJsonObject
     */
    public static JSONObject createParams(Context context) {

        JSONObject mqParam;
        try {
            AppSettings appSettings = AppSettings.getInstance(context);
            AppSettings.AppData appData = appSettings.getAppData();
            // With no stored app info this returns null and builds nothing.
            // build instead falls back to true.
            if (appData == null || appData.appInfo == null) {

                return null;
            }

            mqParam = new JSONObject();

            // mCreateElect is copied as stored, with no default, because createParams has already
            // returned null when app info is missing.
            mqParam.put("create_elect", appData.appInfo.mCreateElect);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return mqParam;
    }

    /**
     * 電力会社有無判定APIに渡すjson作成
     *
     * @return mqParam　　　　電力会社有無判定APIに渡すJsonObject
     */
    public static JSONObject build(Context context) {

        JSONObject mqParam;
        try {
            // The settings lookup sits inside the try. If it throws, the method still gives null,
            // even though a missing app info alone does not.
            AppSettings appSettings = AppSettings.getInstance(context);
            AppSettings.AppData appData = appSettings.getAppData();
            mqParam = new JSONObject();

            boolean createElect = true;
            if (appData != null && appData.appInfo != null) {
                createElect = appData.appInfo.mCreateElect;
            }

            mqParam.put("create_elect", createElect);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return mqParam;
    }

    /**
     * 外出し忘れ通知設定情報取得
     *
     * @param applianceCode 家電機器コード
     * @return params
     */
    public static JSONObject buildRequest(String applianceCode) {
        // Wraps the code under GetLeavingOnSettingStatusParams. On JSONException the wrapper may
        // be returned empty rather than null.
        JSONObject reqParam = new JSONObject();
        JSONObject params = new JSONObject();

        try {
            params.put("applianceCode", applianceCode);
            reqParam.put("GetLeavingOnSettingStatusParams", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reqParam;
    }

    /**
     * 30分積算値取得
     *
     * @return params
     */
    public static JSONObject buildHouseElecHistoryParams() {
        JSONObject reqParam = new JSONObject();
        JSONObject params = new JSONObject();

        try {
            // Unlike build30minIntegratedValueRequest, which puts range and priceFlag at the top
            // level, these sit under Get30minIntegratedValueParams.
            params.put("range", 4);
            params.put("priceFlag", "0");
            reqParam.put("Get30minIntegratedValueParams", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reqParam;
    }

    /**
     * pUserId、uuid、機器コードのパラメータ
     *
     * @param pUserId pUserId
     * @return params
     */
    public static JSONObject buildLinkingSpsUserSelect(String pUserId, final CharSequence uuid, final CharSequence deviceCode) {

        JSONObject mqParam;
        try {
            mqParam = new JSONObject();

            // The three keys identify the user and this device together, in the same
            // uuid/deviceCode pairing used by buildAccountRegisteredCheckJson.
            mqParam.put("pUserId", pUserId);
            mqParam.put("uuid", uuid);
            mqParam.put("deviceCode", deviceCode);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return mqParam;
    }

    /**
     * @param pUserId     pUserId
     * @param removalCode RemovalCode
     * @param model       モバイル機器モデル
     * @param aplSeqVer   アプリケーション制御シーケンスバージョン
     * @return mqParam JSONObject
     */
    public static JSONObject buildMobileChangeInsert(String pUserId, String removalCode, final String model, final String aplSeqVer) {

        JSONObject mqParam;
        try {
            mqParam = new JSONObject();
            // All four values are put unconditionally. On Android a null argument removes its key
            // instead of sending null.
            mqParam.put("pUserId", pUserId);
            mqParam.put("removalCode", removalCode);
            mqParam.put("mobileModel", model);
            mqParam.put("aplSeqVersion", aplSeqVer);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return mqParam;
    }

    /**
     * プロフィールID存在可否チェックに使うパラメータ
     *
     * @param pUserId   プロフィールID
     * @param mobileId MoibleID
     * @return mqParam JSONObject
     */
    public static JSONObject buildAuthConsentSelect(String pUserId, String mobileId) {

        JSONObject mqParam;
        try {
            mqParam = new JSONObject();
            mqParam.put("pUserId", pUserId);
            mqParam.put("mobileId", mobileId);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return mqParam;
    }

    /**
     * MobileIDリスト取得に使うパラメータ
     *
     * @param mobileId mobile id
     * @return mqParam JSONObject
     */
    public static JSONObject buildMobileInfoDelete(String[] mobileId) {

        JSONObject mqParam;
        try {
            JSONArray mobile = new JSONArray();

            // Each id becomes its own object, in array order. For ids "a" and "b" the body is
            // {"mobiles":[{"mobileId":"a"},{"mobileId":"b"}]}. An empty array sends an empty list,
            // and a null array throws and gives null.
            for (int i = 0; i < mobileId.length; i++) {
                JSONObject mId = new JSONObject();
                mId.put("mobileId", mobileId[i]);
                mobile.put(mId);
            }

            mqParam = new JSONObject();
            mqParam.put("mobiles", mobile);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return mqParam;
    }

    /**
     * プロフィールID設定API
     *
     * @param pUserId 　ユーザの識別用
     * @param name    　ニックネーム
     * @param model   　モバイル機器モデル
     * @return mqParam　　　　APIに渡すJsonObject
     */
    public static JSONObject buildMobileInsert(String pUserId, String name, String model) {

        JSONObject mqParam;
        try {
            mqParam = new JSONObject();

            mqParam.put("pUserId", pUserId);
            mqParam.put("nickname", name);
            // 性別は無条件9
            mqParam.put("gender", "9");
            mqParam.put("mobileModel", model);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return mqParam;
    }

    /**
     * 利用状況フラグ更新に使うパラメータ
     *
     * @param uuid                    uuid
     * @param deviceCode              機器コード
     * @param platformUserIdJSONObject プラットフォームユーザID
     * @return mqParam JSONObject
     */
    public static JSONObject buildMobileListDevice(final CharSequence uuid, final CharSequence deviceCode, final JSONObject platformUserIdJSONObject) {

        JSONObject mqParam;
        try {
            mqParam = new JSONObject();

            mqParam.put("uuid", uuid);
            mqParam.put("deviceCode", deviceCode);

            // userNum is copied only when the platform object has it. get returns the stored value
            // whatever its type, so a number stays a number.
            if (platformUserIdJSONObject != null && platformUserIdJSONObject.has("userNum")) {
                mqParam.put("userNum", platformUserIdJSONObject.get("userNum"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return mqParam;
    }

    /**
     * 利用者プロフィール一覧取得APIに渡すjson作成
     *
     * @param pUserId 　ユーザの識別用
     * @return mqParam　　　　利用者プロフィール一覧取得APIに渡すJsonObject
     */
    public static JSONObject pUserIdParams(String pUserId) {

        JSONObject mqParam;
        try {
            mqParam = new JSONObject();
            mqParam.put("pUserId", pUserId);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return mqParam;
    }

    /**
     * 睡眠中設定情報と睡眠中に照明OFFの対象とする回路情報と照明の積算電力量情報を取得する
     *
     * @param context      context
     * @param dayAgo       何日前のデータか
     * @param functionCode 家電状態更新連動の設定
     * @return params
     */
    public static JSONObject buildNightInfoRequest(final Context context, final Integer dayAgo, final String functionCode) {
        // One request asks for three things at once: the sleep status for dayAgo, the circuits set
        // for functionCode, and today's 5-minute values. The last section takes no fields and is
        // sent as an empty object.
        final JSONObject reqParams = new JSONObject();
        final JSONObject sleepStatusParams = new JSONObject();
        final JSONObject getFunctionTargetCircuitParams = new JSONObject();
        final JSONObject getFunction5minIntegratedValueParams = new JSONObject();
        try {
            // 睡眠情報徐得のパラメータ
            sleepStatusParams.put("dayAgo", dayAgo);
            reqParams.put("GetSleepStatusParams", sleepStatusParams);
            // 睡眠中設定回路徐得のパラメータ
            getFunctionTargetCircuitParams.put("functionCode", functionCode);
            reqParams.put("GetFunctionTargetCircuitParams", getFunctionTargetCircuitParams);
            // 本日の積算電力量回路取得
            reqParams.put("GetFunction5minIntegratedValueParams", getFunction5minIntegratedValueParams);
        } catch (final Exception e) {
            // Errors are only printed, and the caller gets whatever sections were already put.
            e.printStackTrace();
        }
        return reqParams;
    }

    /**
     * 睡眠中設定情報を設定する
     *
     * @param sleepStatus 睡眠中設定情報
     * @return 睡眠中設定情報
     */
    public static JSONObject buildNightCommit(String sleepStatus) {
        final JSONObject reqParams = new JSONObject();
        final JSONObject sleepStatusParams = new JSONObject();

        try {
            // The status string is sent as given, under SetSleepStatusParams, the write-side
            // partner of GetSleepStatusParams.
            sleepStatusParams.put("sleepStatus", sleepStatus);
            reqParams.put("SetSleepStatusParams", sleepStatusParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reqParams;
    }

    /**
     * 睡眠中設定回路情報を設定する
     *
     * @param dayAgo         何日前のデータか
     * @param circuitDataModel 登録データ
     * @return 　睡眠中設定回路情報
     */
    public static JSONObject createTargetCircuitGraphParams(final Integer dayAgo,
                                                     final CircuitDataModel circuitDataModel) {
        final JSONObject reqParams = new JSONObject();
        final JSONObject sleepStatusWithCircuitsParams = new JSONObject();

        try {
            // 睡眠情報徐得のパラメータ
            sleepStatusWithCircuitsParams.put("dayAgo", dayAgo);
            reqParams.put("GetSleepStatusParams", sleepStatusWithCircuitsParams);

            // 睡眠中に照明OFFの対象とする回路情報(リクエストには含めない)
            final JSONArray onCts = new JSONArray();
            for (final CircuitDataModel.CtNoStatusPair pair : circuitDataModel.getItems()) {
                if (pair.isChecked()) {
                    onCts.put(pair.getCtNo());
                }
            }

        } catch (final Exception e) {
            e.printStackTrace();
            return null;
        }

        return reqParams;
    }

    /**
     * 　お知らせ一覧取得に使うパラメータ
     *
     * @param context
     * @param baseTime    検索基準日時
     * @param requestNum  取得したいお知らせの数の上限
     * @param category1   メインカテゴリ
     * @param category2   サブカテゴリ
     * @param noticeId    お知らせ識別子。受信済みお知らせを再取得したい場合に指定
     * @param reloadFlg   リロードフラグ
     * @return mqParam JSONObject
     */
    public static JSONObject buildTimelineRequest(Context context, Date baseTime, int requestNum
            , int category1, int category2, String noticeId, int reloadFlg) {

        JSONObject mqParam;
        try {
            mqParam = new JSONObject();

            if (baseTime != null) {   // 指定がない場合は現在時刻を送らない。
                // The pattern's Z writes the numeric zone offset, for example +0900. The time is
                // formatted in the device's default time zone.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                Calendar baseTimeCalendar = Calendar.getInstance();
                baseTimeCalendar.setTime(baseTime);
                mqParam.put("baseTime", df.format(baseTimeCalendar.getTime()));
            }
            // Zero or negative counts and categories are left out, as is a null noticeId.
            // reloadFlag is the one field always sent.
            if (requestNum > 0)
                mqParam.put("requestNum", requestNum);
            if (category1 > 0)
                mqParam.put("category1", category1);
            if (category2 > 0)
                mqParam.put("category2", category2);
            if (noticeId != null)
                mqParam.put("noticeId", noticeId);
            // Any exception gives null here without printing anything.
            mqParam.put("reloadFlag", reloadFlg);

        } catch (Exception ex) {
            // nop
            mqParam = null;

        }

        return mqParam;
    }

    /**
     * プロファイル切り替え時に使うJsonObjectを作成
     *
     * @param pUserId   　ユーザの識別用
     * @param newPUserId 　新しいユーザの識別用
     * @param deviceCode 　モバイルID
     * @return mqParam　　　　プロファイル切り替えAPIに渡すJsonObject
     */
    public static JSONObject changePUserIdParams(String pUserId, String newPUserId, String deviceCode) {

        JSONObject mqParam;
        try {
            mqParam = new JSONObject();
            // The mobileId key is filled from the deviceCode argument. Both the old and the new
            // profile id are sent, so the server knows which profile is being switched from.
            mqParam.put("pUserId", pUserId);
            mqParam.put("newPUserId", newPUserId);
            mqParam.put("mobileId", deviceCode);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return mqParam;
    }

    /**
     * ユーザ削除に使用するJSONObject作成
     *
     * @param pUserId    　ユーザの識別用
     * @param uuid        　uuid
     * @param deviceCode 　デバイスコード
     * @param deleteAll   　deleteSpsUserFlagを付与する
     * @return mqParam　　　　アプリからユーザの削除するAPIに渡すJsonObject
     */
    public static JSONObject buildUserDelete(String pUserId, final CharSequence uuid, final CharSequence deviceCode, Boolean deleteAll) {

        JSONObject mqParam;
        try {
            mqParam = new JSONObject();

            mqParam.put("pUserId", pUserId);
            // deleteSpsUserFlag is added only when deleteAll is true. A null deleteAll throws on
            // unboxing, is caught, and gives null.
            if (deleteAll) {
                mqParam.put("deleteSpsUserFlag", "0");
            }
            mqParam.put("uuid", uuid);
            mqParam.put("deviceCode", deviceCode);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return mqParam;
    }

    /**
     * ユーザ削除に使用するJSONObject作成
     * (POSTに渡すuuid、devicecodeが不要な場合用)
     *
     * @param pUserId ユーザの識別用
     * @return mqParam　　　　アプリからユーザの削除するAPIに渡すJsonObject
     */
    public static JSONObject pUserIdOnlyParams(String pUserId) {

        JSONObject mqParam;
        try {
            mqParam = new JSONObject();

            // Same body as pUserIdParams; kept separate for the deletion call that takes no uuid
            // or device code.
            mqParam.put("pUserId", pUserId);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return mqParam;
    }

    /**
     * 照明OFFに使う
     *
     * @param switchUuid id
     * @param operation  状態
     * @param brightness 照明の明るさ
     * @return mqParam
     */
    public static JSONObject buildAlpDoAction(String switchUuid, String operation, Integer brightness) {
        JSONObject mqParam = new JSONObject();

        try {
            JSONObject switchObject = new JSONObject();

            JSONObject properties = new JSONObject();
            String strInitSwitch = "0";
            // An operation of "0" is sent as "on" and any other value as "off". A null operation
            // throws NullPointerException, which the JSONException catch does not handle.
            properties.put("operationStatus", operation.equals(strInitSwitch) ? "on" : "off");
            // A null brightness sends only operationStatus. When a brightness is sent,
            // brightnessMode "absoluteValue" goes with it.
            if (brightness != null && brightness != Integer.valueOf("-1")) {
                properties.put("brightness", brightness);
                properties.put("brightnessMode", "absoluteValue");
            }
            // The body always holds a one-element switches array for the single switch id.
            switchObject.put("id", switchUuid);
            switchObject.put("properties", properties);
            JSONArray switchArray = new JSONArray();
            switchArray.put(switchObject);

            mqParam.put("switches", switchArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mqParam;
    }

    /**
     * ReuniteCloudAPIで使う要望に渡すparams
     * @param nodeId　nodeId
     * @param url　リクエストするAPIのエンドポイント
     * @param params　Listになった機器情報
     * @return nhamParams
     */
    public static JSONObject buildEltDoAction(final String nodeId, final String url, final List params) {

        JSONObject nham_Param = new JSONObject();

        try {
            nham_Param.put("method", "doAction");
            nham_Param.put("eltURL", url);
            JSONObject nodeParam = new JSONObject();
            nodeParam.put("nodeId", nodeId);
            // The elements of params become paramList in list order, nested with nodeId under
            // eltParam.
            JSONArray array = new JSONArray(params);
            nodeParam.put("paramList",array);
            nham_Param.put("eltParam", nodeParam);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nham_Param;
    }
    /**
     * ReuniteCloudAPIで使う要望に渡すparams
     * @param freshAir trueでactionKind=0、falseで1
     * @return nhamParams
     */
    public static JSONObject actionParams(final boolean freshAir) {

        JSONObject nham_Param = new JSONObject();

        try {
            // A true freshAir maps to actionKind 0 and a false one to 1. target is always 0 here,
            // while buildEvChargingDoAction always sends target 1.
            int freshAirState = freshAir ? 0 : 1;
            // Example: actionParams(true) sends {"actionKind":0,"target":0} and
            // actionParams(false) sends {"actionKind":1,"target":0}.
            nham_Param.put("actionKind", freshAirState);
            nham_Param.put("target", 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nham_Param;
    }
    /**
     * V2Hの運転モード切替に使うparams
     * @param kind 運転モードの番号(UseCase32Resolver.mapModeToIndex)
     * @return nhamParams
     */
    public static JSONObject buildV2hDoAction(final int kind) {

        JSONObject nham_Param = new JSONObject();

        try {
            // Same shape as actionParams: target 0, with the mode number as actionKind.
            nham_Param.put("actionKind", kind);
            nham_Param.put("target", 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nham_Param;
    }
}
