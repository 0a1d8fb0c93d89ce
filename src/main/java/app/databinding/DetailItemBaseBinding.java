/*
 * Abstract data-binding base for a detail item layout. The constructor hands the root and local
 * field count to ViewDataBinding and keeps seven text views and a CircleGraph as public final
 * references for callers to reach directly. Five protected strings hold bound values, and each has
 * an abstract setter for a subclass to implement.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.CircleGraph;

public abstract class DetailItemBaseBinding extends ViewDataBinding {
  protected DetailItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleView, AppCompatTextView subtitleView, CircleGraph graph,
      AppCompatTextView valueView, AppCompatTextView unitView, AppCompatTextView labelView,
      AppCompatTextView extraView, AppCompatTextView footerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.graph = graph;
    this.valueView = valueView;
    this.unitView = unitView;
    this.labelView = labelView;
    this.extraView = extraView;
    this.footerView = footerView;
  }

  public final AppCompatTextView titleView;

  public final AppCompatTextView subtitleView;

  public final CircleGraph graph;

  public final AppCompatTextView valueView;

  public final AppCompatTextView unitView;

  public final AppCompatTextView labelView;

  public final AppCompatTextView extraView;

  public final AppCompatTextView footerView;

  protected String header;

  protected String subtitle;

  protected String unit;

  protected String value;

  protected String label;

  /**
   * The setters are abstract, so none of the string fields is assigned or read by code in this
   * class.
   */
  public abstract void setHeader(String header);

  public abstract void setSubtitle(String subtitle);

  public abstract void setUnit(String unit);

  public abstract void setValue(String value);

  public abstract void setLabel(String label);
}
