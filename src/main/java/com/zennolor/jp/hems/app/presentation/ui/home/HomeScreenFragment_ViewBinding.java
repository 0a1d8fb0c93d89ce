/*
 * Looks up HomeScreenFragment's views in its layout, stores each one in a fragment field, and
 * routes clicks on the setting button to onClickSettingButton. unbind clears those fields and
 * detaches the listener, so the button view no longer holds a reference to the fragment.
 */
package com.zennolor.jp.hems.app.presentation.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.ExtendedSwipeRefreshLayout;

import me.relex.circleindicator.CircleIndicator;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class HomeScreenFragment_ViewBinding implements Unbinder {
  private HomeScreenFragment target;

  /**
   * Kept only so unbind can remove the click listener; the button itself is not stored in the
   * fragment.
   */
  private View settingButtonView;

  public HomeScreenFragment_ViewBinding(final HomeScreenFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredView call throws if the id is missing, and the message names the field.
    target.mNoAisegInnerContentsImageLayout = Utils.findRequiredView(source, R.id.no_aiseg_inner_contents_image_layout, "field 'mNoAisegInnerContentsImageLayout'");
    target.mHeadContentsViewPager = Utils.findRequiredViewAsType(source, R.id.head_content_view_pager, "field 'mHeadContentsViewPager'", ViewPager.class);
    target.mHeadContentsPagerCircleIndicator = Utils.findRequiredViewAsType(source, R.id.head_content_pager_circle_indicator, "field 'mHeadContentsPagerCircleIndicator'", CircleIndicator.class);
    target.mWeatherIconImageView = Utils.findRequiredViewAsType(source, R.id.weather_icon_image_view, "field 'mWeatherIconImageView'", ImageView.class);
    target.mWeatherInfoTextView = Utils.findRequiredViewAsType(source, R.id.weather_info_text_view, "field 'mWeatherInfoTextView'", TextView.class);
    target.mControl = Utils.findRequiredViewAsType(source, R.id.control, "field 'mControl'", Spinner.class);
    target.mTimeLineSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.timeline_swipe_refresh_layout, "field 'mTimeLineSwipeRefreshLayout'", ExtendedSwipeRefreshLayout.class);
    target.mTimeLineSwipeRefreshLayoutNoInfo = Utils.findRequiredViewAsType(source, R.id.timeline_swipe_refresh_layout_no_info, "field 'mTimeLineSwipeRefreshLayoutNoInfo'", ExtendedSwipeRefreshLayout.class);
    target.mTimeLineListView = Utils.findRequiredViewAsType(source, R.id.timeline_list_view, "field 'mTimeLineListView'", StickyListHeadersListView.class);
    target.mseparatorView = Utils.findRequiredView(source, R.id.separator_view, "field 'mseparatorView'");
    // The description names the method, so a missing button is reported against
    // onClickSettingButton.
    view = Utils.findRequiredView(source, R.id.setting_button, "method 'onClickSettingButton'");
    settingButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has handled, so quick
    // repeated taps call onClickSettingButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSettingButton();
      }
    });
  }

  @Override
  public void unbind() {
    HomeScreenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws before touching any field.
    this.target = null;

    target.mNoAisegInnerContentsImageLayout = null;
    target.mHeadContentsViewPager = null;
    target.mHeadContentsPagerCircleIndicator = null;
    target.mWeatherIconImageView = null;
    target.mWeatherInfoTextView = null;
    target.mControl = null;
    target.mTimeLineSwipeRefreshLayout = null;
    target.mTimeLineSwipeRefreshLayoutNoInfo = null;
    target.mTimeLineListView = null;
    target.mseparatorView = null;

    // Removing the listener drops the anonymous class's reference to the fragment, which the
    // button view would otherwise keep holding.
    settingButtonView.setOnClickListener(null);
    settingButtonView = null;
  }
}
