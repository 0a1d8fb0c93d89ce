/*
 * Holds a combined property's display name and its list of PropValueItem entries, each giving a
 * key and the values grouped under it.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class MixturePropMaster {
    String propName;
    List<PropValueItem> propValueList;

    public String getPropName() {
        return propName;
    }

    public List<PropValueItem> getPropValueList() {
        return propValueList;
    }
}
