/*
 * Binds DeviceControlSettingFragment's seek-bar, list and title views into its fields, and wires
 * the back button to onClickSettingBack through a debounced click listener. The back button has no
 * field on the fragment, so its view is kept here for unbind to detach. unbind nulls the six view
 * fields and removes the listener once, and throws if called again.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class DeviceControlSettingFragment_ViewBinding implements Unbinder {
    private DeviceControlSettingFragment target;

    private View settingBackView;

    /**
     * A layout lacking any of these ids throws during lookup, with the quoted text naming the
     * field or method.
     */
    public DeviceControlSettingFragment_ViewBinding(final DeviceControlSettingFragment target, View source) {
        this.target = target;

        View view;
        target.mSeekBarLayout = Utils.findRequiredViewAsType(source, R.id.settingSeekBarLayout, "field 'mSeekBarLayout'", LinearLayout.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
        target.mSeekBarParamText = Utils.findRequiredViewAsType(source, R.id.seekBarParamText, "field 'mSeekBarParamText'", TextView.class);
        target.mListLayout = Utils.findRequiredViewAsType(source, R.id.settingLayout, "field 'mListLayout'", LinearLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.settingListView, "field 'mListView'", ListView.class);
        target.mFrameTitleTextView = Utils.findRequiredViewAsType(source, R.id.frameTitleLabel, "field 'mFrameTitleTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.setting_back_button, "method 'onClickSettingBack'");
        settingBackView = view;
        // Captures the final target parameter, so it keeps calling the fragment until unbind
        // removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSettingBack();
            }
        });
    }

    @Override
    public void unbind() {
        DeviceControlSettingFragment target = this.target;
        // Guards against a second unbind, since the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSeekBarLayout = null;
        target.mSeekBar = null;
        target.mSeekBarParamText = null;
        target.mListLayout = null;
        target.mListView = null;
        target.mFrameTitleTextView = null;

        settingBackView.setOnClickListener(null);
        settingBackView = null;
    }
}
