/*
 * Pairs a list of property numbers with an optional MixturePropMaster describing how they are
 * shown together; DisplayMaster holds these groups and walks them.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class DisplayProp {
    List<Integer> propNos;

    MixturePropMaster mixturePropMaster;

    public List<Integer> getPropNos() {
        return propNos;
    }

    public MixturePropMaster getMixturePropMaster() {
        return mixturePropMaster;
    }
}
