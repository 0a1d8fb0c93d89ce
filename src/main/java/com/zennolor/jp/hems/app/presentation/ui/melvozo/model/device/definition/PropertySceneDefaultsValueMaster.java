/*
 * Gson-filled scene default property values for one node kind, optionally limited to certain use
 * case numbers.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class PropertySceneDefaultsValueMaster {

    private int nodeKind;
    /**
     * Null or empty marks the fallback entry for its node kind.
     */
    private List<String> useCaseNos;
    private List<PropKeyValue> defaultsPropValues;

    public List<PropKeyValue> getDefaultsPropValues() {
        return defaultsPropValues;
    }

    public int getNodeKind() {
        return nodeKind;
    }

    public List<String> getUseCaseNos() {
        return useCaseNos;
    }
}
