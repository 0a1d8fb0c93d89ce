/*
 * Holds one selectable value of a property definition: a key, the value string, an icon image id,
 * and flags for whether it may be edited and shown. Both flags start false and change only through
 * their setters or when read back from a parcel. The definitions' findByValue matches against
 * value, so setValue changes which lookups find this entry.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import org.parceler.Parcel;

/**
 * プロパティ値
 */
@Parcel
@Keep
public class DefinitionValueModel {
    /** キー */
    protected String key;
    /** 値 */
    protected String value;
    /** アイコンのImage ID */
    protected String valueImageId;

    /** 編集可否 */
    protected boolean isEditable = false;

    /** 表示フラグ（表示可否） */
    protected boolean isDisplayable = false;

    /**
     * 定義プロパティ値を作成する
     * @param key キー
     * @param value 値
     * @param valueImageId Image ID
     */
    public DefinitionValueModel(@NonNull String key, @NonNull String value, @NonNull String valueImageId) {
        this.key = key;
        this.value = value;
        this.valueImageId = valueImageId;
    }

    /** キーを取得する */
    @NonNull
    public String getKey() {
        return this.key;
    }

    /** 値を取得する */
    @NonNull
    public String getValue() {
        return this.value;
    }

    /** IconのImage IDを取得する */
    @NonNull
    public String getValueImageId() {
        return this.valueImageId;
    }

    /**
     * 値を設定する
     * @param value 値
     */
    public void setValue(@NonNull String value) {
        // Key and image id are fixed after construction; only value and the two flags can change.
        this.value = value;
    }

    public void setEditable(boolean editable) {
        this.isEditable = editable;
    }

    public void setDisplayable(boolean displayable) {
        this.isDisplayable = displayable;
    }

    /** 編集可否フラグを取得する */
    public boolean isEditable() {
        return this.isEditable;
    }

    /** 表示/非表示フラグを取得する */
    public boolean isDisplayable() {
        return this.isDisplayable;
    }
}
