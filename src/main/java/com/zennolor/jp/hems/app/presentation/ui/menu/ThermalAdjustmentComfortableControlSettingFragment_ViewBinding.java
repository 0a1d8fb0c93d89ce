/*
 * Connects the fragment's bound fields to its views by id and routes clicks on the save and
 * left-arrow buttons to onClickSaveButton and onClickLeftArrowButton. The button views are kept so
 * that unbind can remove their listeners. Unbind clears the fragment's view fields and detaches
 * both click listeners.
 */
package com.zennolor.jp.hems.app.presentation.ui.menu;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class ThermalAdjustmentComfortableControlSettingFragment_ViewBinding implements Unbinder {
    private ThermalAdjustmentComfortableControlSettingFragment target;

    private View saveButtonView;

    private View leftArrowButtonView;

    public ThermalAdjustmentComfortableControlSettingFragment_ViewBinding(final ThermalAdjustmentComfortableControlSettingFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type. The string names the field in that error.
        target.frameTitleTextView = Utils.findRequiredViewAsType(source, R.id.frame_title_text, "field 'frameTitleTextView'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'onClickSaveButton'");
        target.saveButton = view;
        saveButtonView = view;
        // The debouncing listener ignores rapid repeat clicks, so one burst of taps sends a single
        // save request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickSaveButton();
            }
        });
        target.listView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'listView'", ListView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'emptyView'", AppCompatTextView.class);
        // The left arrow has only a click method and no fragment field, so only this class keeps
        // its view.
        view = Utils.findRequiredView(source, R.id.left_arrow_button, "method 'onClickLeftArrowButton'");
        leftArrowButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickLeftArrowButton();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because target was cleared by the first.
        if(this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            ThermalAdjustmentComfortableControlSettingFragment target = this.target;
            this.target = null;
            target.frameTitleTextView = null;
            target.saveButton = null;
            target.listView = null;
            target.emptyView = null;
            // The listeners capture the fragment, so removing them stops the views from keeping it
            // reachable.
            saveButtonView.setOnClickListener(null);
            saveButtonView = null;
            leftArrowButtonView.setOnClickListener(null);
            leftArrowButtonView = null;
            return;
        }
    }
}
