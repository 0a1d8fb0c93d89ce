/*
 * Routes eco GuidePage values to the circuit-history screens opened from EcoTopFragment.
 * startNavigation registers this object as the eco top's pending navigation, clears the pages
 * stacked over it and shows its tab. navigateFromEco then opens a newly constructed fragment for
 * the page, tagged with its class string.
 */
package app.navigation;

import app.ui.circuithistory.EcoAmountFragment;
import app.ui.circuithistory.EcoAmountHourlyFragment;
import app.ui.circuithistory.EcoBaseFragment;
import app.ui.circuithistory.EcoCompFragment;
import app.ui.circuithistory.EcoGraphFragment;
import app.ui.circuithistory.EcoRankingFragment;
import app.ui.circuithistory.EcoTopFragment;
import app.ui.circuithistory.HouseElecHistoryFragment;
import app.ui.circuithistory.RevenueAccountFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import app.util2.AppLog;

public class EcoNavigation extends Navigation {

  private static final String TAG = "b";

  @Override
  public void navigateFrom(FragmentCloseListener from, GuidePage to) {
    // Only an EcoTopFragment is accepted; any other listener throws ClassCastException.
    navigateFromEco((EcoTopFragment) from, to);
  }

  @Override
  public void startNavigation(TabFragment tabFragment) {
    ((EcoTopFragment) tabFragment.findFragmentByTag(EcoTopFragment.class.toString()))
        .setPendingNavigation(this);
    // The eco top takes the link when it is shown: the pages still open over it are closed first.
    tabFragment.removeAllChildFragments(EcoTopFragment.class.toString());
    tabFragment.showTab(EcoTopFragment.class.toString());
  }

  public void navigateFromEco(EcoTopFragment from, GuidePage to) {
    AppLog.printf(TAG, "navigateFrom: from=%s, to=%s", from, to);
    // A null page throws NullPointerException here; Navigation.navigate never passes one.
    switch (to) {
      case EcoGraph:
        from.navigate(new EcoGraphFragment(), from, null, EcoGraphFragment.class.toString());
        break;
      case EcoAmount:
        from.navigate(new EcoAmountFragment(), from, null, EcoAmountFragment.class.toString());
        break;
      case EcoHistoryElectricity:
        from.navigate(new HouseElecHistoryFragment(), from, null, HouseElecHistoryFragment.class.toString());
        break;
      case EcoAmountHourly:
        from.navigate(
            new EcoAmountHourlyFragment(),
            from,
            null, EcoAmountHourlyFragment.class.toString());
        break;
      case EcoComp:
        from.navigate(new EcoCompFragment(), from, null, EcoCompFragment.class.toString());
        break;
      case EcoRanking:
        from.navigate(new EcoRankingFragment(), from, null, EcoRankingFragment.class.toString());
        break;
      case EcoOveruse:
        // EcoOveruse opens EcoBaseFragment itself, not one of the more specific eco fragments.
        from.navigate(new EcoBaseFragment(), from, null, EcoBaseFragment.class.toString());
        break;
      case EcoAmountBalance:
        // EcoAmountBalance reuses EcoAmountFragment with setCreateElect(true) and the same tag as
        // EcoAmount, so the two pages differ only by that flag.
        EcoAmountFragment balanceFragment = new EcoAmountFragment();
        balanceFragment.setCreateElect(true);
        from.navigate(balanceFragment, from, null, EcoAmountFragment.class.toString());

        break;
      case EcoCheckDetail:
        from.navigate(new RevenueAccountFragment(), from, null, RevenueAccountFragment.class.toString());

        break;
      // EcoPlanDiag, EcoWaterGas, EcoStorageBattery, EcoSmartMeter, EcoEvCharging and every
      // non-eco page land here and open nothing.
      default:
        break;
    }
  }
}
