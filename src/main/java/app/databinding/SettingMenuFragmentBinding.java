/*
 * Abstract binding for the setting_menu_layout layout. It keeps final references to the scroll and
 * footer views, two text views, and the bindings of included rows, which are typed
 * ValueItemBinding or RowBadgeBinding. It declares setters for two variables, a
 * SettingMenuFragment.SettingMenuState and a View.OnClickListener, which a subclass must
 * implement. The static bind overloads turn an already-inflated view into an instance through
 * ViewDataBinding.bind, keyed by the layout id.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.menu.SettingMenuFragment;

public abstract class SettingMenuFragmentBinding extends ViewDataBinding {
  /**
   * The menu rows are bindings of included layouts, not plain views, so callers reach a row's own
   * views and variables through these fields.
   */
  @NonNull
  public final ValueItemBinding firstMenuItem;

  @NonNull
  public final ValueItemBinding secondMenuItem;

  @NonNull
  public final ValueItemBinding thirdMenuItem;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RowBadgeBinding menuItemOne;

  @NonNull
  public final RowBadgeBinding menuItemTwo;

  @NonNull
  public final RowBadgeBinding menuItemThree;

  @NonNull
  public final RowBadgeBinding menuItemFour;

  @NonNull
  public final RowBadgeBinding menuItemFive;

  @NonNull
  public final RowBadgeBinding menuItemSix;

  @NonNull
  public final RowBadgeBinding menuItemSeven;

  @NonNull
  public final RowBadgeBinding menuItemEight;

  @NonNull
  public final RowBadgeBinding menuItemNine;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RowBadgeBinding menuItemTen;

  @NonNull
  public final RowBadgeBinding menuItemEleven;

  @NonNull
  public final RowBadgeBinding menuItemTwelve;

  @NonNull
  public final RowBadgeBinding menuItemThirteen;

  @NonNull
  public final RowBadgeBinding menuItemFourteen;

  @NonNull
  public final RowBadgeBinding menuItemFifteen;

  @NonNull
  public final RowBadgeBinding menuItemSixteen;

  @NonNull
  public final RowBadgeBinding menuItemSeventeen;

  @NonNull
  public final AppCompatTextView versionText;

  @NonNull
  public final AppCompatTextView copyrightText;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * The logout row uses the same ValueItemBinding type as the first three rows.
   */
  @NonNull
  public final ValueItemBinding logoutItem;

  /**
   * Holds the value given to setSettingMenuHandler. It is protected so that a subclass
   * implementing the setter can store and read it.
   */
  protected SettingMenuFragment.SettingMenuState settingMenuHandler;

  /**
   * Holds the listener given to setClickListener, under the same arrangement as
   * settingMenuHandler.
   */
  protected View.OnClickListener clickListener;

  /**
   * A subclass supplies each view or child binding in this exact parameter order, taken from its
   * mapped bindings array. _localFieldCount is the number of observable objects that subclass
   * tracks.
   */
  protected SettingMenuFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ValueItemBinding firstMenuItem, ValueItemBinding secondMenuItem,
      ValueItemBinding thirdMenuItem, ScrollView scrollView, RowBadgeBinding menuItemOne,
      RowBadgeBinding menuItemTwo, RowBadgeBinding menuItemThree, RowBadgeBinding menuItemFour,
      RowBadgeBinding menuItemFive, RowBadgeBinding menuItemSix, RowBadgeBinding menuItemSeven,
      RowBadgeBinding menuItemEight, RowBadgeBinding menuItemNine, LinearLayout contentLayout,
      RowBadgeBinding menuItemTen, RowBadgeBinding menuItemEleven, RowBadgeBinding menuItemTwelve,
      RowBadgeBinding menuItemThirteen, RowBadgeBinding menuItemFourteen,
      RowBadgeBinding menuItemFifteen, RowBadgeBinding menuItemSixteen,
      RowBadgeBinding menuItemSeventeen, AppCompatTextView versionText,
      AppCompatTextView copyrightText, LinearLayout footerLayout, ValueItemBinding logoutItem) {
    // The super call must come first. It records the root and sizes the observed-field slots
    // before the view references are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstMenuItem = firstMenuItem;
    this.secondMenuItem = secondMenuItem;
    this.thirdMenuItem = thirdMenuItem;
    this.scrollView = scrollView;
    this.menuItemOne = menuItemOne;
    this.menuItemTwo = menuItemTwo;
    this.menuItemThree = menuItemThree;
    this.menuItemFour = menuItemFour;
    this.menuItemFive = menuItemFive;
    this.menuItemSix = menuItemSix;
    this.menuItemSeven = menuItemSeven;
    this.menuItemEight = menuItemEight;
    this.menuItemNine = menuItemNine;
    this.contentLayout = contentLayout;
    this.menuItemTen = menuItemTen;
    this.menuItemEleven = menuItemEleven;
    this.menuItemTwelve = menuItemTwelve;
    this.menuItemThirteen = menuItemThirteen;
    this.menuItemFourteen = menuItemFourteen;
    this.menuItemFifteen = menuItemFifteen;
    this.menuItemSixteen = menuItemSixteen;
    this.menuItemSeventeen = menuItemSeventeen;
    this.versionText = versionText;
    this.copyrightText = copyrightText;
    this.footerLayout = footerLayout;
    this.logoutItem = logoutItem;
  }

  /**
   * Implementations receive null when the variable is cleared, as the Nullable annotation allows.
   */
  public abstract void setSettingMenuHandler(@Nullable SettingMenuFragment.SettingMenuState settingMenuHandler);

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  /**
   * Binds with the component returned by getDefaultComponent.
   */
  public static SettingMenuFragmentBinding bind(@NonNull View view) {
    // Delegates to the two-argument overload so that both entry points share the same cast and
    // layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast only holds for a view inflated from R.layout.setting_menu_layout.
   */
  public static SettingMenuFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id lets data binding pick the binding class generated for that layout.
    // The result is then narrowed to this abstract type.
    return (SettingMenuFragmentBinding) ViewDataBinding.bind(component, view, R.layout.setting_menu_layout);
  }
}
