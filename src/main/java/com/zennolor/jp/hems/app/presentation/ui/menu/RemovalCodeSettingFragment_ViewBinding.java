/*
 * Connects RemovalCodeSettingFragment to its inflated layout. The constructor finds each required
 * view by id in source and assigns it to the matching fragment field. It attaches debounced click
 * listeners: the publish button forwards the clicked view to onClickPublishRemovalCodeButton, and
 * the back arrow calls onClickLeftArrowButton. unbind nulls the fields and detaches both
 * listeners, and a repeated call fails because target is already cleared.
 */
package com.zennolor.jp.hems.app.presentation.ui.menu;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class RemovalCodeSettingFragment_ViewBinding implements Unbinder {
    private RemovalCodeSettingFragment target;

    /**
     * The clicked views are kept so unbind can remove their listeners even after the fragment
     * fields are nulled.
     */
    private View view2131296965;
    private View view2131297168;

    public RemovalCodeSettingFragment_ViewBinding(final RemovalCodeSettingFragment target, View source) {
        this.target = target;

        View view;
        target.mFrameTitleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mFrameTitleTextView'", TextView.class);
        target.mDescriptionSwitcher = Utils.findRequiredViewAsType(source, R.id.description_switcher, "field 'mDescriptionSwitcher'", ViewSwitcher.class);
        // One lookup serves both the mGetRemovelCodeButton field and its click handler.
        view = Utils.findRequiredView(source, R.id.get_removal_code_button, "field 'mGetRemovelCodeButton' and method 'onClickPublishRemovalCodeButton'");
        target.mGetRemovelCodeButton = view;
        view2131296965 = view;
        // DebouncingOnClickListener ignores rapid repeat taps before the handler disables the
        // button itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                // The clicked view is passed through because the handler method takes a View
                // parameter.
                target.onClickPublishRemovalCodeButton(p0);
            }
        });
        target.mResultRemovalCodeTextView = Utils.findRequiredViewAsType(source, R.id.removal_code_text_view, "field 'mResultRemovalCodeTextView'", TextView.class);
        target.mResultExpireDateTextView = Utils.findRequiredViewAsType(source, R.id.expire_date_text_view, "field 'mResultExpireDateTextView'", TextView.class);
        target.mExpireDateLayout = Utils.findRequiredView(source, R.id.expire_date, "field 'mExpireDateLayout'");
        target.mRemovalCodeTextView = Utils.findRequiredViewAsType(source, R.id.removal_code_description, "field 'mRemovalCodeTextView'", TextView.class);
        // The back arrow is bound only for its click; no fragment field stores it.
        view = Utils.findRequiredView(source, R.id.left_arrow_button, "method 'onClickLeftArrowButton'");
        view2131297168 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickLeftArrowButton();
            }
        });
    }

    public void unbind() {
        RemovalCodeSettingFragment fragment = target;
        // Guards against a second unbind by throwing IllegalStateException once target is null.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        fragment.mFrameTitleTextView = null;
        fragment.mDescriptionSwitcher = null;
        fragment.mGetRemovelCodeButton = null;
        fragment.mResultRemovalCodeTextView = null;
        fragment.mResultExpireDateTextView = null;
        fragment.mExpireDateLayout = null;
        fragment.mRemovalCodeTextView = null;
        // Detaching the listeners drops their references to the fragment, then the stored views
        // are released.
        view2131296965.setOnClickListener((View.OnClickListener) null);
        view2131296965 = null;
        view2131297168.setOnClickListener((View.OnClickListener) null);
        view2131297168 = null;
    }
}
