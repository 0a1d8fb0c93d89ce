/*
 * Binds the detail container and save button of HomeWorkForgetDetailFragment with ButterKnife.
 * Clicks on the save and left-arrow buttons go to the fragment's handlers through debouncing
 * listeners. unbind nulls both fields, removes both listeners and may run only once.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class HomeWorkForgetDetailFragment_ViewBinding implements Unbinder {
    private HomeWorkForgetDetailFragment target;

    private View saveButtonView;
    private View leftArrowButtonView;

    public HomeWorkForgetDetailFragment_ViewBinding(final HomeWorkForgetDetailFragment target, View source) {
        this.target = target;

        View view;
        target.mDetailContainer = Utils.findRequiredViewAsType(source, R.id.detail_container, "field 'mDetailContainer'", RelativeLayout.class);
        // The same view fills mSaveButton and receives the save handler, so one lookup covers
        // both.
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'mSaveButton' and method 'onClickSaveButton'");
        target.mSaveButton = Utils.castView(view, R.id.btn_save, "field 'mSaveButton'", TextView.class);
        saveButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickSaveButton();
            }
        });
        // The left arrow has only a handler, so the view is kept solely so that unbind can remove
        // its listener.
        view = Utils.findRequiredView(source, R.id.left_arrow_button, "method 'onClickLeftArrowButton'");
        leftArrowButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickLeftArrowButton();
            }
        });
    }

    @Override
    public void unbind() {
        HomeWorkForgetDetailFragment target = this.target;
        // Clearing target first makes a second unbind throw here instead of touching nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDetailContainer = null;
        target.mSaveButton = null;

        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
        leftArrowButtonView.setOnClickListener(null);
        leftArrowButtonView = null;
    }
}
