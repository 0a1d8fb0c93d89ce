/*
 * Declares the typed binding for the housing_alarm_detail_fragment layout: six public view
 * references and two bindable variables, a list model and the fragment that handles clicks. The
 * static inflate methods return the concrete subclass. That subclass maps the views, implements
 * both setters, and refreshes the views when either variable changes or an observed list-model
 * property changes.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.HousingAlarmDeviceListFragment;

public abstract class ComfortDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final View divider;

  @NonNull
  public final ListView list;

  @NonNull
  public final RelativeLayout header;

  /**
   * The list model whose item count, adapter and empty state drive the divider, the list and the
   * title text during the subclass's binding pass.
   */
  @Bindable
  protected HousingAlarmDeviceListFragment.HousingAlarmListModel mItem;

  /**
   * Holds the fragment whose reload and back handlers are attached as click listeners; setting it
   * to null removes both listeners.
   */
  @Bindable
  protected HousingAlarmDeviceListFragment mViewModel;

  protected ComfortDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 AppCompatTextView titleText, AppCompatTextView nameText,
                                 AppCompatTextView valueText, View divider, ListView list,
                                 RelativeLayout header) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.nameText = nameText;
    this.valueText = valueText;
    this.divider = divider;
    this.list = list;
    this.header = header;
  }

  public abstract void setItem(
      @Nullable HousingAlarmDeviceListFragment.HousingAlarmListModel item);

  public abstract void setViewModel(@Nullable HousingAlarmDeviceListFragment viewModel);

  /**
   * Same as the four-argument overload with the default component.
   */
  @NonNull
  public static ComfortDetailBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ComfortDetailBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup root, boolean attachToRoot,
                                             @Nullable Object component) {
    // Inflates R.layout.housing_alarm_detail_fragment. root and attachToRoot follow the
    // LayoutInflater rules: with attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<ComfortDetailBinding>inflateInternal(inflater, R.layout.housing_alarm_detail_fragment, root, attachToRoot, component);
  }
}
