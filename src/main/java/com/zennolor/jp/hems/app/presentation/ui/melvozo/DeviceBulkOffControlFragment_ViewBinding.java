/*
 * Connects DeviceBulkOffControlFragment to its layout for ButterKnife. The constructor looks up
 * each required view in the source view, stores the views in the fragment's fields, and attaches
 * debouncing click listeners that call onClickSendButton, onClickStateGetButton and
 * onClickLeftArrowButton. unbind undoes this: it nulls the fragment's view fields and removes the
 * three listeners, and it may run only once per binding.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.UserRoomDeviceIconImageLayout;

public class DeviceBulkOffControlFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as released.
     */
    private DeviceBulkOffControlFragment target;

    /**
     * The three clickable views are kept so unbind can remove their listeners.
     */
    private View sendButtonView;
    private View stateGetButtonView;
    private View leftArrowButtonView;

    public DeviceBulkOffControlFragment_ViewBinding(DeviceBulkOffControlFragment target, View source) {
        this.target = target;

        target.mFrameTitleTextView = Utils.findRequiredViewAsType(source, R.id.control_up_tab_txt_title, "field 'mFrameTitleTextView'", TextView.class);
        View view;
        // findRequiredView fails with an error that carries this description if the id is absent.
        // The send button is both stored in a fragment field and wired to a method.
        view = Utils.findRequiredView(source, R.id.device_control_area_send_btn_off, "field 'mSendButton' and method 'onClickSendButton'");
        target.mSendButton = view;
        sendButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickSendButton();
            }
        });
        target.mIconImageView = Utils.findRequiredViewAsType(source, R.id.device_control_area_icon, "field 'mIconImageView'", UserRoomDeviceIconImageLayout.class);
        target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.device_control_txt_detail_name, "field 'mNameTextView'", TextView.class);
        target.mReloadTimeTextView = Utils.findRequiredViewAsType(source, R.id.device_control_txt_reload_time, "field 'mReloadTimeTextView'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.device_control_lv_lst, "field 'mListView'", ListView.class);
        target.mDescriptionContainer = Utils.findRequiredViewAsType(source, R.id.device_control_area_detail_txt, "field 'mDescriptionContainer'", ViewGroup.class);
        // The state-get and back buttons are wired to methods only and are not stored in fragment
        // fields.
        view = Utils.findRequiredView(source, R.id.device_control_btn_state_get, "method 'onClickStateGetButton'");
        stateGetButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickStateGetButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.device_control_btn_back, "method 'onClickLeftArrowButton'");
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
        DeviceBulkOffControlFragment target = this.target;
        if (target == null) {
            // A second unbind throws instead of clearing fields that are already cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mFrameTitleTextView = null;
        target.mSendButton = null;
        target.mIconImageView = null;
        target.mNameTextView = null;
        target.mReloadTimeTextView = null;
        target.mListView = null;
        target.mDescriptionContainer = null;

        // Removing the listeners means the views no longer reach the fragment through the
        // anonymous callbacks, which capture target.
        sendButtonView.setOnClickListener(null);
        sendButtonView = null;
        stateGetButtonView.setOnClickListener(null);
        stateGetButtonView = null;
        leftArrowButtonView.setOnClickListener(null);
        leftArrowButtonView = null;

    }
}
