/*
 * Declares a binding base for an eco revenue info area: 17 public view references and one bindable
 * EcoDetailItem. It has no static inflate methods, so a subclass constructor passes every view in
 * and implements setDetail to show the item.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.eco.graph2.EcoDetailItem;

public abstract class EcoRevenueInfoAreaDefaultLayoutBinding extends ViewDataBinding {
  /**
   * Kept apart from _root: getRoot() returns the view passed to super as _root, while this field
   * holds whatever view the subclass passes here.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RelativeLayout panel;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView typeText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatTextView unitText;

  @NonNull
  public final RelativeLayout row;

  @NonNull
  public final AppCompatTextView noteText;

  @NonNull
  public final RelativeLayout extraRow;

  @NonNull
  public final AppCompatTextView extraText;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView badgeIcon;

  @NonNull
  public final AppCompatTextView caption;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView detailText;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final AppCompatTextView statusText;

  /**
   * The detail item shown by the layout; it changes only through the subclass's setDetail.
   */
  @Bindable
  protected EcoDetailItem mDetail;

  /**
   * Arguments are assigned one-to-one to the fields in declaration order, so a subclass must pass
   * the views in exactly this order. Swapping two views of the same type still compiles but binds
   * the wrong view.
   */
  protected EcoRevenueInfoAreaDefaultLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                           RelativeLayout root, RelativeLayout panel, AppCompatTextView nameText,
                           AppCompatTextView typeText, AppCompatTextView valueText,
                           AppCompatTextView unitText, RelativeLayout row,
                           AppCompatTextView noteText, RelativeLayout extraRow,
                           AppCompatTextView extraText, AppCompatImageView icon,
                           AppCompatImageView badgeIcon, AppCompatTextView caption,
                           AppCompatTextView subtitle, AppCompatTextView detailText,
                           AppCompatTextView footerText, AppCompatTextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.panel = panel;
    this.nameText = nameText;
    this.typeText = typeText;
    this.valueText = valueText;
    this.unitText = unitText;
    this.row = row;
    this.noteText = noteText;
    this.extraRow = extraRow;
    this.extraText = extraText;
    this.icon = icon;
    this.badgeIcon = badgeIcon;
    this.caption = caption;
    this.subtitle = subtitle;
    this.detailText = detailText;
    this.footerText = footerText;
    this.statusText = statusText;
  }

  public abstract void setDetail(@Nullable EcoDetailItem detail);
}
