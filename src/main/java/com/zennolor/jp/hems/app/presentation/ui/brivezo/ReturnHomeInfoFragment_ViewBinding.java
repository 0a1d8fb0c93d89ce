/*
 * Connects the views of a ReturnHomeInfoFragment layout to the fragment's fields and routes two
 * button taps to its handler methods. The constructor looks up each view by id and assigns it.
 * unbind later clears those fields and listeners, and it may run only once.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.brivezo.customview.ReturnHomeGraphView;

public class ReturnHomeInfoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null means the bindings were already cleared.
   */
  private ReturnHomeInfoFragment target;

  /**
   * Kept only so unbind can remove the click listener that the constructor set.
   */
  private View leftArrowButtonView;

  private View settingButtonView;

  /**
   * Each findRequired call throws if the id is absent from source or the view has the wrong type.
   * The quoted text names the field or method in that error, so every id here must exist in the
   * layout the fragment inflates.
   */
  public ReturnHomeInfoFragment_ViewBinding(final ReturnHomeInfoFragment target, View source) {
    this.target = target;

    View view;
    // Assigns straight into the fragment's fields, so they must not be private.
    target.mFrameTitleTextView = Utils.findRequiredViewAsType(source, R.id.frame_title_text_view, "field 'mFrameTitleTextView'", TextView.class);
    target.mHomeImageView = Utils.findRequiredViewAsType(source, R.id.home_image_view, "field 'mHomeImageView'", ImageView.class);
    target.mStatusBeforeDetectContainer = Utils.findRequiredView(source, R.id.status_before_detect_container, "field 'mStatusBeforeDetectContainer'");
    target.mStatusAfterDetectContainer = Utils.findRequiredView(source, R.id.status_after_detect_container, "field 'mStatusAfterDetectContainer'");
    target.mBeforeScheduleLabelView = Utils.findRequiredView(source, R.id.before_schedule_label_view, "field 'mBeforeScheduleLabelView'");
    target.mBeforeScheduleTextView = Utils.findRequiredViewAsType(source, R.id.before_schedule_text_view, "field 'mBeforeScheduleTextView'", TextView.class);
    target.mBeforeAlertTextView = Utils.findRequiredViewAsType(source, R.id.before_alert_text_view, "field 'mBeforeAlertTextView'", TextView.class);
    target.mAfterDetectedMessageTextView = Utils.findRequiredViewAsType(source, R.id.after_detected_message_text_view, "field 'mAfterDetectedMessageTextView'", TextView.class);
    target.mAfterDetectedTimeTextView = Utils.findRequiredViewAsType(source, R.id.after_detected_time_text_view, "field 'mAfterDetectedTimeTextView'", TextView.class);
    target.mAfterDetectedStatusLabelView = Utils.findRequiredViewAsType(source, R.id.after_detected_status_label_view, "field 'mAfterDetectedStatusLabelView'", TextView.class);
    target.mAfterDetectedStatusTextView = Utils.findRequiredViewAsType(source, R.id.after_detected_status_text_view, "field 'mAfterDetectedStatusTextView'", TextView.class);
    target.mGraphList = Utils.findRequiredViewAsType(source, R.id.graph_list, "field 'mGraphList'", ReturnHomeGraphView.class);
    target.mStatusOtherContainer = Utils.findRequiredView(source, R.id.status_other_container, "field 'mStatusOtherContainer'");
    target.mOtherAlertTextView = Utils.findRequiredViewAsType(source, R.id.other_alert_text_view, "field 'mOtherAlertTextView'", TextView.class);
    target.mNoSettingNoDataView = Utils.findRequiredView(source, R.id.no_setting_no_data_view, "field 'mNoSettingNoDataView'");
    // The local view variable is reused for both buttons, and each button is also stored in its
    // own field for unbind.
    view = Utils.findRequiredView(source, R.id.left_arrow_button, "method 'onClickLeftArrowButton'");
    leftArrowButtonView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // released, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickLeftArrowButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_button, "method 'onClickSettingButton'");
    settingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSettingButton();
      }
    });
  }

  @Override
  public void unbind() {
    ReturnHomeInfoFragment target = this.target;
    // A second call to unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so this binding no longer holds the fragment once the fields
    // are cleared.
    this.target = null;

    target.mFrameTitleTextView = null;
    target.mHomeImageView = null;
    target.mStatusBeforeDetectContainer = null;
    target.mStatusAfterDetectContainer = null;
    target.mBeforeScheduleLabelView = null;
    target.mBeforeScheduleTextView = null;
    target.mBeforeAlertTextView = null;
    target.mAfterDetectedMessageTextView = null;
    target.mAfterDetectedTimeTextView = null;
    target.mAfterDetectedStatusLabelView = null;
    target.mAfterDetectedStatusTextView = null;
    target.mGraphList = null;
    target.mStatusOtherContainer = null;
    target.mOtherAlertTextView = null;
    target.mNoSettingNoDataView = null;

    // Removing the listeners stops the button views from holding the anonymous listeners, which
    // refer back to the fragment.
    leftArrowButtonView.setOnClickListener(null);
    leftArrowButtonView = null;
    settingButtonView.setOnClickListener(null);
    settingButtonView = null;
  }
}
