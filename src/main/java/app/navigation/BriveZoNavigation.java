/*
 * Routes a GuidePage to one of the BriveZo screens. startNavigation hands this object to the tab's
 * BriveZoScreenFragment as its pending callback and shows that tab. navigateFrom is reached
 * directly or through Navigation.navigate with the bound goal page. It casts the source to that
 * screen and opens the fragment mapped to the page, tagged with the fragment's class string.
 */
package app.navigation;

import app.ui.appliance.WasherOffJudgeFragment;
import app.brivezo.balloon.DeliveryBoxNoticeFragment;
import app.brivezo.balloon.HomeComingSceneNoticeFragment;
import app.brivezo.balloon.OutingSceneNoticeFragment;
import app.brivezo.balloon.SensorLinkageAirConditionerSettingFragment;
import app.brivezo.balloon.WindowLockNoticeFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.brivezo.ApplianceMonitorFragment;
import com.zennolor.jp.hems.app.presentation.ui.brivezo.ElectricityBalloonParentFragment;
import com.zennolor.jp.hems.app.presentation.ui.brivezo.HomeWorkForgetInfoFragment;
import com.zennolor.jp.hems.app.presentation.ui.brivezo.LeavingOnAirconFragment;
import com.zennolor.jp.hems.app.presentation.ui.brivezo.BriveZoScreenFragment;
import com.zennolor.jp.hems.app.presentation.ui.brivezo.NightInfoFragment;
import com.zennolor.jp.hems.app.presentation.ui.brivezo.ReturnHomeInfoFragment;
import app.util2.AppLog;

public class BriveZoNavigation extends Navigation {

  private final static String TAG = "c";

  @Override
  public void navigateFrom(FragmentCloseListener from, GuidePage to) {
    // The cast requires a BriveZoScreenFragment; any other FragmentCloseListener throws
    // ClassCastException.
    navigateFromBriveZo((BriveZoScreenFragment) from, to);
  }

  @Override
  public void startNavigation(TabFragment tabFragment) {

    AppLog.info(TAG, "startNavigation: " + tabFragment);

    // The tag is the class's toString form, the same form every navigate call below uses. The
    // screen must already exist under it, or setPendingCallback throws NullPointerException.
    BriveZoScreenFragment briveZoFragment = (BriveZoScreenFragment) tabFragment.findFragmentByTag(BriveZoScreenFragment.class.toString());
    briveZoFragment.setPendingCallback(this);
    tabFragment.showTab(BriveZoScreenFragment.class.toString());
  }

  public void navigateFromBriveZo(BriveZoScreenFragment from, GuidePage to) {
    AppLog.printf(TAG, "navigateFrom: from=%s, to=%s", from, to);

    // There is no default branch, so a page not listed here, such as any Eco page, opens nothing,
    // and a null page throws NullPointerException at the switch.
    switch (to) {
      case BriveZoHouseElectricity:
        // Each case builds a fresh fragment through newInstance and passes from both as the
        // receiver and as the second argument.
        from.navigate(ElectricityBalloonParentFragment.newInstance(), from, null, ElectricityBalloonParentFragment.class.toString());
        break;
      case BriveZoLeavingOnAircon:
        from.navigate(LeavingOnAirconFragment.newInstance(), from, null, LeavingOnAirconFragment.class.toString());
        break;
      case BriveZoApplianceMonitor:
        from.navigate(ApplianceMonitorFragment.newInstance(), from, null, ApplianceMonitorFragment.class.toString());
        break;
      case BriveZoWashingMachine:
        // Only this case and BriveZoApplianceOn pass "AP501" as the third argument; every other
        // case passes null.
        from.navigate(WasherOffJudgeFragment.newInstance(), from, "AP501", WasherOffJudgeFragment.class.toString());
        break;
      case BriveZoApplianceOn:
        from.navigate(HomeWorkForgetInfoFragment.newInstance(), from, "AP501", HomeWorkForgetInfoFragment.class.toString());
        break;
      // Three return-home variants fall through to the same ReturnHomeInfoFragment, so all three
      // open one screen under one tag.
      case BriveZoReturnHome:
      case BriveZoReturnHomeAdv:
      case BriveZoReturnHomeAiSEG3:
        from.navigate(ReturnHomeInfoFragment.newInstance(), from, null, ReturnHomeInfoFragment.class.toString());
        break;
      case BriveZoNightCheck:
        from.navigate(NightInfoFragment.newInstance(), from, null, NightInfoFragment.class.toString());
        break;
      // BriveZoForgetCloseWindow opens the sensor-linked air-conditioner setting screen and
      // BriveZoForgetLockDoor opens the window-lock notice; the targets follow this listing,
      // not the page names.
      case BriveZoForgetCloseWindow:
        from.navigate(SensorLinkageAirConditionerSettingFragment.newInstance(), from, null, SensorLinkageAirConditionerSettingFragment.class.toString());
        break;
      case BriveZoForgetLockDoor:
        from.navigate(WindowLockNoticeFragment.newInstance(), from, null, WindowLockNoticeFragment.class.toString());
        break;
      case BriveZoLeftGoOut:
        from.navigate(OutingSceneNoticeFragment.newInstance(), from, null, OutingSceneNoticeFragment.class.toString());
        break;
      case BriveZoBaggageClaim:
        from.navigate(DeliveryBoxNoticeFragment.newInstance(), from, null, DeliveryBoxNoticeFragment.class.toString());
        break;
      case BriveZoReturnDeviceControl:
        from.navigate(HomeComingSceneNoticeFragment.newInstance(), from, null, HomeComingSceneNoticeFragment.class.toString());
        break;
    }
  }
}
