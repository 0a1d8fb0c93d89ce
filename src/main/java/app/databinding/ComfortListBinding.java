/*
 * Declares the typed binding for the comfort_support_tab_closing_up_top_fragment layout: one
 * sticky-header list view and two bindable variables, a ClosingUpViewState and a
 * ComfortListViewModel. The static inflate methods create the binding, and subclasses implement
 * the two setters.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.ComfortListViewModel;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public abstract class ComfortListBinding extends ViewDataBinding {
  @NonNull
  public final ExpandableStickyListHeadersListView list;

  @Bindable
  protected ComfortListViewModel.ClosingUpViewState mListItem;

  @Bindable
  protected ComfortListViewModel mViewModel;

  /**
   * Only the list view is passed up and kept as a field.
   */
  protected ComfortListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               ExpandableStickyListHeadersListView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }

  public abstract void setListItem(@Nullable ComfortListViewModel.ClosingUpViewState listItem);

  public abstract void setViewModel(@Nullable ComfortListViewModel viewModel);

  /**
   * Same as the four-argument overload with the default component.
   */
  @NonNull
  public static ComfortListBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ComfortListBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup root, boolean attachToRoot,
                                           @Nullable Object component) {
    // Inflates R.layout.comfort_support_tab_closing_up_top_fragment; with attachToRoot false, root
    // only supplies layout parameters.
    return ViewDataBinding.<ComfortListBinding>inflateInternal(inflater, R.layout.comfort_support_tab_closing_up_top_fragment, root, attachToRoot, component);
  }
}
