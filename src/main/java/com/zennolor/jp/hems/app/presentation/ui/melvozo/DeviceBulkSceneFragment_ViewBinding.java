/*
 * Connects a DeviceBulkSceneFragment to its inflated layout. The constructor looks up each
 * required view by id, stores it in the fragment's fields, and attaches debounced click listeners
 * that forward to the fragment's handler methods. The four clickable views are also kept here
 * because unbind must later detach their listeners; two of them, reload and left arrow, have no
 * fragment field at all. Construction needs a layout that is already inflated. unbind may run only
 * once, and it leaves every listed view field on the fragment null.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.UserRoomDeviceIconImageLayout;

public class DeviceBulkSceneFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private DeviceBulkSceneFragment target;

    private View editButtonView;

    private View sendButtonView;

    private View stateGetButtonView;

    private View leftArrowButtonView;

    /**
     * Each findRequired call throws if its id is absent from source, and its quoted text names the
     * field or method for the error, so a layout missing any of these ids fails here instead of
     * later.
     */
    public DeviceBulkSceneFragment_ViewBinding(final DeviceBulkSceneFragment target, View source) {
        this.target = target;

        View view;
        target.mFrameTitleTextView = Utils.findRequiredViewAsType(source, R.id.frameTitleLabel, "field 'mFrameTitleTextView'", TextView.class);
        target.mIconImageView = Utils.findRequiredViewAsType(source, R.id.iconImageView, "field 'mIconImageView'", UserRoomDeviceIconImageLayout.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'mTitleTextView'", TextView.class);
        target.mReloadTimeTextView = Utils.findRequiredViewAsType(source, R.id.reloadTime, "field 'mReloadTimeTextView'", TextView.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.bulkSceneContainer, "field 'mContainer'", ViewGroup.class);
        target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'mDescriptionTextView'", TextView.class);
        // The edit button is stored on the fragment as a plain View, with no cast, and also kept
        // in editButtonView so its listener can be removed on unbind.
        view = Utils.findRequiredView(source, R.id.settingLinkLabel, "field 'mEditButton' and method 'onClickEditButton'");
        target.mEditButton = view;
        editButtonView = view;
        // DebouncingOnClickListener drops a further tap that arrives before the previous one has
        // been handled, so a quick double tap calls onClickEditButton only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEditButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.sendButton, "field 'mSendButton' and method 'onClickSendButton'");
        target.mSendButton = view;
        sendButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSendButton();
            }
        });
        target.mImageAbnormality = Utils.findRequiredViewAsType(source, R.id.imageAbnormality, "field 'mImageAbnormality'", ImageView.class);
        target.mNoticeTextView = Utils.findRequiredViewAsType(source, R.id.noticeTextView, "field 'mNoticeTextView'", TextView.class);
        target.mHouchiModeArea = Utils.findRequiredViewAsType(source,
                R.id.houchiModeUiLayout, "field 'mHouchiModeArea'", ViewGroup.class);
        // The reload button has no fragment field; only this binding holds a reference to it, so
        // the listener can be cleared later.
        view = Utils.findRequiredView(source, R.id.reloadButton, "method 'onClickStateGetButton'");
        stateGetButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickStateGetButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.leftArrowButton, "method 'onClickLeftArrowButton'");
        leftArrowButtonView = view;
        // Each listener captures the final target parameter, not the field, so clearing
        // this.target does not stop it; only removing the listener does.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLeftArrowButton();
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied to a local before it is cleared, so the rest of the method still
        // reaches the fragment while a repeated call sees null and throws.
        DeviceBulkSceneFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFrameTitleTextView = null;
        target.mIconImageView = null;
        target.mTitleTextView = null;
        target.mReloadTimeTextView = null;
        target.mContainer = null;
        target.mDescriptionTextView = null;
        target.mEditButton = null;
        target.mSendButton = null;
        target.mImageAbnormality = null;
        target.mNoticeTextView = null;
        target.mHouchiModeArea = null;

        // Listeners are detached as well as dropped, so if these views outlive the binding they no
        // longer call back into the fragment.
        editButtonView.setOnClickListener(null);
        editButtonView = null;
        sendButtonView.setOnClickListener(null);
        sendButtonView = null;
        stateGetButtonView.setOnClickListener(null);
        stateGetButtonView = null;
        leftArrowButtonView.setOnClickListener(null);
        leftArrowButtonView = null;
    }
}
