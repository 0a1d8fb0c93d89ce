/*
 * Holds a property number and a value, both kept as strings, unlike the Integer property numbers
 * in the definition models.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition;

import androidx.annotation.Keep;

@Keep
public class PropKeyValue {
    String propNo;
    String value;

    public String getPropNo() {
        return propNo;
    }

    public String getValue() {
        return value;
    }
}
