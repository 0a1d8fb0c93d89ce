/*
 * ButterKnife binding for ClubPanasonicLoginGuideLayout. The constructor finds next_button in the
 * source view, stores it in mNextButton and sends its clicks to onClickNextButton. The target and
 * the button view are kept so that unbind can clear both, and a second unbind throws
 * IllegalStateException.
 */
package com.zennolor.jp.hems.app.presentation.ui.auth.customview;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class ClubPanasonicLoginGuideLayout_ViewBinding implements Unbinder {
    private ClubPanasonicLoginGuideLayout target;

    private View nextButtonView;

    public ClubPanasonicLoginGuideLayout_ViewBinding(final ClubPanasonicLoginGuideLayout target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when next_button is absent, with a message naming the field and
        // method that need it.
        view = Utils.findRequiredView(source, R.id.next_button, "field 'mNextButton' and method 'onClickNextButton'");
        target.mNextButton = Utils.castView(view, R.id.next_button, "field 'mNextButton'", AppCompatButton.class);
        nextButtonView = view;
        // DebouncingOnClickListener ignores a click that follows closely on another, so rapid taps
        // reach onClickNextButton once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickNextButton();
            }
        });
    }

    @Override
    public void unbind() {
        ClubPanasonicLoginGuideLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting target to null marks the binding as cleared, so a repeat call fails at the check
        // above.
        this.target = null;

        target.mNextButton = null;

        // The listener is removed from the stored view because the field on the target has already
        // been set to null.
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
    }
}
