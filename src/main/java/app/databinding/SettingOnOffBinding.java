/*
 * Abstract binding for the fragment_notify_setting_time layout. It holds final references to its
 * text views, its layouts and two TextPairBinding child bindings, and declares setters for a
 * NotifySettingViewModel and a NotifyTimeSettingFragment variable. The static bind overloads build
 * an instance from an inflated view through ViewDataBinding.bind with that layout id.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zennolor.jp.hems.app.R;

import app.notify.NotifyTimeSettingFragment;

import viewmodel.NotifySettingViewModel;

public abstract class SettingOnOffBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * firstSwitch and secondSwitch are bindings of included layouts, so their inner views are
   * reached through them.
   */
  @NonNull
  public final TextPairBinding firstSwitch;

  @NonNull
  public final TextPairBinding secondSwitch;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Holds the value given to setViewModel. It is protected so that a subclass can assign it.
   */
  protected NotifySettingViewModel viewModel;

  /**
   * Holds a NotifyTimeSettingFragment even though the field is named as an item view model. It is
   * set through setItemViewModel.
   */
  protected NotifyTimeSettingFragment itemViewModel;

  /**
   * The subclass passes the views in this order from its bindings array. The super call has to
   * come before the field stores.
   */
  protected SettingOnOffBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, AppCompatTextView titleText, TextPairBinding firstSwitch,
      TextPairBinding secondSwitch, AppCompatTextView descriptionText,
      AppCompatTextView valueText, AppCompatTextView statusText, RelativeLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
    this.descriptionText = descriptionText;
    this.valueText = valueText;
    this.statusText = statusText;
    this.contentLayout = contentLayout;
  }

  public abstract void setViewModel(@Nullable NotifySettingViewModel viewModel);

  public abstract void setItemViewModel(@Nullable NotifyTimeSettingFragment itemViewModel);

  /**
   * Binds with the component returned by getDefaultComponent.
   */
  public static SettingOnOffBinding bind(@NonNull View view) {
    // Uses the default component, the same as the two-argument overload called with
    // getDefaultComponent.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast only holds for a view inflated from R.layout.fragment_notify_setting_time.
   */
  public static SettingOnOffBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the generated binding for this layout before the result is cast.
    return (SettingOnOffBinding) ViewDataBinding.bind(component, view, R.layout.fragment_notify_setting_time);
  }
}
