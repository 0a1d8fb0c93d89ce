/*
 * Declares the typed binding for the closing_up_state_header layout: four public view references
 * and one bindable ItemModel variable. Callers get an instance from the static inflate methods,
 * which return the concrete subclass that fills these fields and implements setItem; after setItem
 * the views refresh on the next binding pass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.browser.ItemModel;
import com.zennolor.jp.hems.app.R;

public abstract class ClosingUpStateHeaderBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView subtitle;

  /**
   * Holds the item last passed to setItem, and the binding pass reads it from here. When it is
   * null, every getter is skipped and the views receive the defaults: null text, false flags and
   * icon resource 0.
   */
  @Bindable
  protected ItemModel mItem;

  protected ClosingUpStateHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               AppCompatTextView titleText, LinearLayout container,
                               AppCompatImageView icon, AppCompatTextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.container = container;
    this.icon = icon;
    this.subtitle = subtitle;
  }

  public abstract void setItem(@Nullable ItemModel item);

  /**
   * Same as the four-argument overload with the default component.
   */
  @NonNull
  public static ClosingUpStateHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ClosingUpStateHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup root, boolean attachToRoot,
                                           @Nullable Object component) {
    // Inflates R.layout.closing_up_state_header and returns its binding. As with LayoutInflater,
    // root supplies layout parameters and becomes the parent only when attachToRoot is true.
    return ViewDataBinding.<ClosingUpStateHeaderBinding>inflateInternal(inflater, R.layout.closing_up_state_header, root, attachToRoot, component);
  }
}
