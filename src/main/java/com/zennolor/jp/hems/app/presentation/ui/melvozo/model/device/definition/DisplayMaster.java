/*
 * Holds display settings for devices identified by use-case numbers and a node kind. These cover
 * which values mean active, default and override property definitions, grouped display properties,
 * and special text patterns. Lookups walk their lists in order and return the first match or null,
 * so list order decides which entry wins.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import java.util.List;

import com.zennolor.jp.hems.app.R;
import property.DeviceProperty;

@Keep
public class DisplayMaster {
    private List<String> useCaseNos;
    private int nodeKind;
    private ActiveInfo activeInfo;
    private List<DefinitionModel> defaultPropMaster;
    private List<DefinitionModel> overridePropMaster;
    private List<DisplayProp> displayProps;

    private List<DisplaySpecialPattern> displaySpecialPatterns;

    public ActiveInfo getActiveInfo() {
        return activeInfo;
    }

    public int getActivePropNo() {
        // Has no null check on activeInfo, unlike getSummaryColor, so activeInfo must be set
        // before calling.
        return activeInfo.propNo;
    }

    public List<String> getUseCaseNos() {
        return useCaseNos;
    }

    public int getNodeKind() {
        return nodeKind;
    }

    /**
     * 上書きプロパティ定義、次に既定プロパティ定義からプロパティ番号に一致する定義を探す。
     */
    public DefinitionModel getOverridePropMasterByPropNo(int propNo) {
        // Example: with override numbers [3] and default numbers [3, 5], number 3 gives the
        // override entry, 5 the default one, and 7 null. Each definition needs a non-null propNo,
        // because == unboxes it.
        List<DefinitionModel> propMasters = this.overridePropMaster;
        if (propMasters != null) {
            for (DefinitionModel propMaster : propMasters) {
                if (propMaster.getPropNo() == propNo) {
                    return propMaster;
                }
            }
        }
        propMasters = this.defaultPropMaster;
        if (propMasters != null) {
            for (DefinitionModel propMaster : propMasters) {
                if (propMaster.getPropNo() == propNo) {
                    return propMaster;
                }
            }
        }
        return null; // Not found.
    }

    public List<DisplayProp> getDisplayProps() {
        return displayProps;
    }

    /**
     * 値が「稼働中を意味する値」なら稼働中の色を、そうでなければ既定の色を返す。
     *
     * @param context コンテキスト
     * @param checkValue 調べる値
     * @param defaultColor 稼働中でないときの色
     * @return 表示色
     */
    public int getSummaryColor(Context context, String checkValue, int defaultColor) {
        // A null activeInfo counts as not active. The active colour comes from an app colour
        // resource, not from ActiveInfo.colorHex.
        boolean isOn = activeInfo != null && activeInfo.isOnValue(checkValue);
        return isOn ? ContextCompat.getColor(context, R.color.hems_c8_ff9b39) : defaultColor;
    }

    /**
     * サマリ文字列を返す。現状は常に空文字を返す。
     */
    public String getSummaryText() {
        if (displayProps == null) {
            return "";
        }

        for (DisplayProp prop : displayProps) {
            prop.getPropNos();
        }

        return "";
    }

    /**
     * This is the class's only setter; no other field here has one.
     */
    public void setDefaultPropMaster(List<DefinitionModel> propMaster) {
        this.defaultPropMaster = propMaster;
    }

    /**
     * 入力値から、条件に応じた表示用の特殊な値があるかを判定します。
     *
     * @param properties 入力値一覧
     * @return 対応する表示用の特殊な値。
     */
    public String hasSpecialPatternText(List<DeviceProperty> properties) {
        if (null == this.displaySpecialPatterns) {
            return null;
        }

        // Patterns are tried in list order, and the first non-null text is returned.
        for (DisplaySpecialPattern pattern : displaySpecialPatterns) {
            String replacestr = pattern.hasSpecial(properties);
            if (replacestr != null) {
                return replacestr;
            }
        }

        return null;
    }

    @Keep
    public static class ActiveInfo {
        /**
         * Property number whose value is checked for activity; getActivePropNo returns it.
         */
        int propNo;
        List<String> onValues;
        String colorHex;

        public int getOnColorInt() {
            // Color.parseColor throws IllegalArgumentException if colorHex is not a colour string
            // it accepts.
            return Color.parseColor(colorHex);
        }

        public boolean isOnValue(String checkValue) {
            // Uses an exact string match against the list; onValues must be non-null.
            return onValues.contains(checkValue);
        }
    }
}
