/*
 * Names each combination of connected supplies (water, gas, hot water) and pairs it with an icon
 * and a title resource. createEcoConnectStatus builds a set from three booleans and returns the
 * constant whose set is equal to it. The enable methods read single supplies back from a
 * constant's set.
 */
package app.eco;

import com.zennolor.jp.hems.app.R;
import java.util.EnumSet;

public enum EcoConnectStatus {

    /**
     * NONE carries 0 for both resource ids and the empty set, so all-false input matches it.
     */
    NONE(0, 0, EnumSet.noneOf(SupplyType.class)),
    WATER(R.drawable.pic_eco_water, R.string.eco_supply_title_water, EnumSet.of(SupplyType.Water)),
    GAS(R.drawable.pic_eco_gas, R.string.eco_supply_title_gas, EnumSet.of(SupplyType.Gas)),
    HOT_WATER(R.drawable.pic_eco_water, R.string.eco_supply_title_hot_water, EnumSet.of(SupplyType.HotWater)),
    HOT_WATER_GAS(R.drawable.pic_eco_water_gas, R.string.eco_supply_title_hot_water_gas, EnumSet.of(SupplyType.HotWater, SupplyType.Gas)),
    WATER_GAS(R.drawable.pic_eco_water_gas, R.string.eco_supply_title_water_gas, EnumSet.of(SupplyType.Water, SupplyType.Gas)),
    HOT_WATER_WATER(R.drawable.pic_eco_water, R.string.eco_supply_title_water_hot_water, EnumSet.of(SupplyType.HotWater, SupplyType.Water)),
    HOT_WATER_WATER_GAS(R.drawable.pic_eco_water_gas, R.string.eco_supply_title_water_hot_water_gas, EnumSet.of(SupplyType.HotWater, SupplyType.Water, SupplyType.Gas));

    private enum SupplyType {

        Water, Gas, HotWater
    }

    private final int iconDrawableId;
    private final int titleId;
    private final EnumSet<SupplyType> flag;

    /**
     * Argument order is icon, title, then the supply set.
     */
    EcoConnectStatus(int iconDrawableId, int titleId, EnumSet<SupplyType> flag) {

        this.iconDrawableId = iconDrawableId;
        this.titleId = titleId;
        this.flag = flag;
    }

    public static EcoConnectStatus createEcoConnectStatus(boolean fillWater, boolean fillGas, boolean fillHot) {

        EnumSet<SupplyType> statusFlag = EnumSet.noneOf(SupplyType.class);
        if (fillWater)
            statusFlag.add(SupplyType.Water);
        if (fillGas)
            statusFlag.add(SupplyType.Gas);
        if (fillHot)
            statusFlag.add(SupplyType.HotWater);

        // The eight constants cover all eight subsets of the three supplies, so each flag
        // combination matches exactly one constant. EnumSet equality ignores the order given to
        // EnumSet.of, so (true, true, false) builds {Water, Gas} and returns WATER_GAS.
        for (EcoConnectStatus status : EcoConnectStatus.values()) {

            if (status.getFlag().equals(statusFlag))
                return status;
        }

        return NONE;
    }

    /**
     * Kept private so the set itself is not handed to callers, who get booleans from the enable
     * methods instead.
     */
    private EnumSet<SupplyType> getFlag() {
        return flag;
    }

    public boolean enableGas() {

        return flag.contains(SupplyType.Gas);
    }

    public boolean enableHotWater() {

        return flag.contains(SupplyType.HotWater);
    }

    public boolean enableWater() {

        return flag.contains(SupplyType.Water);
    }

    public int getIconDrawableId() {
        return iconDrawableId;
    }

    public int getTitleId() {
        return titleId;
    }
}
