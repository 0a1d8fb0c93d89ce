/*
 * Holds a property definition tied to a use-case number: name, number, unit, allowed values and
 * edit type. findByValue returns the first value entry whose value string equals the argument, or
 * null. getValueEditType substitutes List when no edit type is set. Its Parcel adapter in this
 * package assigns the protected fields directly.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import org.parceler.Parcel;

/**
 * ピンポイントプロパティ定義
 */
@Parcel
@Keep
public class DefinitionPinPointModel {
    /** プロパティ名 */
    @Nullable
    protected String propName;
    /** ユースケース番号 */
    protected String useCaseNo;
    /** プロパティ番号 */
    protected Integer propNo;
    /** プロパティ単位 */
    @Nullable
    protected String propUnit;
    /** プロパティ値リスト */
    @Nullable
    protected List<DefinitionValueModel> propValueList;

    /**
     * 引数と同一の値を持つ定義プロパティを取得する
     * @param findValue 検索値
     * @return 検索された定義プロパティ
     */
    @Nullable
    public DefinitionValueModel findByValue(@Nullable String findValue) {
        // A null argument or a null list returns null. Matching uses equals on each entry's
        // getValue, so the first equal entry wins.
        if (findValue != null && this.propValueList != null) {
            for (DefinitionValueModel propValue : this.propValueList) {
                if (findValue.equals(propValue.getValue())) {
                    return propValue;
                }
            }
        }
        return null;
    }

    /**
     * Null means unset; getValueEditType reports it as List.
     */
    @Nullable
    protected ValueEditType valueEditType;

    @NonNull
    public ValueEditType getValueEditType() {
        return this.valueEditType != null ? this.valueEditType : ValueEditType.List;
    }

    /** プロパティ名を取得する */
    @Nullable
    public String getPropName() {
        return this.propName;
    }

    /** ユースケース番号を取得する */
    public String getUseCaseNo() {
        // May be null when none was provided or parcelled.
        return this.useCaseNo;
    }

    /** プロパティ番号を取得する */
    public Integer getPropNo() {
        // May be null; comparing it with an int unboxes it.
        return this.propNo;
    }

    /** プロパティ単位を取得する */
    @Nullable
    public String getPropUnit() {
        return this.propUnit;
    }

    /** プロパティ値リストを取得する */
    @Nullable
    public List<DefinitionValueModel> getPropValueList() {
        return this.propValueList;
    }
}
