/*
 * Abstract binding for a settings row layout that keeps its nine views as public final references,
 * and its view model and three listeners as protected state. A subclass implements the abstract
 * setters that fill that state. The static inflate methods build an instance from one fixed layout
 * resource, and inflate passes the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.brivezo.PanelViewModel;
import com.zennolor.jp.hems.app.R;

public abstract class SettingsItemBaseBinding extends ViewDataBinding {
  protected SettingsItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView nameView, AppCompatTextView detailView, SwitchCompat primarySwitch,
      SwitchCompat secondarySwitch, AppCompatTextView actionView, AppCompatTextView valueView,
      RelativeLayout actionContainer, AppCompatTextView subtitleView,
      RelativeLayout footerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameView = nameView;
    this.detailView = detailView;
    this.primarySwitch = primarySwitch;
    this.secondarySwitch = secondarySwitch;
    this.actionView = actionView;
    this.valueView = valueView;
    this.actionContainer = actionContainer;
    this.subtitleView = subtitleView;
    this.footerContainer = footerContainer;
  }

  public final AppCompatTextView nameView;

  public final AppCompatTextView detailView;

  public final SwitchCompat primarySwitch;

  public final SwitchCompat secondarySwitch;

  public final AppCompatTextView actionView;

  public final AppCompatTextView valueView;

  public final RelativeLayout actionContainer;

  public final AppCompatTextView subtitleView;

  public final RelativeLayout footerContainer;

  /**
   * Only getViewModel reads this field here; nothing in this class assigns it, so it stays null
   * until subclass code does.
   */
  protected PanelViewModel viewModel;

  protected View.OnClickListener onSecondaryClickListener;

  protected View.OnClickListener onClickListener;

  protected CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

  /**
   * Passes DataBindingUtil.getDefaultComponent(), so a caller that needs a custom component must
   * call inflateWithComponent instead.
   */
  public static SettingsItemBaseBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id is fixed, so every binding created here inflates the same layout, whatever
   * parent is given. When attachToRoot is true, root must be non-null for the inflated view to be
   * attached.
   */
  public static SettingsItemBaseBinding inflateWithComponent(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<SettingsItemBaseBinding>inflateInternal(inflater, R.layout.fragment_sensor_linkage_go_out_houchi_setting, root,
        attachToRoot, component);
  }

  public PanelViewModel getViewModel() {
    return viewModel;
  }

  /**
   * The listener setters below are abstract as well, so the protected listener fields are only
   * filled by subclass code.
   */
  public abstract void setViewModel(PanelViewModel viewModel);

  public abstract void setOnClickListener(View.OnClickListener onClickListener);

  public abstract void setOnCheckedChangeListener(
      CompoundButton.OnCheckedChangeListener onCheckedChangeListener);

  public abstract void setOnSecondaryClickListener(
      View.OnClickListener onSecondaryClickListener);
}
