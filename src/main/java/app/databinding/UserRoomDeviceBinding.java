/*
 * Abstract binding that exposes ten views of a room device row as final fields, including a custom
 * UserRoomDeviceIconImageLayout. It declares no variables and no bind helpers. A subclass supplies
 * the views through the constructor, which hands the root and the field count to ViewDataBinding
 * before storing each view.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.customview.UserRoomDeviceIconImageLayout;

public abstract class UserRoomDeviceBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final RelativeLayout iconLayout;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The one field with a custom view type. The others are platform and AppCompat widgets.
   */
  @NonNull
  public final UserRoomDeviceIconImageLayout deviceIconLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageView arrowImage;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * The parameter order here fixes the order in which a subclass must pass the views from its
   * bindings array.
   */
  protected UserRoomDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon, RelativeLayout iconLayout, AppCompatTextView nameText,
      ProgressBar progressBar, UserRoomDeviceIconImageLayout deviceIconLayout, View divider,
      AppCompatTextView statusText, LinearLayout container, AppCompatImageView arrowImage,
      RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.iconLayout = iconLayout;
    this.nameText = nameText;
    this.progressBar = progressBar;
    this.deviceIconLayout = deviceIconLayout;
    this.divider = divider;
    this.statusText = statusText;
    this.container = container;
    this.arrowImage = arrowImage;
    this.rootLayout = rootLayout;
  }
}
