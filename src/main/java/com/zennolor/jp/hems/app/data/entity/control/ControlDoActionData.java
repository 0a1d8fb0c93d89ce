/*
 * Parses the JSON array reply to an RPC execution and judges whether it succeeded. getData builds
 * a Gson with RootTypeAdapter, which reads only the first array element and deserializes its
 * "result" into an EltHookDoAction<EltResultStatus> when "id" is 1. isValid then requires a
 * non-null elt result whose status does not begin with "E". The Pair's first value is that
 * verdict, and the getters read the same resultData afterwards.
 */
package com.zennolor.jp.hems.app.data.entity.control;

import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zennolor.jp.hems.app.data.entity.bean.control.EltHookDoAction;
import com.zennolor.jp.hems.app.data.entity.bean.control.EltResultStatus;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.lang.reflect.Type;

/**
 *  メーカーコントローラ実行データ
 */
public class ControlDoActionData extends ResponseParser {

    /** [elt]RPC実行の処理結果ステータスのエラー接頭辞 */
    private static final String ELT_STATUS_E = "E";
    /** [elt]RPC実行のサーバーHTTPステータス正常値200 */
    private static final String ELT_HTTP_STATUS_OK = "200";

    /**
     * Stays null when the first element lacks id 1 or a result; every getter checks for this.
     */
    private EltHookDoAction<EltResultStatus> resultData;

    public static Pair<Boolean, ControlDoActionData> getData(String data) {
        Boolean status = false;
        ControlDoActionData responseData = null;

        try {
            Gson gson = new GsonBuilder().registerTypeAdapter(ControlDoActionData.class, new RootTypeAdapter())
                    .create();
            responseData = gson.fromJson(data, ControlDoActionData.class);
            // A parsed reply can still fail here, e.g. when its status is "E01".
            status = isValid(responseData);
        } catch (Exception e) {
            e.printStackTrace();
            // An exception yields an empty instance with status false, so the getters fall back to
            // their defaults.
            responseData = new ControlDoActionData();
        }
        return new Pair<>(status, responseData);
    }

    /**
     * 有効なレスポンスデータかどうかをチェック
     */
    private static boolean isValid(ControlDoActionData data) {
        // 結果情報が取得できるかチェック
        if (data != null && data.resultData != null
                && data.resultData.getEltResult() != null) {
            return !data.hasError();
        }
        return false;
    }

    /**
     * [elt]RPC実行の処理結果ステータスを取得
     *
     * @return [elt]RPC実行の処理結果ステータス
     */
    public String getStatus() {
        // The "E00" fallback begins with "E", so hasError reports an error when there is no
        // result.
        return resultData != null && resultData.getEltResult() != null
                ? resultData.getEltResult().getStatus() : "E00";
    }

    /**
     * [elt]RPC実行の処理結果ステータスのエラーチェック
     *
     * @return true：エラー
     */
    public boolean hasError() {
        return hasError(getStatus());
    }

    /**
     * [elt]RPC実行の処理結果ステータスのエラーチェック
     *
     * @param status チェック対象
     * @return true：エラー
     */
    public boolean hasError(String status) {
        // Prefix test: "E05" is an error and "S00" is not.
        return status.startsWith(ELT_STATUS_E);
    }

    /** [elt]RPC実行のサーバーステータス取得 */
    public boolean isHttpStatusOk() {
        // Compares against the string "200"; a missing HTTP status gives false.
        return resultData != null && resultData.getEltHttpStatus() != null
                ? ELT_HTTP_STATUS_OK.equals(resultData.getEltHttpStatus()) : false;
    }

    /**
     * <pre>
     * HTTPレスポンスのルート部分に対応したTypeAdapter
     * </pre>
     */
    private static class RootTypeAdapter implements JsonDeserializer<ControlDoActionData> {

        @Override
        public ControlDoActionData deserialize(JsonElement json, Type typeOfT,
                JsonDeserializationContext context) {
            ControlDoActionData responseData = new ControlDoActionData();
            // A root that is not an array throws here, and getData catches that and returns false.
            JsonArray resultArray = json.getAsJsonArray();

            if (resultArray.size() > 0) {
                JsonObject resultObject = resultArray.get(0).getAsJsonObject();
                if (resultObject.has("id")
                        && resultObject.get("id").getAsInt() == 1) {
                    if (resultObject.has("result")) {
                        // The anonymous TypeToken subclass keeps the full generic type, so the
                        // context can deserialize the nested EltResultStatus.
                        Type type = new TypeToken<EltHookDoAction<EltResultStatus>>() {

                        }.getType();
                        responseData.resultData = context.deserialize(resultObject.get("result"), type);
                    }
                }
            }
            return responseData;
        }
    }
}
