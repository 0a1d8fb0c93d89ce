/*
 * Parses the reply to saving notification settings, reading only the first array element. When
 * that element has "id" 1 and an "error" object, it keeps the object's code and message. getData
 * returns true whenever parsing succeeds, error or not, so callers must check hasErrorCode
 * afterwards.
 */
package com.zennolor.jp.hems.app.data.entity.config;

import com.zennolor.jp.hems.app.data.network.JsonArrayWrapper;
import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

/**
 * 通知設定登録クラス
 */
public class SetNotificationSettingData extends ResponseParser {
    private int errorCode = 0;
    private String message;

    public boolean getData(String data) {


        try {
            JsonArrayWrapper mainArray = new JsonArrayWrapper(data);
            JsonObjectWrapper jsonObject = (JsonObjectWrapper)mainArray.get(0);

            if (jsonObject.getInt("id") == 1) {
                // Without an "error" key the code stays 0, which hasErrorCode treats as success.
                if(jsonObject.hasKey("error")){
                    JsonObjectWrapper error = jsonObject.getObject("error");
                    errorCode = error.getInt("code");
                    message = error.getString("message");
                }

            }
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * エラーコードを取得
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * メッセージを取得
     */
    public String getMessage() {
        return message;
    }

    /**
     * エラーコードの有り無しを判定
     * @return true 有り
     */
    public boolean hasErrorCode() {
        // A code of 0, the initial value, means no error was reported.
        return errorCode != 0;
    }
}
