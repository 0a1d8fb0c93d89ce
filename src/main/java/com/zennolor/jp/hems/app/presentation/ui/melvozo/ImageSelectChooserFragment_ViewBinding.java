/*
 * Connects ImageSelectChooserFragment to its layout: looks up each required view by id, stores the
 * three bound fields on the fragment and routes clicks on five views to its handler methods
 * through debouncing listeners. The constructor does all the wiring; unbind undoes it once,
 * clearing the fragment's fields and each listener.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.R;

/**
 * Created by ButterKnife.bind with the fragment and its root view; keeps the clicked views so
 * unbind can detach their listeners.
 */
public class ImageSelectChooserFragment_ViewBinding implements Unbinder {
    private ImageSelectChooserFragment target;

    private View editIconSelectLayoutView;
    private View btnDefaultView;
    private View cancelView;
    private View takePictureView;
    private View albumView;

    public ImageSelectChooserFragment_ViewBinding(ImageSelectChooserFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, naming the field and
        // method in the message.
        view = Utils.findRequiredView(source, R.id.layout_edit_icon_select_layout, "field 'editIconSelectLayout' and method 'onClickSelectLayout'");
        target.editIconSelectLayout = Utils.castView(view, R.id.layout_edit_icon_select_layout, "field 'editIconSelectLayout'", ViewGroup.class);
        editIconSelectLayoutView = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a quick
        // double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSelectLayout();
            }
        });
        // This view has no click handler, so only the field is set.
        target.contentContainerLayout = Utils.findRequiredViewAsType(source, R.id.ll_content_container, "field 'contentContainerLayout'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.btn_edit_icon_select_from_default, "field 'btnEditIconSelectFromDefault' and method 'onClickSelectFromDefault'");
        target.btnEditIconSelectFromDefault = Utils.castView(view, R.id.btn_edit_icon_select_from_default, "field 'btnEditIconSelectFromDefault'", Button.class);
        btnDefaultView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSelectFromDefault();
            }
        });
        // Cancel, take-picture and album views bind only a click handler, no field.
        view = Utils.findRequiredView(source, R.id.btn_edit_icon_select_cancel, "method 'onClickCancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_edit_icon_take_picture, "method 'onClickSelectTakePicture'");
        takePictureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSelectTakePicture();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_edit_icon_select_from_album, "method 'onClickSelectFromAlbum'");
        albumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSelectFromAlbum();
            }
        });
    }

    @Override
    public void unbind() {
        ImageSelectChooserFragment fragment = this.target;
        // target is the once-only guard: it is nulled here, so a second unbind throws.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        fragment.editIconSelectLayout = null;
        fragment.contentContainerLayout = null;
        fragment.btnEditIconSelectFromDefault = null;

        // Listeners are detached so these views no longer reach the fragment after unbind.
        editIconSelectLayoutView.setOnClickListener(null);
        editIconSelectLayoutView = null;
        btnDefaultView.setOnClickListener(null);
        btnDefaultView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        takePictureView.setOnClickListener(null);
        takePictureView = null;
        albumView.setOnClickListener(null);
        albumView = null;
    }
}
