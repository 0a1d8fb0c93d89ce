/*
 * ButterKnife binding for the device settings screen. It assigns the title text and the get-device
 * button, and it routes debounced clicks on that button and on the left arrow to the fragment's
 * handlers. unbind clears both fields and detaches both listeners, once only.
 */
package com.zennolor.jp.hems.app.presentation.ui.menu;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class DeviceSettingFragment_ViewBinding implements Unbinder {
  private DeviceSettingFragment target;

  private View getDeviceRef;
  private View leftArrowRef;

  public DeviceSettingFragment_ViewBinding(final DeviceSettingFragment target, View source) {
    this.target = target;

    target.mFrameTitleTextView = Utils.findRequiredViewAsType(source, R.id.frame_title_text_view, "field 'mFrameTitleTextView'", TextView.class);
    View view;
    // A single view serves both as the button field and as the click source. findRequiredView
    // throws if the id is absent.
    target.mGetDeviceButton = view = Utils.findRequiredView(source, R.id.get_device_button, "field 'mGetDeviceButton' and method 'onClickGetRecentDeviceButton'");
    getDeviceRef = view;
    // ButterKnife's debouncing listener drops a repeat click that comes before the next
    // main-thread frame after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickGetRecentDeviceButton(clickedView);
      }
    });
    // The arrow has no field, so its view is held only in leftArrowRef so that unbind can detach
    // the listener.
    view = Utils.findRequiredView(source, R.id.arrow_left_image_view, "method 'onClickLeftArrowButton'");
    leftArrowRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickLeftArrowButton();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceSettingFragment target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameTitleTextView = null;
    target.mGetDeviceButton = null;

    // Detaching the listeners drops their references to the fragment.
    getDeviceRef.setOnClickListener(null);
    getDeviceRef = null;
    leftArrowRef.setOnClickListener(null);
    leftArrowRef = null;
  }
}
