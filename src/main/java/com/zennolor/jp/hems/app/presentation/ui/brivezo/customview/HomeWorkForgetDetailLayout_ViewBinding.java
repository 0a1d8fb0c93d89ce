/*
 * Binds the seven annotated child views of HomeWorkForgetDetailLayout from a source view by
 * resource id, and clears them again on unbind. Every lookup happens in the constructor, and
 * ButterKnife's required-view helpers throw, naming the quoted field, when a view is missing or
 * has the wrong type. unbind may run only once.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class HomeWorkForgetDetailLayout_ViewBinding implements Unbinder {
    private HomeWorkForgetDetailLayout target;

    public HomeWorkForgetDetailLayout_ViewBinding(HomeWorkForgetDetailLayout target,
            View source) {
        this.target = target;

        target.mDeviceArea = Utils.findRequiredViewAsType(source, R.id.homework_forget_device_area, "field 'mDeviceArea'", RelativeLayout.class);
        target.mDeviceIconImageView = Utils.findRequiredViewAsType(source, R.id.homework_forget_control_icon_imageview, "field 'mDeviceIconImageView'", ImageView.class);
        target.mDeviceNameTextView = Utils.findRequiredViewAsType(source, R.id.homework_forget_control_contents_textview, "field 'mDeviceNameTextView'", TextView.class);
        target.mHomeWorkForgetControlList = Utils.findRequiredViewAsType(source, R.id.homework_forget_control_detail_listview, "field 'mHomeWorkForgetControlList'", ListView.class);
        // These two fields are declared as plain View, so they are looked up without a type cast.
        target.mControlSeparatorView = Utils.findRequiredView(source, R.id.control_separator_view, "field 'mControlSeparatorView'");
        target.mHomeWorkForgetScroll = Utils.findRequiredViewAsType(source, R.id.homework_forget_control_scroll, "field 'mHomeWorkForgetScroll'", ScrollView.class);
        target.mDeviceSelectArrowImageView = Utils.findRequiredView(source, R.id.device_select_arrow_image, "field 'mDeviceSelectArrowImageView'");
    }

    @Override
    public void unbind() {
        HomeWorkForgetDetailLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the check above makes any second unbind call
        // throw.
        this.target = null;

        // After this, any layout method that touches these views, such as setDeviceSelectable or
        // bindDeviceData, meets null fields.
        target.mDeviceArea = null;
        target.mDeviceIconImageView = null;
        target.mDeviceNameTextView = null;
        target.mHomeWorkForgetControlList = null;
        target.mControlSeparatorView = null;
        target.mHomeWorkForgetScroll = null;
        target.mDeviceSelectArrowImageView = null;
    }
}
