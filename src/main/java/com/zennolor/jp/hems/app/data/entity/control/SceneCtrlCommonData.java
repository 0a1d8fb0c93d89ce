/*
 * Shared base for scene-control reply objects: it holds one integer error code and classifies it.
 * The subclasses' parsers store the server's error.code through parseErrorJsonObject and
 * setErrorCode, and callers then query the is… predicates. Most instance predicates forward to a
 * static twin, so a bare code can be classified without an object.
 */
package com.zennolor.jp.hems.app.data.entity.control;

import com.google.gson.JsonObject;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

/**
 * 外出AiSEGコントロール共通
 */
public abstract class SceneCtrlCommonData extends ResponseParser {

    private static final int ERR_CODE_SCENE_WAS_DELETED = -32012;
    private static final int ERR_CODE_SCENE_EDIT_LOCK_EXPIRED = -32009;
    private static final int ERR_CODE_AISEG_BEING_USED_OR_FAILED_DOWNLOAD = -32011;
    private static final int ERR_CODE_SCENE_EDIT_MAX_OVER = -32014;
    private static final int ERR_CODE_CONVERSION_FAILED = -32008;

    /**
     * 0 means success until a parser overwrites it. Parse failures in the getData wrappers store
     * -1, which is neither success nor any of the named codes above.
     */
    private int errorCode = 0;

    /**
     * Reads the integer under "code". A missing key makes get return null and the call throw,
     * which the getData wrappers catch and turn into error code -1.
     */
    public static int parseErrorJsonObject(JsonObject errorJson) {
        return errorJson.get("code").getAsInt();
    }

    public static boolean isSuccess(int errorCode) {
        return (errorCode == 0);
    }

    public boolean isSuccess() {
        return isSuccess(errorCode);
    }

    public static boolean isSceneWasDeleted(int errorCode) {
        return (errorCode == ERR_CODE_SCENE_WAS_DELETED);
    }

    public boolean isSceneWasDeleted() {
        return isSceneWasDeleted(this.errorCode);
    }

    public boolean isSceneEditLockExpired() {
        return isSceneEditLockExpired(this.errorCode);
    }

    public static boolean isSceneEditLockExpired(int errorCode) {
        return (errorCode == ERR_CODE_SCENE_EDIT_LOCK_EXPIRED);
    }

    public boolean isAiSEGBeingUsedOrFailedDownload() {
        return isAiSEGBeingUsedOrFailedDownload(errorCode);
    }

    public static boolean isAiSEGBeingUsedOrFailedDownload(int errorCode) {
        return (errorCode == ERR_CODE_AISEG_BEING_USED_OR_FAILED_DOWNLOAD);
    }

    public boolean isSceneEditMaxOver() {
        return isSceneEditMaxOver(this.errorCode);
    }

    public static boolean isSceneEditMaxOver(int errorCode) {
        return (errorCode == ERR_CODE_SCENE_EDIT_MAX_OVER);
    }

    /**
     * This is the only check without a static counterpart; it compares the field directly.
     */
    public boolean isConversionFailed() {return (errorCode == ERR_CODE_CONVERSION_FAILED);}

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

}
