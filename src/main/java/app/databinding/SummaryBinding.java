/*
 * Declares the binding base for a summary row backed by an EcoSummaryItem: ten public views and
 * one bindable item. The subclass maps the views, implements setSummary, and writes the item's
 * texts, visibility flag and text sizes into them.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.eco.graph2.EcoSummaryItem;

public abstract class SummaryBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView amountText;

  @NonNull
  public final AppCompatTextView unitText;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final RelativeLayout panel;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatTextView noteText;

  @NonNull
  public final AppCompatTextView statusText;

  @Bindable
  protected EcoSummaryItem mSummary;

  /**
   * Arguments are stored in parameter order. Several share the AppCompatTextView type, so the
   * compiler cannot catch two of them swapped at a call site.
   */
  protected SummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
                           LinearLayout container, AppCompatTextView titleText,
                           AppCompatTextView amountText, AppCompatTextView unitText,
                           AppCompatTextView labelText, LinearLayout footer, RelativeLayout panel,
                           AppCompatTextView valueText, AppCompatTextView noteText,
                           AppCompatTextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.titleText = titleText;
    this.amountText = amountText;
    this.unitText = unitText;
    this.labelText = labelText;
    this.footer = footer;
    this.panel = panel;
    this.valueText = valueText;
    this.noteText = noteText;
    this.statusText = statusText;
  }

  /**
   * Replaces the displayed item; the subclass also observes the new item so that its later
   * property changes refresh the views.
   */
  public abstract void setSummary(@Nullable EcoSummaryItem item);
}
