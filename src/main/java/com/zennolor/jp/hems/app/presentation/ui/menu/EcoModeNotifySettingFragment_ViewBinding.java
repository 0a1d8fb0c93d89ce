/*
 * Binds the eco-mode notification fragment's views and click handlers, and later undoes that. The
 * constructor looks up each required view in source and assigns it to the fragment's fields. It
 * wires list item clicks to onItemClickList, and debounced clicks on save_button and right_button
 * to onClickSaveButton and onClickLeftArrowButton. It keeps its own references to the three views
 * with listeners, so unbind can detach them after clearing the fragment's fields. unbind may run
 * only once.
 */
package com.zennolor.jp.hems.app.presentation.ui.menu;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class EcoModeNotifySettingFragment_ViewBinding implements Unbinder {
    private EcoModeNotifySettingFragment target;

    /**
     * These three are kept only so that unbind can remove their listeners.
     */
    private View listView;
    private View saveButton;
    private View leftArrowButton;

    @UiThread
    public EcoModeNotifySettingFragment_ViewBinding(EcoModeNotifySettingFragment target, View source) {
        this.target = target;

        View view;
        target.frameTitleTextView = Utils.findRequiredViewAsType(source, R.id.frame_text_title, "field 'frameTitleTextView'", TextView.class);
        target.invalidContentContainer = Utils.findRequiredView(source, R.id.invalid_container, "field 'invalidContentContainer'");
        target.contentContainer = Utils.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
        // findRequiredView fails if the view is missing, and the description names the field and
        // method that needed it.
        view = Utils.findRequiredView(source, R.id.list_view, "field 'listView' and method 'onItemClickList'");
        target.listView = Utils.castView(view, R.id.list_view, "field 'listView'", ListView.class);
        listView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
                target.onItemClickList(parent, clickedView, position, id);
            }
        });
        target.topSeparatorView = Utils.findRequiredView(source, R.id.top_separator_view, "field 'topSeparatorView'");
        target.btmSeparatorView = Utils.findRequiredView(source, R.id.btm_separator_view, "field 'btmSeparatorView'");
        target.footerDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.footer_description_text_view, "field 'footerDescriptionTextView'", TextView.class);
        // The same view becomes the fragment's saveButton and this binding's saveButton, so unbind
        // can still reach it after clearing the fragment's field.
        view = Utils.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'onClickSaveButton'");
        target.saveButton = view;
        saveButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickSaveButton();
            }
        });
        // right_button only gets a listener, with no fragment field; the binding keeps the view as
        // leftArrowButton.
        view = Utils.findRequiredView(source, R.id.right_button, "method 'onClickLeftArrowButton'");
        leftArrowButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickLeftArrowButton();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        EcoModeNotifySettingFragment target = this.target;
        // target is set to null on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frameTitleTextView = null;
        target.invalidContentContainer = null;
        target.contentContainer = null;
        target.listView = null;
        target.topSeparatorView = null;
        target.btmSeparatorView = null;
        target.footerDescriptionTextView = null;
        target.saveButton = null;

        ((AdapterView<?>) listView).setOnItemClickListener(null);
        listView = null;
        // Detaching the listeners drops the references from the views back to the fragment.
        saveButton.setOnClickListener(null);
        saveButton = null;
        leftArrowButton.setOnClickListener(null);
        leftArrowButton = null;
    }
}
