/*
 * Names each page that a guide link can open and ties it to a ContentType constant by that
 * constant's name. getPage turns a key string back into a page, and the navigation classes switch
 * on the result to choose a fragment.
 */
package app.navigation;

import app.data.sytefen.ContentType;

public enum GuidePage {
  HomeTimeline(ContentType.Guide_Timeline_Now.name()),

  EcoGraph(ContentType.Guide_Eco_Amount.name()),
  EcoAmount(ContentType.Guide_Eco_Price.name()),
  EcoHistoryElectricity(ContentType.Guide_Eco_Transition.name()),
  EcoAmountHourly(ContentType.Guide_Eco_Circuit.name()),
  EcoComp(ContentType.Guide_Eco_Compare.name()),
  EcoRanking(ContentType.Guide_Eco_Ranking.name()),
  EcoOveruse(ContentType.Guide_Eco_Check.name()),
  EcoAmountBalance(ContentType.Guide_Eco_Payment.name()),
  EcoPlanDiag(ContentType.Guide_Eco_PlanDiag.name()),
  EcoWaterGas(ContentType.Guide_Eco_WaterGas.name()),
  EcoStorageBattery(ContentType.Guide_Eco_StorageBattery.name()),
  EcoSmartMeter(ContentType.Guide_Eco_SmartMeter.name()),
  EcoCheckDetail(ContentType.Guide_Eco_CheckDetail.name()),
  EcoEvCharging(ContentType.Guide_Eco_EvCharging.name()),

  MelvoZoAirQuality(ContentType.Guide_MelvoZo_Environ.name()),
  MelvoZoDeviceControl(ContentType.Guide_MelvoZo_DeviceControl.name()),
  MelvoZoOutsideScene(ContentType.Guide_MelvoZo_OutsideScene.name()),
  MelvoZoClosingUp(ContentType.Guide_MelvoZo_SensorCheck.name()),
  MelvoZo_Airconditioning_Watching(ContentType.Guide_MelvoZo_Airconditioning_Watching.name()),
  MelvoZo_EvCharge(ContentType.Guide_MelvoZo_EvCharge.name()),
  MelvoZo_HousingAlarm(ContentType.Guide_MelvoZo_Kasaikeihouki.name()),

  BriveZoHouseElectricity(ContentType.Guide_BriveZo_HouseElec.name()),
  BriveZoLeavingOnAircon(ContentType.Guide_BriveZo_LeavingOn.name()),
  BriveZoApplianceMonitor(ContentType.Guide_BriveZo_ApplianceDisorder.name()),
  BriveZoWashingMachine(ContentType.Guide_BriveZo_ApplianceOff.name()),
  BriveZoApplianceOn(ContentType.Guide_BriveZo_ApplianceOn.name()),
  BriveZoReturnHome(ContentType.Guide_BriveZo_AtHomeCheck.name()),
  BriveZoNightCheck(ContentType.Guide_BriveZo_GoodNight.name()),
  BriveZoReturnHomeAdv(ContentType.Guide_BriveZo_AtHomeCheckAdv.name()),
  BriveZoReturnHomeAiSEG3(ContentType.Guide_BriveZo_AtHomeCheck3.name()),
  BriveZoForgetCloseWindow(ContentType.Guide_BriveZo_ForgetCloseWindow.name()),
  BriveZoForgetLockDoor(ContentType.Guide_BriveZo_ForgetLockDoor.name()),
  BriveZoLeftGoOut(ContentType.Guide_BriveZo_Left_GoOut.name()),
  BriveZoBaggageClaim(ContentType.Guide_BriveZo_BaggageClaim.name()),
  BriveZoReturnDeviceControl(ContentType.Guide_BriveZo_Return_DeviceControl.name()),
  ;

  /**
   * Holds the ContentType name, for example "Guide_Eco_Price" for EcoAmount, since Enum.name()
   * returns the constant's identifier.
   */
  private String key;

  GuidePage(String key) {
    this.key = key;
  }

  /**
   * Searches values() linearly in declaration order with a case-insensitive match, so
   * "guide_eco_price" returns EcoAmount. A null key or a key that matches no page returns null, so
   * callers must check the result before switching on it. If two pages shared a key, the earlier
   * one would win.
   */
  public static GuidePage getPage(String key) {
    if (key == null) return null;
    GuidePage ret = null;
    for (GuidePage page : GuidePage.values()) {
      if (page.getKey().equalsIgnoreCase(key)) {
        ret = page;
        break;
      }
    }
    return ret;
  }

  /**
   * Never null, because every constructor argument comes from name().
   */
  public String getKey() {
    return key;
  }
}
