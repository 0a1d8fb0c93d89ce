/*
 * Holds an ordered list of display property groups and override definitions for devices identified
 * by use-case numbers and a node kind. It offers a lookup of the override definition for a
 * property number.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class DisplayPropertyOrderMaster {
    private List<String> useCaseNos;
    private int nodeKind;
    private List<DefinitionModel> overridePropMaster;
    private List<DisplayProp> displayProps;

    public List<String> getUseCaseNos() {
        return useCaseNos;
    }

    public int getNodeKind() {
        return nodeKind;
    }

    /**
     * Searches overridePropMaster only, with no fallback to defaults as DisplayMaster has. A null
     * list or no match gives null, and each definition needs a non-null propNo for the unboxing
     * comparison.
     */
    public DefinitionModel getOverridePropMasterByPropNo(int propNo) {
        if (overridePropMaster != null) {
            for (DefinitionModel propMaster : overridePropMaster) {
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
}
