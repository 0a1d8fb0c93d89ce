package app.navigation;

import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.menu.ThermalAdjustmentComfortableControlSettingFragment;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.SytefenScreenFragment;
import app.notify.NotifySettingFragment;
import app.util2.AppLog;

public class SytefenNavigation extends Navigation {

  private final static String TAG = "d";

  @Override
  public void navigateFrom(FragmentCloseListener from, GuidePage to) {
    // The cast requires a SytefenScreenFragment; any other FragmentCloseListener throws
    // ClassCastException.
    navigateFromSytefen((SytefenScreenFragment) from, to);
  }

  @Override
  public void startNavigation(TabFragment tabFragment) {

    AppLog.info(TAG, "startNavigation: " + tabFragment);

    // prepareClose runs first, and its result decides whether the Sytefen screen is already the
    // current one.
    BaseFragment current = tabFragment.prepareClose();
    SytefenScreenFragment sytefenFragment = (SytefenScreenFragment) tabFragment.findFragmentByTag(SytefenScreenFragment.class.toString());
    sytefenFragment.setPendingCallback(this);
    if (current == sytefenFragment) {
      // Already showing: clear its children and attach it again.
      tabFragment.removeAllChildFragments(SytefenScreenFragment.class.toString());
      sytefenFragment.attachParent(tabFragment, null, null);
    } else {
      sytefenFragment.setPendingCallback(this);
      tabFragment.showTab(SytefenScreenFragment.class.toString());
    }
  }

  public void navigateFromSytefen(SytefenScreenFragment from, GuidePage to) {
    AppLog.printf(TAG, "navigateFrom: from=%s, to=%s", from, to);

    // Only these two MelvoZo_ pages are routed from the Sytefen screen. Every other page,
    // including the rest of the comfort-support group, opens nothing.
    switch (to) {
      case MelvoZo_Airconditioning_Watching:
        from.navigate(ThermalAdjustmentComfortableControlSettingFragment.newInstance(), from, null, ThermalAdjustmentComfortableControlSettingFragment.class.toString());
        break;
      case MelvoZo_EvCharge:
        from.navigate(new NotifySettingFragment(), from, null, NotifySettingFragment.class.toString());
        break;
      default:
        break;
    }
  }
}
