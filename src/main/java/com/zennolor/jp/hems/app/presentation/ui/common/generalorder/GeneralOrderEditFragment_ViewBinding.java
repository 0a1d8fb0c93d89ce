/*
 * Binds GeneralOrderEditFragment to its views. The constructor looks up the title text and
 * recycler view in source, assigns them to the fragment's fields, and attaches debouncing click
 * listeners that call onClickCompleteButton and onClickLeftArrowButton. unbind reverses this once:
 * it clears the target, nulls the fragment's fields and removes both listeners. A second call to
 * unbind throws IllegalStateException.
 */
package com.zennolor.jp.hems.app.presentation.ui.common.generalorder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class GeneralOrderEditFragment_ViewBinding implements Unbinder {
    private GeneralOrderEditFragment target;

    /**
     * The button views are kept only so unbind can remove their listeners.
     */
    private View completeButtonView;
    private View leftArrowButtonView;

    public GeneralOrderEditFragment_ViewBinding(final GeneralOrderEditFragment fragment, View source) {
        target = fragment;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // string names the field in that error.
        fragment.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
        fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.complete_button, "method 'onClickCompleteButton'");
        completeButtonView = view;
        // DebouncingOnClickListener drops rapid repeated clicks, so one tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClickCompleteButton();
            }
        });

        view = Utils.findRequiredView(source, R.id.left_arrow_button, "method 'onClickLeftArrowButton'");
        leftArrowButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClickLeftArrowButton();
            }
        });
    }

    @Override
    public void unbind() {
        GeneralOrderEditFragment fragment = target;
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the rest, so any later unbind fails the null check above.
        target = null;

        fragment.titleTextView = null;
        fragment.recyclerView = null;

        completeButtonView.setOnClickListener(null);
        completeButtonView = null;
        leftArrowButtonView.setOnClickListener(null);
        leftArrowButtonView = null;
    }
}
