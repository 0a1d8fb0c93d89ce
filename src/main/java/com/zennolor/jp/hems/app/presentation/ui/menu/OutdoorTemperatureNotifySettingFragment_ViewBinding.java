/*
 * Connects OutdoorTemperatureNotifySettingFragment to its inflated layout. The constructor looks
 * up each required view by id in source, stores it in the matching package-visible fragment field,
 * and attaches debounced click listeners that call onClickSaveButton and onClickLeftArrowButton.
 * unbind reverses this by nulling the fragment's view fields and removing both listeners. It may
 * run only once.
 */
package com.zennolor.jp.hems.app.presentation.ui.menu;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class OutdoorTemperatureNotifySettingFragment_ViewBinding implements Unbinder {
    private OutdoorTemperatureNotifySettingFragment target;

    /**
     * The clicked views are kept here so unbind can detach their listeners after the fragment's
     * fields are nulled.
     */
    private View view2131297395;
    private View view2131297168;

    public OutdoorTemperatureNotifySettingFragment_ViewBinding(final OutdoorTemperatureNotifySettingFragment target, View source) {
        this.target = target;

        View view;
        // The description string names the field, so a missing required view is reported against
        // it.
        target.frameTitleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'frameTitleTextView'", TextView.class);
        target.invalidContentContainer = Utils.findRequiredView(source, R.id.invalid_content_container, "field 'invalidContentContainer'");
        target.contentContainer = Utils.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
        target.topSeparatorView = Utils.findRequiredView(source, R.id.top_separator, "field 'topSeparatorView'");
        target.btmSeparatorView = Utils.findRequiredView(source, R.id.btm_separator, "field 'btmSeparatorView'");
        // The save button is both a bound field and a click target, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'onClickSaveButton'");
        target.saveButton = view;
        view2131297395 = view;
        // DebouncingOnClickListener drops rapid repeat clicks before calling the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickSaveButton();
            }
        });
        // The back arrow is bound only for its click handler; no fragment field holds it.
        view = Utils.findRequiredView(source, R.id.left_arrow_button, "method 'onClickLeftArrowButton'");
        view2131297168 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickLeftArrowButton();
            }
        });
    }

    public void unbind() {
        OutdoorTemperatureNotifySettingFragment fragment = target;
        // A second unbind throws IllegalStateException, because target is cleared on the first
        // call.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        fragment.frameTitleTextView = null;
        fragment.invalidContentContainer = null;
        fragment.contentContainer = null;
        fragment.listView = null;
        fragment.topSeparatorView = null;
        fragment.btmSeparatorView = null;
        fragment.saveButton = null;
        // Listeners are removed so the views no longer reference this binding or the fragment.
        view2131297395.setOnClickListener((View.OnClickListener) null);
        view2131297395 = null;
        view2131297168.setOnClickListener((View.OnClickListener) null);
        view2131297168 = null;
    }
}
