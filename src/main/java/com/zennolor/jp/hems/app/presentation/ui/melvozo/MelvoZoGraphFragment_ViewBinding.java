/*
 * Binds the fragment's title text and graph container by id and routes left-arrow taps to
 * onClickLeftArrowButton. Construction fails if any of these three views is missing. The fragment
 * stores this object as its Unbinder. unbind nulls the fields and removes the listener; a second
 * call throws because target is already null.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class MelvoZoGraphFragment_ViewBinding implements Unbinder {
    private MelvoZoGraphFragment target;

    private View leftArrowView;

    public MelvoZoGraphFragment_ViewBinding(final MelvoZoGraphFragment fragment, View source) {
        target = fragment;

        fragment.frameTitleTextView = Utils.findRequiredViewAsType(source, R.id.frameTitleTextView, "field 'frameTitleTextView'", TextView.class);
        fragment.mGraphContainer = Utils.findRequiredViewAsType(source, R.id.graph_container, "field 'mGraphContainer'", RelativeLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.left_arrow_button, "method 'onClickLeftArrowButton'");
        leftArrowView = view;
        // The debouncing listener drops a tap that arrives before the previous one is re-enabled,
        // so rapid taps reach the handler once.
        leftArrowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClickLeftArrowButton();
            }
        });
    }

    @Override
    public void unbind() {
        MelvoZoGraphFragment fragment = target;
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;

        fragment.frameTitleTextView = null;
        fragment.mGraphContainer = null;

        leftArrowView.setOnClickListener(null);
        leftArrowView = null;
    }
}
