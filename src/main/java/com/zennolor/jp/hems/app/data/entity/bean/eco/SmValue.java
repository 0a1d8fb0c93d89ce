/*
 * Describes one smart meter: its device number, its display name and a selection-state string
 * where "1" means selected and "0" not. Parceler's @Parcel annotation lets SmValue$$Parcelable
 * copy its protected fields directly.
 */
package com.zennolor.jp.hems.app.data.entity.bean.eco;

import org.parceler.Parcel;

/**
 * スマートメータ情報
 */
@Parcel
public class SmValue {
    /** スマートメータ選択値 無効状態  */
    public static final String SM_VALID_FALSE = "0";
    /** スマートメータ選択値　有効状態  */
    public static final String SM_VALID_TRUE = "1";

    /** スマートメータ選択状態 */
    protected String valid;
    /** 計測器表示名 */
    protected String smName;
    /** 計測器装置番号 */
    protected String smNo;

    /**
     * The no-argument constructor is used when reading from a Parcel, which then fills the fields
     * directly.
     */
    public SmValue() {
    }

    /**
     * The arguments come in the order number, name, then state.
     */
    public SmValue(final String smNo, final String smName, final String valid) {
        this.smNo = smNo;
        this.smName = smName;
        this.valid = valid;
    }

    /**
     * スマートメータ表示名の取得
     *
     * @return スマートメータ表示名
     */
    public String getSmName() {
        return smName;
    }

    /**
     * スマートメータ装置IDの取得
     *
     * @return スマートメータ装置ID
     */
    public String getSmNo() {
        return smNo;
    }

    /**
     * スマートメータ選択状態の取得
     *
     * @return スマートメータ選択状態
     */
    public String getValid() {
        return valid;
    }

    /**
     * True only for exactly "1"; null, "0" or any other string gives false.
     */
    public boolean isValid() {
        if (valid == null) return false;
        return valid.equals(SM_VALID_TRUE);
    }

    /**
     * 計測器表示名の設定
     *
     * @param smName
     *            計測器表示名
     */
    public void setSmName(final String smName) {
        this.smName = smName;
    }

    /**
     * スマートメータ装置番号の設定
     *
     * @param smNo
     *            スマートメータ装置番号
     */
    public void setSmNo(final String smNo) {
        this.smNo = smNo;
    }

    /**
     * スマートメータ選択状態の設定
     *
     * @param valid
     *            スマートメータ選択状態
     */
    public void setValid(final String valid) {
        this.valid = valid;
    }
}
