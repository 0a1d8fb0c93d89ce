/*
 * Connects a NightInfoFragment to its inflated layout using ButterKnife. The constructor looks up
 * each required view under the source view, casts it to the declared type and stores it on the
 * fragment. It also attaches debounced click listeners that forward taps to the fragment's handler
 * methods. The three click-target views are kept in fields so that unbind can later detach their
 * listeners. unbind clears the fragment's view fields and those listeners, and a second call
 * throws.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class NightInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets this to null, which is how a repeated unbind is detected.
   */
  private NightInfoFragment target;

  /**
   * Holds the left-arrow view only so that unbind can remove its click listener.
   */
  private View view2131297168;

  /**
   * Holds the sleeping-setting button view only so that unbind can remove its click listener.
   */
  private View view2131296601;

  /**
   * Holds the night-setting view so that unbind can remove its click listener.
   */
  private View view2131297359;

  public NightInfoFragment_ViewBinding(final NightInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with a message naming the field if the id is absent from the
    // layout or the view has a different type.
    target.frameTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'frameTitleTextView'", TextView.class);
    target.mNoCircuitDescriptionLayout = Utils.findRequiredViewAsType(source, R.id.relativelayout_no_ct_description, "field 'mNoCircuitDescriptionLayout'", RelativeLayout.class);
    target.mSleepingStatusImage = Utils.findRequiredViewAsType(source, R.id.nightinfo_sleepingstatus_image, "field 'mSleepingStatusImage'", ImageView.class);
    target.mSleepTimeTextView = Utils.findRequiredViewAsType(source, R.id.nightinfo_sleeptime_text, "field 'mSleepTimeTextView'", TextView.class);
    target.mNightConditionYesterdayTextView = Utils.findRequiredViewAsType(source, R.id.nightinfo_condition_yesterday_text, "field 'mNightConditionYesterdayTextView'", TextView.class);
    target.mNightConditionTextView = Utils.findRequiredViewAsType(source, R.id.nightinfo_condition_text, "field 'mNightConditionTextView'", TextView.class);
    // This view is needed both as a field and as a click target, so it is found once untyped and
    // then cast, rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_night_setting_btn, "field 'mNightSettingBtn' and method 'onClickNightSettingButton'");
    target.mNightSettingBtn = Utils.castView(view, R.id.tv_night_setting_btn, "field 'mNightSettingBtn'", RelativeLayout.class);
    view2131297359 = view;
    // The debouncing listener lets a burst of rapid taps reach onClickNightSettingButton only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNightSettingButton();
      }
    });
    target.mNightSettingtxt = Utils.findRequiredViewAsType(source, R.id.tv_night_setting_text, "field 'mNightSettingtxt'", TextView.class);
    target.mNightSettingImageMoon = Utils.findRequiredViewAsType(source, R.id.night_image_moon, "field 'mNightSettingImageMoon'", ImageView.class);
    // The arrow is only a click target; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.arrow_left, "method 'onClickLeftArrowButton'");
    view2131297168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeftArrowButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.imagebutton_setting, "method 'onClickSleepingSettingButton'");
    view2131296601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSleepingSettingButton();
      }
    });
  }

  @Override
  public void unbind() {
    NightInfoFragment target = this.target;
    // A second unbind throws here instead of running against a target that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameTitleTextView = null;
    target.mNoCircuitDescriptionLayout = null;
    target.mSleepingStatusImage = null;
    target.mSleepTimeTextView = null;
    target.mNightConditionYesterdayTextView = null;
    target.mNightConditionTextView = null;
    target.mNightSettingBtn = null;
    target.mNightSettingtxt = null;
    target.mNightSettingImageMoon = null;

    // Detaching the listeners stops the views from keeping the fragment reachable through the
    // anonymous listener classes after unbinding.
    view2131297359.setOnClickListener(null);
    view2131297359 = null;
    view2131297168.setOnClickListener(null);
    view2131297168 = null;
    view2131296601.setOnClickListener(null);
    view2131296601 = null;
  }
}
