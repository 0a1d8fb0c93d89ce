/*
 * Parses the reply to deleting externally launched scene information. Any error is reported
 * through the errorCode that SceneCtrlCommonData holds. getData uses RootTypeAdapter, which reads
 * the first array element and, when its "id" is 1 and it has an "error" object, stores the code
 * from SceneCtrlCommonData.parseErrorJsonObject. The Pair's flag only says whether parsing
 * finished, so callers read the error code to learn whether the deletion itself succeeded.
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

import java.lang.reflect.Type;

/**
 *  外部起動シーン情報削除クラス
 *
 */
public class DeleteOutsideSceneInfoData extends SceneCtrlCommonData {

    /**
     * <pre>
     * 実行結果をパースする
     * </pre>
     *
     * @param data JSONを含む文字列
     * @return Pair(パース結果, 結果)
     */
    public static Pair<Boolean, DeleteOutsideSceneInfoData> getData(String data) {

        Boolean status = false;
        DeleteOutsideSceneInfoData responseData = null;

        try {
            Gson gson = new GsonBuilder().registerTypeAdapter(DeleteOutsideSceneInfoData.class, new RootTypeAdapter())
                    .create();
            responseData = gson.fromJson(data, DeleteOutsideSceneInfoData.class);

            // True even when the server sent an error, because that outcome is carried by the
            // error code.
            status = true;
        } catch (Exception e) {
            e.printStackTrace();
            responseData = new DeleteOutsideSceneInfoData();
            // -1 marks a reply that could not be parsed at all.
            responseData.setErrorCode(-1);
        }
        return new Pair<>(status, responseData);
    }

    /**
     * HTTPレスポンスのルート部分に対応したTypeAdapter
     */
    private static class RootTypeAdapter implements JsonDeserializer<DeleteOutsideSceneInfoData> {

        @Override
        public DeleteOutsideSceneInfoData deserialize(JsonElement json, Type typeOfT,
                JsonDeserializationContext context) {
            DeleteOutsideSceneInfoData responseData = new DeleteOutsideSceneInfoData();
            // A non-array root throws here and ends in the -1 path of getData.
            JsonArray resultArray = json.getAsJsonArray();

            if (resultArray.size() > 0) {
                JsonObject resultObject = resultArray.get(0).getAsJsonObject();
                if (resultObject.has("id")
                        && resultObject.get("id").getAsInt() == 1) {
                    // Without an "error" object, the error code keeps the value of a fresh
                    // instance.
                    if (resultObject.has("error")) {
                        responseData.setErrorCode(SceneCtrlCommonData
                                .parseErrorJsonObject(resultObject.getAsJsonObject("error")));
                    }
                }
            }
            return responseData;
        }
    }
}
