/*
 * Parses the JSON array reply to a node-information update and reports whether it succeeded.
 * getData registers RootTypeAdapter, which reads the first array element only and deserializes its
 * "result" into an EltImmediateDoAction<EltResultStatus> when "id" is 1. isValid requires a
 * present elt result whose status is non-empty and does not begin with "E". The Pair returns that
 * verdict together with the instance, whose getters read the same resultData.
 */
package com.zennolor.jp.hems.app.data.entity.control;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zennolor.jp.hems.app.data.entity.bean.control.EltImmediateDoAction;
import com.zennolor.jp.hems.app.data.entity.bean.control.EltResultStatus;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.lang.reflect.Type;

/**
 *  機器情報更新結果データ
 */
public class ControlUpdateNodeListData extends ResponseParser {

    /** [elt]RPC実行の処理結果ステータスのエラー接頭辞 */
    private static final String ELT_STATUS_E = "E";
    /** [elt]RPC実行のサーバーHTTPステータス正常値200 */
    private static final String ELT_HTTP_STATUS_OK = "200";

    /**
     * Null when the first element lacks id 1 or a "result"; all getters guard against this.
     */
    private EltImmediateDoAction<EltResultStatus> resultData;

    public static Pair<Boolean, ControlUpdateNodeListData> getData(String data) {
        Boolean status = false;
        ControlUpdateNodeListData responseData = null;

        try {
            Gson gson = new GsonBuilder().registerTypeAdapter(ControlUpdateNodeListData.class, new RootTypeAdapter())
                    .create();
            responseData = gson.fromJson(data, ControlUpdateNodeListData.class);
            // The reply must both parse and carry a non-error status for this to be true.
            status = isValid(responseData);
        } catch (Exception e) {
            e.printStackTrace();
            // An exception yields a fresh instance whose getters return their empty defaults,
            // while status stays false.
            responseData = new ControlUpdateNodeListData();
        }
        return new Pair<>(status, responseData);
    }

    /**
     * <pre>
     * 有効なレスポンスデータかどうかをチェック
     * </pre>
     */
    private static boolean isValid(ControlUpdateNodeListData data) {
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
        // The "" fallback makes hasError true when no result was parsed.
        return resultData != null && resultData.getEltResult() != null
                ? resultData.getEltResult().getStatus() : "";
    }

    /*
     * [elt]RPC実行の処理結果ステータスのエラーチェック
     *
     * @return true：エラーの場合
     */
    public boolean hasError() {
        return hasError(getStatus());
    }

    /**
     * <pre>
     * [elt]RPC実行の処理結果ステータスのエラーチェック
     *
     * @param status :チェック対象
     * @return true：エラーの場合
     */
    public boolean hasError(String status) {
        // Empty and "E"-prefixed statuses are errors: "" and "E10" fail, while "S00" passes.
        return TextUtils.isEmpty(status) || status.startsWith(ELT_STATUS_E);
    }

    /**
     * <pre>
     * [elt]RPC実行のサーバーステータス取得
     * @return ：正常の場合、true
     */
    public boolean isHttpStatusOk() {
        // Only the exact string "200" counts as OK.
        return resultData != null && resultData.getEltHttpStatus() != null
                ? ELT_HTTP_STATUS_OK.equals(resultData.getEltHttpStatus()) : false;
    }

    /**
     * <pre>
     * HTTPレスポンスのルート部分に対応したTypeAdapter
     * </pre>
     */
    private static class RootTypeAdapter implements JsonDeserializer<ControlUpdateNodeListData> {

        @Override
        public ControlUpdateNodeListData deserialize(JsonElement json, Type typeOfT,
                JsonDeserializationContext context) {
            ControlUpdateNodeListData responseData = new ControlUpdateNodeListData();
            JsonArray resultArray = json.getAsJsonArray();

            if (resultArray.size() > 0) {
                JsonObject resultObject = resultArray.get(0).getAsJsonObject();
                // Without id 1, resultData stays null and isValid returns false.
                if (resultObject.has("id")
                        && resultObject.get("id").getAsInt() == 1) {
                    if (resultObject.has("result")) {
                        // The TypeToken captures EltResultStatus as the type argument, which plain
                        // class-based deserialization would lose.
                        Type type = new TypeToken<EltImmediateDoAction<EltResultStatus>>() {

                        }.getType();
                        responseData.resultData = context.deserialize(resultObject.get("result"), type);
                    }
                }
            }
            return responseData;
        }
    }
}
