/*
 * Pairs each content report format with two drawable resources: a thumbnail icon and a
 * recommendation image. Lookup goes by the constant's own name, so a format string resolves only
 * when it spells a constant exactly. The report, challenge, lab and news entries each have their
 * own recommendation image, while every Guide entry shares one. Values are fixed at construction
 * and only read through the two getters.
 */
package app.data.sytefen;

import com.zennolor.jp.hems.app.R;

/**
 * コンテンツ用アイコン
 */
public enum
ContentIcon {
    /**
     * For the report, challenge, lab and news entries, the first id is the thumbnail and the
     * second the recommendation image, and no two entries here share either drawable.
     */
    Report_Weekly(R.drawable.juugo_weekly_graph, R.drawable.recommend_juugo_weekly),
    Report_Monthly(R.drawable.graph, R.drawable.recommend_juugo_monthly),
    Challenge_Monthly(R.drawable.challenge, R.drawable.recommend_challenge_monthly),
    Labo_Led(R.drawable.labo, R.drawable.recommend_labo_led),
    News_Panasonic(R.drawable.news_company, R.drawable.recommend_news_infodata),
    News_PanasonicOther(R.drawable.news_company_other, R.drawable.recommend_othernews_infodata),

    /**
     * Both timeline guides use the same thumbnail, and every entry from here to the end of the
     * list uses the same recommendation drawable, sytefen_nosetting_contents_recommend.
     */
    Guide_Timeline_Now(R.drawable.sytefen_guide_thumb_timeline, R.drawable.sytefen_nosetting_contents_recommend),
    Guide_Timeline_Kishokeiho(R.drawable.sytefen_guide_thumb_timeline, R.drawable.sytefen_nosetting_contents_recommend),
    Guide_Eco_Amount(R.drawable.sytefen_guide_thumb_eco_amount, R.drawable.sytefen_nosetting_contents_recommend),
    Guide_Eco_Price(R.drawable.sytefen_guide_thumb_eco_price, R.drawable.sytefen_nosetting_contents_recommend),
    Guide_Eco_Transition(R.drawable.sytefen_guide_thumb_eco_transition, R.drawable.sytefen_nosetting_contents_recommend),
    Guide_Eco_Circuit(R.drawable.sytefen_guide_thumb_eco_circuit, R.drawable.sytefen_nosetting_contents_recommend),
    Guide_Eco_Compare(R.drawable.sytefen_guide_thumb_eco_compare, R.drawable.sytefen_nosetting_contents_recommend),
    Guide_Eco_Ranking(R.drawable.sytefen_guide_thumb_eco_ranking, R.drawable.sytefen_nosetting_contents_recommend),
    Guide_Eco_Check(R.drawable.sytefen_guide_thumb_eco_check, R.drawable.sytefen_nosetting_contents_recommend),
    Guide_Eco_Payment(R.drawable.sytefen_guide_thumb_eco_payment, R.drawable.sytefen_nosetting_contents_recommend),
    Guide_Eco_PlanDiag(R.drawable.sytefen_guide_thumb_eco_plandiag, R.drawable.sytefen_nosetting_contents_recommend),
    Guide_Eco_WaterGas(R.drawable.sytefen_guide_thumb_eco_watergas, R.drawable.sytefen_nosetting_contents_recommend),
    Guide_Eco_StorageBattery(R.drawable.sytefen_guide_thumb_eco_storagebattery, R.drawable.sytefen_nosetting_contents_recommend),
    Guide_Eco_SmartMeter(R.drawable.sytefen_guide_thumb_eco_smartmeter, R.drawable.sytefen_nosetting_contents_recommend),
    /**
     * Reuses the Guide_Eco_Check thumbnail rather than having a thumbnail of its own.
     */
    Guide_Eco_CheckDetail(R.drawable.sytefen_guide_thumb_eco_check, R.drawable.sytefen_nosetting_contents_recommend),
    /**
     * All MelvoZo entries share one thumbnail, and all BriveZo entries below share
     * another.
     */
    Guide_MelvoZo_Environ(R.drawable.sytefen_guide_thumb_comfort, R.drawable.sytefen_nosetting_contents_recommend),
    Guide_MelvoZo_DeviceControl(R.drawable.sytefen_guide_thumb_comfort, R.drawable.sytefen_nosetting_contents_recommend),
    Guide_MelvoZo_OutsideScene(R.drawable.sytefen_guide_thumb_comfort, R.drawable.sytefen_nosetting_contents_recommend),
    Guide_MelvoZo_OutdoorTemperature(R.drawable.sytefen_guide_thumb_comfort, R.drawable.sytefen_nosetting_contents_recommend),
    Guide_MelvoZo_SensorCheck(R.drawable.sytefen_guide_thumb_comfort, R.drawable.sytefen_nosetting_contents_recommend),
    Guide_MelvoZo_Airconditioning_Watching(R.drawable.sytefen_guide_thumb_comfort, R.drawable.sytefen_nosetting_contents_recommend),
    Guide_MelvoZo_EvCharge(R.drawable.sytefen_guide_thumb_comfort, R.drawable.sytefen_nosetting_contents_recommend),
    Guide_MelvoZo_Kasaikeihouki(R.drawable.sytefen_guide_thumb_comfort, R.drawable.sytefen_nosetting_contents_recommend),
    Guide_BriveZo_HouseElec(R.drawable.sytefen_guide_thumb_life, R.drawable.sytefen_nosetting_contents_recommend),
    Guide_BriveZo_LeavingOn(R.drawable.sytefen_guide_thumb_life, R.drawable.sytefen_nosetting_contents_recommend),
    Guide_BriveZo_ApplianceDisorder(R.drawable.sytefen_guide_thumb_life, R.drawable.sytefen_nosetting_contents_recommend),
    Guide_BriveZo_ApplianceOff(R.drawable.sytefen_guide_thumb_life, R.drawable.sytefen_nosetting_contents_recommend),
    Guide_BriveZo_ApplianceOn(R.drawable.sytefen_guide_thumb_life, R.drawable.sytefen_nosetting_contents_recommend),
    Guide_BriveZo_AtHomeCheck(R.drawable.sytefen_guide_thumb_life, R.drawable.sytefen_nosetting_contents_recommend),
    Guide_BriveZo_GoodNight(R.drawable.sytefen_guide_thumb_life, R.drawable.sytefen_nosetting_contents_recommend),
    Guide_BriveZo_AtHomeCheckAdv(R.drawable.sytefen_guide_thumb_life, R.drawable.sytefen_nosetting_contents_recommend),
    Guide_BriveZo_AtHomeCheck3(R.drawable.sytefen_guide_thumb_life, R.drawable.sytefen_nosetting_contents_recommend),
    Guide_BriveZo_ForgetCloseWindow(R.drawable.sytefen_guide_thumb_life, R.drawable.sytefen_nosetting_contents_recommend),
    Guide_BriveZo_ForgetLockDoor(R.drawable.sytefen_guide_thumb_life, R.drawable.sytefen_nosetting_contents_recommend),
    Guide_BriveZo_Left_GoOut(R.drawable.sytefen_guide_thumb_life, R.drawable.sytefen_nosetting_contents_recommend),
    Guide_BriveZo_BaggageClaim(R.drawable.sytefen_guide_thumb_life, R.drawable.sytefen_nosetting_contents_recommend),
    Guide_BriveZo_Return_DeviceControl(R.drawable.sytefen_guide_thumb_life, R.drawable.sytefen_nosetting_contents_recommend);
    /**
     * Thumbnail drawable id, the first constructor argument; it is set once in the constructor and
     * never reassigned.
     */
    private int iconId;
    /**
     * Recommendation drawable id, the second constructor argument, also set only in the
     * constructor.
     */
    private int recommendDrawableId;

    ContentIcon(int iconId, int recommendDrawableId) {
        this.iconId = iconId;
        this.recommendDrawableId = recommendDrawableId;
    }

    /**
     * Matches the exact, case-sensitive constant name rather than a separate format string. A
     * ContentType whose format differs from its name, such as Guide_Eco_EvCharging with format
     * "Guide_Eco_EvCharge", or one with no constant here, such as Report_Seasonal, yields null. A
     * null argument also yields null, because equals(null) is false for every name.
     */
    public static ContentIcon fromReportFormatString(String reportFormat) {
        for (ContentIcon contentIcon : ContentIcon.values()) {
            if (contentIcon.name().equals(reportFormat)) {
                return contentIcon;
            }
        }
        return null;
    }

    public int getIconId() {
        return iconId;
    }

    /**
     * おすすめアイコンを返す
     *
     * @return Drawable id
     */
    public int getRecommendDrawableId() {
        return recommendDrawableId;
    }
}
