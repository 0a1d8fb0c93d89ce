/*
 * Stores the ctrlResultStatus string of a scene-control execution response, which is set through
 * the protected parseCtrlResultStatus.
 */
package com.zennolor.jp.hems.app.data.entity.control;

import android.text.TextUtils;

import com.google.gson.JsonObject;

/**
 * シーン制御の実行応答の抽象クラス
 */

public abstract class AbsSceneCtrlDoActionData<T extends AbsSceneCtrlDoActionData> extends SceneCtrlCommonData {

    protected static final String CTRL_RESULT_STATUS_OK = "1";

    protected static final String CTRL_RESULT_STATUS_NG = "0";

    private String ctrlResultStatus;

    public boolean isCtrlResultError() {
        // Only a present, non-empty status other than "1" counts as an error, so a missing field
        // reads as success.
        return !TextUtils.isEmpty(ctrlResultStatus) && !CTRL_RESULT_STATUS_OK.equals(ctrlResultStatus);
    }

    protected void parseCtrlResultStatus(JsonObject responseObject) {

        if (responseObject.has("ctrlResultStatus")) {
            ctrlResultStatus = responseObject.get("ctrlResultStatus").getAsString();
        }
    }
}
