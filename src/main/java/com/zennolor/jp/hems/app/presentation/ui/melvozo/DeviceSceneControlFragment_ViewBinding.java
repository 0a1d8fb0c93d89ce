/*
 * Binds each view field of the fragment to its view in the inflated layout and wires three click
 * handlers, then undoes all of it on unbind. Each lookup uses ButterKnife's required-view helpers,
 * which throw when the id is absent from the layout; the text passed along names the field or
 * method for that message. Clicks go through DebouncingOnClickListener, which drops a click that
 * follows another too closely. unbind may run only once: it clears the target reference, sets each
 * bound field to null and removes the listeners.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.UserRoomDeviceIconImageLayout;

public class DeviceSceneControlFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind; a null value marks the bindings as
     * already released.
     */
    private DeviceSceneControlFragment target;

    /**
     * The clickable views are kept so unbind can remove their listeners after the target's own
     * fields are nulled.
     */
    private View sendButtonView;
    private View stateGetButtonView;
    private View leftArrowButtonView;

    public DeviceSceneControlFragment_ViewBinding(DeviceSceneControlFragment target, View source) {
        this.target = target;

        View view;
        target.mDeviceSceneControlScroll = Utils.findRequiredViewAsType(source, R.id.device_scene_control_scroll, "field 'mDeviceSceneControlScroll'", ScrollView.class);
        target.mSceneDataContainer = Utils.findRequiredViewAsType(source, R.id.scene_data_container, "field 'mSceneDataContainer'", ViewGroup.class);
        target.mSceneImageView = Utils.findRequiredViewAsType(source, R.id.scene_image_view, "field 'mSceneImageView'", UserRoomDeviceIconImageLayout.class);
        target.mSceneTerminalNameTextView = Utils.findRequiredViewAsType(source, R.id.scene_terminal_name_text_view, "field 'mSceneTerminalNameTextView'", TextView.class);
        target.mSceneNameTextView = Utils.findRequiredViewAsType(source, R.id.scene_name_text_view, "field 'mSceneNameTextView'", TextView.class);
        target.mUpdatedTextView = Utils.findRequiredViewAsType(source, R.id.updated_text_view, "field 'mUpdatedTextView'", TextView.class);
        target.mListTopSeparatorView = Utils.findRequiredView(source, R.id.list_top_separator_view, "field 'mListTopSeparatorView'");
        target.mListBottomSeparatorView = Utils.findRequiredView(source, R.id.list_bottom_separator_view, "field 'mListBottomSeparatorView'");
        target.mDeviceSceneControlListView = Utils.findRequiredViewAsType(source, R.id.scene_control_list_view, "field 'mDeviceSceneControlListView'", ListView.class);
        // The send button is both a bound field and a click source, so the same view is stored in
        // the target and in sendButtonView.
        view = Utils.findRequiredView(source, R.id.send_button, "field 'mSendButton' and method 'onClickSendButton'");
        target.mSendButton = view;
        sendButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClickSendButton();
            }
        });
        target.mImageAbnormality = Utils.findRequiredViewAsType(source, R.id.image_abnormality, "field 'mImageAbnormality'", ImageView.class);
        target.mNoticeTextView = Utils.findRequiredViewAsType(source, R.id.notice_text_view, "field 'mNoticeTextView'", TextView.class);
        // The status and back buttons have no field in the target; they are looked up only to
        // attach their click handlers.
        view = Utils.findRequiredView(source, R.id.get_the_latest_status_button, "method 'onClickStateGetButton'");
        stateGetButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClickStateGetButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.left_arrow_button, "method 'onClickLeftArrowButton'");
        leftArrowButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClickLeftArrowButton();
            }
        });
    }

    @Override
    public void unbind() {
        DeviceSceneControlFragment target = this.target;
        // A second unbind throws here instead of running on a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDeviceSceneControlScroll = null;
        target.mSceneDataContainer = null;
        target.mSceneImageView = null;
        target.mSceneTerminalNameTextView = null;
        target.mSceneNameTextView = null;
        target.mUpdatedTextView = null;
        target.mListTopSeparatorView = null;
        target.mListBottomSeparatorView = null;
        target.mDeviceSceneControlListView = null;
        target.mSendButton = null;
        target.mImageAbnormality = null;
        target.mNoticeTextView = null;

        // Removing the listeners drops the anonymous classes that hold the target, so the fragment
        // is no longer reachable from the views.
        sendButtonView.setOnClickListener(null);
        sendButtonView = null;
        stateGetButtonView.setOnClickListener(null);
        stateGetButtonView = null;
        leftArrowButtonView.setOnClickListener(null);
        leftArrowButtonView = null;
    }
}
