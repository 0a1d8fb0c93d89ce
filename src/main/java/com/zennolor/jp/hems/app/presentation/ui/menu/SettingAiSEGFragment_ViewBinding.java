/*
 * Connects SettingAiSEGFragment to its views. The constructor looks up the toolbar title and the
 * back button in the source view, stores the title in the fragment's field and sets a debouncing
 * listener that calls onClickLeftArrowButton. unbind clears that field, removes the listener and
 * drops the fragment reference.
 */
package com.zennolor.jp.hems.app.presentation.ui.menu;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class SettingAiSEGFragment_ViewBinding implements Unbinder {
    private SettingAiSEGFragment target;

    private View backButtonView;

    public SettingAiSEGFragment_ViewBinding(final SettingAiSEGFragment target, View source) {
        this.target = target;

        View view;
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitleText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_button, "method 'onClickLeftArrowButton'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickLeftArrowButton();
            }
        });
    }

    @Override
    public void unbind() {
        SettingAiSEGFragment target = this.target;
        // A null target means unbind already ran, so a second call fails instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleText = null;

        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
