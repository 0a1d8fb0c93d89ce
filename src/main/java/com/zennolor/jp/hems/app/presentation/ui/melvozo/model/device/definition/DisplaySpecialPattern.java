/*
 * Maps device property values to a fixed display text. Its property numbers select which device
 * properties to inspect, and each ConditionProp lists candidate values with the text to show when
 * one matches.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition;

import androidx.annotation.Keep;

import java.util.List;

import property.DeviceProperty;

@Keep
public class DisplaySpecialPattern {

    List<Integer> propNos;
    List<ConditionProp> conditionProps;

    /**
     * 入力値から、条件に応じた表示用の特殊な値があるかを判定します。
     *
     * @param properties 入力値一覧
     * @return 対応する表示用の特殊な値。
     */
    public String hasSpecial(List<DeviceProperty> properties) {

        // The loops nest as property number, then device property, then condition, then candidate,
        // so earlier numbers and conditions take precedence. Example: propNos [5], property 5 with
        // first value "2", and a condition with values ["1","2"] returns that condition's
        // fixedValue. propNos, conditionProps and properties must be non-null.
        for (Integer prop : propNos) {
            for (DeviceProperty dp : properties) {
                // プロパティ番号が一致した場合
                if (dp.getPropNo().equals(prop)) {
                    for (ConditionProp conpro : conditionProps) {
                        for (String canvalue : conpro.values) {
                            // 実際の値と一致した場合
                            if (canvalue.equals(dp.getOriginalValue(0))) {
                                return conpro.fixedValue;
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    @Keep
    public static class ConditionProp {
        List<String> values;
        String fixedValue;
    }

}
