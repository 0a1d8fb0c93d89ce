/*
 * Hands this navigation to the MelvoZo screen as its pending request and shows its tab; the
 * routing method only logs the source and page and opens no fragment.
 */
package app.navigation;

import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.MelvoZoScreenFragment;
import app.util2.AppLog;

public class MelvoZoNavigation extends Navigation {

  private final static String TAG = "a";

  @Override
  public void navigateFrom(FragmentCloseListener from, GuidePage to) {
    navigateFromMelvoZo((MelvoZoScreenFragment) from, to);
  }

  @Override
  public void startNavigation(TabFragment tabFragment) {

    AppLog.info(TAG, "startNavigation: " + tabFragment);

    // The screen must already be registered under its class-string tag, or setPendingRequest
    // throws NullPointerException.
    MelvoZoScreenFragment melvoZoScreenFragment = (MelvoZoScreenFragment) tabFragment.findFragmentByTag(MelvoZoScreenFragment.class.toString());
    melvoZoScreenFragment.setPendingRequest(this);
    tabFragment.showTab(MelvoZoScreenFragment.class.toString());
  }

  public void navigateFromMelvoZo(MelvoZoScreenFragment from, GuidePage to) {
    AppLog.printf(TAG, "navigateFrom: from=%s, to=%s", from, to);
  }
}
