/*
 * Holds one fixed count for a list row; every DeviceItem accessor except isEmpty returns null, so
 * the row has no id, name, display name or icon.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model;

import android.content.Context;

/**
 * 一括シーンの「新規作成」行. 作成可能なシーン数の上限を表示する。
 */
public class AdNetAdapterModel implements DeviceItem {

    /** 登録可能なシーン数の上限 */
    private final int count;

    public AdNetAdapterModel(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String getId() {
        // Code that reads ids from a mixed item list gets null for this row.
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getDisplayName(Context context) {
        return null;
    }

    @Override
    public IconType getIconType() {
        return null;
    }

    @Override
    public String getIconRegisteredTime() {
        return null;
    }

    @Override
    public boolean isEmpty() {
        // Reported as non-empty even though it carries no id or name.
        return false;
    }
}
