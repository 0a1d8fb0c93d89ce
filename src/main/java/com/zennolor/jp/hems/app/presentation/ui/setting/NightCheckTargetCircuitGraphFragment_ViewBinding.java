/*
 * Butterknife binding for the fragment. The constructor finds list_graph in the given view as a
 * NightInfoGraphView and assigns it to mGraphList, and unbind clears that field and the stored
 * target.
 */
package com.zennolor.jp.hems.app.presentation.ui.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.brivezo.customview.NightInfoGraphView;

public class NightCheckTargetCircuitGraphFragment_ViewBinding implements Unbinder {
    private NightCheckTargetCircuitGraphFragment target;

    public NightCheckTargetCircuitGraphFragment_ViewBinding(NightCheckTargetCircuitGraphFragment target, View source) {
        this.target = target;

        target.mGraphList = Utils.findRequiredViewAsType(source, R.id.list_graph, "field 'mGraphList'", NightInfoGraphView.class);
    }

    @Override
    public void unbind() {
        NightCheckTargetCircuitGraphFragment target = this.target;
        // A second unbind throws, because the target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGraphList = null;
    }
}
