/*
 * Binds DeviceControlFragment to its layout. It looks up the scroll view, device icon, name,
 * notice and description views, and wires the property list, send, reload and left-arrow views to
 * the fragment's handlers. The property list gets a plain item-click listener that passes parent,
 * row, position and id through unchanged, while the three buttons use debounced click listeners.
 * Views with listeners are remembered here so unbind can detach them after it nulls the fragment's
 * fields.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.UserRoomDeviceIconImageLayout;

public class DeviceControlFragment_ViewBinding implements Unbinder {
    private DeviceControlFragment target;

    /**
     * Held as a plain View; unbind casts it back to AdapterView to clear the item listener.
     */
    private View propertyListView;

    private View sendButtonView;

    private View stateGetButtonView;

    private View leftArrowButtonView;

    public DeviceControlFragment_ViewBinding(final DeviceControlFragment target, View source) {
        this.target = target;

        View view;
        target.mDeviceControlScroll = Utils.findRequiredViewAsType(source, R.id.deviceControlScroll, "field 'mDeviceControlScroll'", ScrollView.class);
        target.mDeviceImage = Utils.findRequiredViewAsType(source, R.id.iconImageView, "field 'mDeviceImage'", UserRoomDeviceIconImageLayout.class);
        target.mDeviceName1 = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'mDeviceName1'", TextView.class);
        // One lookup serves both the field and the listener. castView checks that the same view is
        // a ListView before it is stored, and the quoted text names both uses in any error.
        view = Utils.findRequiredView(source, R.id.propertyListView, "field 'mPropertyListView' and method 'onItemClick'");
        target.mPropertyListView = Utils.castView(view, R.id.propertyListView, "field 'mPropertyListView'", ListView.class);
        propertyListView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Item clicks are not debounced, unlike the buttons; each tap calls onItemClick with
            // the tapped row's position and id.
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.onItemClick(parent, itemView, position, id);
            }
        });
        view = Utils.findRequiredView(source, R.id.sendButton, "field 'mSendButton' and method 'onClickSendButton'");
        // castView types mSendButton as a Button, so a layout where sendButton is another widget
        // type fails here.
        target.mSendButton = Utils.castView(view, R.id.sendButton, "field 'mSendButton'", Button.class);
        sendButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSendButton();
            }
        });
        target.mImageAbnormality = Utils.findRequiredViewAsType(source, R.id.imageAbnormality, "field 'mImageAbnormality'", ImageView.class);
        target.mNoticeTextView = Utils.findRequiredViewAsType(source, R.id.noticeTextView, "field 'mNoticeTextView'", TextView.class);
        target.mDescriptionContainer = Utils.findRequiredViewAsType(source,
                R.id.descriptionTextContainer, "field 'mDescriptionContainer'", ViewGroup.class);
        // Here the reload view's id is stateReloadButton, and it has no fragment field; it only
        // triggers onClickStateGetButton.
        view = Utils.findRequiredView(source, R.id.stateReloadButton, "method 'onClickStateGetButton'");
        stateGetButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickStateGetButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.leftArrowButton, "method 'onClickLeftArrowButton'");
        leftArrowButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLeftArrowButton();
            }
        });
    }

    @Override
    public void unbind() {
        DeviceControlFragment target = this.target;
        // A second unbind throws, since the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDeviceControlScroll = null;
        target.mDeviceImage = null;
        target.mDeviceName1 = null;
        target.mPropertyListView = null;
        target.mSendButton = null;
        target.mImageAbnormality = null;
        target.mNoticeTextView = null;
        target.mDescriptionContainer = null;

        ((AdapterView<?>) propertyListView).setOnItemClickListener(null);
        // The item listener was cleared just above through the same AdapterView cast that set it.
        propertyListView = null;
        sendButtonView.setOnClickListener(null);
        sendButtonView = null;
        stateGetButtonView.setOnClickListener(null);
        stateGetButtonView = null;
        leftArrowButtonView.setOnClickListener(null);
        leftArrowButtonView = null;
    }
}
