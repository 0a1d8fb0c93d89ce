/*
 * Pairs a key with a list of string values; MixturePropMaster keeps a list of these for a combined
 * property.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class PropValueItem {
    String key;
    List<String> values;

    public String getKey() {
        return key;
    }

    public List<String> getValues() {
        return values;
    }
}
