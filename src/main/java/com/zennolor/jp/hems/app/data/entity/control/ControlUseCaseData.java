/*
 * Parses the JSON array reply carrying a controller's use case and keeps it, with an optional
 * cache time, for later reads. getData registers RootTypeAdapter, which reads only the first array
 * element and deserializes its "result" into an EltHookDoAction<ControlUseCase> when "id" is 1.
 * isValid accepts the reply only if the elt result is present and its status is non-empty and does
 * not begin with "E". The second constructor wraps a result that already exists, and cacheDate is
 * set only through its setter, never by parsing.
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
import com.zennolor.jp.hems.app.data.entity.bean.control.ControlUseCase;
import com.zennolor.jp.hems.app.data.entity.bean.control.EltHookDoAction;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * メーカーコントローラーユースケースデータクラス
 * */
public class ControlUseCaseData extends ResponseParser {

    /** [elt]RPC実行の処理結果ステータスのエラー接頭辞 */
    private static final String ELT_STATUS_E = "E";
    /** [elt]RPC実行のサーバーHTTPステータス正常値200 */
    private static final String ELT_HTTP_STATUS_OK = "200";

    /** 結果データ **/
    private EltHookDoAction<ControlUseCase> resultData;

    /**
     * Null until setCacheDate is called; parsing leaves it unset.
     */
    private Date cacheDate;

    /** コンストラクタ **/
    public ControlUseCaseData() {}

    /** コンストラクタ **/
    public ControlUseCaseData(EltHookDoAction<ControlUseCase> resultData) {
        // Takes the given result as-is, with no status check, so callers must run their own
        // hasError check.
        this.resultData = resultData;
    }

    public static Pair<Boolean, ControlUseCaseData> getData(String data) {
        Boolean status = false;
        ControlUseCaseData responseData = null;

        try {
            Gson gson = new GsonBuilder().registerTypeAdapter(ControlUseCaseData.class, new RootTypeAdapter())
                    .create();
            responseData = gson.fromJson(data, ControlUseCaseData.class);
            // True only for a parsed result with a non-error status.
            status = isValid(responseData);
        } catch (Exception e) {
            e.printStackTrace();
            // After an exception, an empty instance goes back with status false; its getters
            // return null or "".
            responseData = new ControlUseCaseData();
        }
        return new Pair<>(status, responseData);
    }

    /**
     * <pre>
     * 有効なレスポンスデータかどうかをチェック
     * </pre>
     */
    private static boolean isValid(ControlUseCaseData data) {
        // 結果情報が取得できるかチェック
        if (data != null && data.resultData != null
                && data.resultData.getEltResult() != null) {
            return !data.hasError();
        }
        return false;
    }

    /**
     * キャッシュ日時を取得
     */
    public Date getCacheDate() {
        return cacheDate;
    }

    /**
     * キャッシュ日時をセット
     * @param cacheDate　キャッシュ日時
     */
    public void setCacheDate(Date cacheDate) {
        this.cacheDate = cacheDate;
    }

    /**
     * コントロールユースケース情報を取得
     * @return コントロールユースケース情報
     */
    public ControlUseCase getControlUseCase() {
        // Returns the use case even if its status marks an error; check hasError first.
        return (resultData != null)
               ? resultData.getEltResult()
               : null;
    }

    /**
     * [elt]RPC実行の処理結果ステータスを取得
     *
     * @return [elt]RPC実行の処理結果ステータス
     */
    public String getStatus() {
        // "" when nothing was parsed, which hasError counts as an error.
        return (resultData != null && resultData.getEltResult() != null)
               ? resultData.getEltResult().getStatus()
               : "";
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
        // Example: "E03" and "" are errors, while "S00" is not.
        return TextUtils.isEmpty(status) || status.startsWith(ELT_STATUS_E);
    }

    /**
     * <pre>
     * [elt]RPC実行のサーバーステータス取得
     * @return ：正常の場合、true
     */
    public boolean isHttpStatusOk() {
        // False unless the HTTP status string equals "200".
        return (resultData != null && resultData.getEltHttpStatus() != null)
               ? ELT_HTTP_STATUS_OK.equals(resultData.getEltHttpStatus())
               : false;
    }

    /**
     * <pre>
     * HTTPレスポンスのルート部分に対応したTypeAdapter
     * </pre>
     */
    private static class RootTypeAdapter implements JsonDeserializer<ControlUseCaseData> {

        @Override
        public ControlUseCaseData deserialize(JsonElement json, Type typeOfT,
                JsonDeserializationContext context) {
            ControlUseCaseData responseData = new ControlUseCaseData();
            JsonArray resultArray = json.getAsJsonArray();

            if (resultArray.size() > 0) {
                JsonObject resultObject = resultArray.get(0).getAsJsonObject();
                // An element without id 1 leaves resultData null, which isValid then rejects.
                if (resultObject.has("id")
                        && resultObject.get("id").getAsInt() == 1) {
                    if (resultObject.has("result")) {
                        // The anonymous subclass keeps ControlUseCase as the generic argument for
                        // the nested deserialization.
                        Type type =
                                new TypeToken<EltHookDoAction<ControlUseCase>>() {

                                }.getType();
                        responseData.resultData = context.deserialize(resultObject.get("result"), type);
                    }
                }
            }
            return responseData;
        }
    }
}
