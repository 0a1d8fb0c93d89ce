/*
 * Connects the three arrow ImageViews of EcoSmOnlyCursorLayout to the views in its inflated panel
 * and later clears them. The constructor looks up each id under source and assigns it to the
 * target's fields. unbind nulls those fields and drops the target.
 */
package com.zennolor.jp.hems.app.presentation.ui.eco.customview;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class EcoSmOnlyCursorLayout_ViewBinding implements Unbinder {
    private EcoSmOnlyCursorLayout target;

    public EcoSmOnlyCursorLayout_ViewBinding(EcoSmOnlyCursorLayout target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has the wrong type; the
        // quoted field name goes into that error message.
        target.arrow1 = Utils.findRequiredViewAsType(source, R.id.arrow1, "field 'arrow1'", ImageView.class);
        target.arrow2 = Utils.findRequiredViewAsType(source, R.id.arrow2, "field 'arrow2'", ImageView.class);
        target.arrow3 = Utils.findRequiredViewAsType(source, R.id.arrow3, "field 'arrow3'", ImageView.class);
    }

    @Override
    public void unbind() {
        EcoSmOnlyCursorLayout target = this.target;
        // The target is cleared on the first unbind, so a second call throws instead of failing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.arrow1 = null;
        target.arrow2 = null;
        target.arrow3 = null;
    }
}
