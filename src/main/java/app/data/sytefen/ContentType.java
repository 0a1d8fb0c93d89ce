/*
 * Describes each known content by the report format string found in the content data, plus two
 * display flags: whether it may still be shown when the AiSeg setting is on, and whether it counts
 * as a guide. getContentType resolves an incoming format string to a constant. SytefenMessageList
 * uses the first flag to drop entries.
 */
package app.data.sytefen;

/**
 * レポート種類
 */
public enum ContentType {
    /**
     * Report, challenge, lab and news entries pass showGuide explicitly as false. Of these, only
     * the lab and news entries are allowed in AiSeg mode.
     */
    Report_Weekly("Report_Weekly", false, false),
    Report_Monthly("Report_Monthly", false, false),
    Report_Seasonal("Report_Seasonal", false, false),
    Challenge_Monthly("Challenge_Monthly", false, false),
    Labo_Led("Labo_Led", true, false),
    News_Panasonic("News_Panasonic", true, false),
    News_PanasonicOther("News_PanasonicOther", true, false),
    /**
     * The format string "News_BCompany" differs from the constant name, so lookups must use
     * getReportFormat and not name().
     */
    News_InfoBox2("News_BCompany", true, false),

    /**
     * Two-argument entries: showGuide defaults to true and only the AiSeg flag varies. For
     * example, Guide_Timeline_Kishokeiho is kept in AiSeg mode while Guide_Timeline_Now is
     * dropped.
     */
    Guide_Timeline_Now("Guide_Timeline_Now", false),
    Guide_Timeline_Kishokeiho("Guide_Timeline_Kishokeiho", true),
    Guide_Eco_Amount("Guide_Eco_Amount", false),
    Guide_Eco_Price("Guide_Eco_Price", false),
    Guide_Eco_Transition("Guide_Eco_Transition", false),
    Guide_Eco_Circuit("Guide_Eco_Circuit", true),
    Guide_Eco_Compare("Guide_Eco_Compare", false),
    Guide_Eco_Ranking("Guide_Eco_Ranking", false),
    Guide_Eco_Check("Guide_Eco_Check", true),
    Guide_Eco_Payment("Guide_Eco_Payment", false),
    Guide_Eco_PlanDiag("Guide_Eco_PlanDiag", true),
    Guide_Eco_WaterGas("Guide_Eco_WaterGas", false),
    Guide_Eco_StorageBattery("Guide_Eco_StorageBattery", true),
    Guide_Eco_SmartMeter("Guide_Eco_SmartMeter", true),
    Guide_Eco_CheckDetail("Guide_Eco_CheckDetail", false),
    /**
     * The format string is "Guide_Eco_EvCharge", not the constant name. Do not confuse it with
     * Guide_MelvoZo_EvCharge.
     */
    Guide_Eco_EvCharging("Guide_Eco_EvCharge", false),
    Guide_MelvoZo_Environ("Guide_MelvoZo_Environ", true),
    Guide_MelvoZo_DeviceControl("Guide_MelvoZo_DeviceControl", true),
    Guide_MelvoZo_OutsideScene("Guide_MelvoZo_OutsideScene", true),
    Guide_MelvoZo_OutdoorTemperature("Guide_MelvoZo_OutdoorTemperature", true),
    Guide_MelvoZo_SensorCheck("Guide_MelvoZo_SensorCheck", true),
    Guide_MelvoZo_Airconditioning_Watching("Guide_MelvoZo_Airconditioning_Watching", true),
    Guide_MelvoZo_EvCharge("Guide_MelvoZo_EvCharge", true),
    Guide_MelvoZo_Kasaikeihouki("Guide_MelvoZo_Kasaikeihouki", true),
    Guide_BriveZo_HouseElec("Guide_BriveZo_HouseElec", false),
    Guide_BriveZo_LeavingOn("Guide_BriveZo_LeavingOn", false),
    Guide_BriveZo_ApplianceDisorder("Guide_BriveZo_ApplianceDisorder", false),
    Guide_BriveZo_ApplianceOff("Guide_BriveZo_ApplianceOff", true),
    Guide_BriveZo_ApplianceOn("Guide_BriveZo_ApplianceOn", false),
    Guide_BriveZo_AtHomeCheck("Guide_BriveZo_AtHomeCheck", true),
    Guide_BriveZo_GoodNight("Guide_BriveZo_GoodNight", false),
    Guide_BriveZo_AtHomeCheckAdv("Guide_BriveZo_AtHomeCheckAdv", true),
    Guide_BriveZo_AtHomeCheck3("Guide_BriveZo_AtHomeCheck3", true),
    Guide_BriveZo_ForgetCloseWindow("Guide_BriveZo_ForgetCloseWindow", true),
    Guide_BriveZo_ForgetLockDoor("Guide_BriveZo_ForgetLockDoor", true),
    Guide_BriveZo_Left_GoOut("Guide_BriveZo_Left_GoOut", true),
    Guide_BriveZo_BaggageClaim("Guide_BriveZo_BaggageClaim", true),
    Guide_BriveZo_Return_DeviceControl("Guide_BriveZo_Return_DeviceControl", true),
    ;

    private String reportFormat;
    /**
     * These initialisers are always overwritten, since every constant goes through the
     * three-argument constructor, directly or by delegation.
     */
    private boolean showSmartMeterOnly = false;
    private boolean showGuide = true;

    ContentType(String reportFormat, boolean showSmartMeterOnly, boolean showGuide) {
        this.reportFormat = reportFormat;
        this.showSmartMeterOnly = showSmartMeterOnly;
        this.showGuide = showGuide;
    }

    ContentType(String reportFormat, boolean showSmartMeterOnly) {
        this(reportFormat, showSmartMeterOnly, true);
    }

    /**
     * Compares against the format string, not the constant name, and returns the first match. An
     * unknown or null format returns null, which SytefenMessageList logs and skips.
     */
    public static ContentType getContentType(String reportFormat) {
        for (ContentType type : ContentType.values()) {
            if (type.getReportFormat().equals(reportFormat)) {
                return type;
            }
        }
        return null;
    }

    public String getReportFormat() {
        return reportFormat;
    }

    /**
     * カテゴリにより表過不可判定
     */
    public boolean isAllowSmartMeterOnly() {
        return showSmartMeterOnly;
    }

    /**
     * True for every two-argument constant and false for the eight report, challenge, lab and news
     * constants.
     */
    public boolean isGuide() {
        return showGuide;
    }
}
