/*
 * Describes the kinds of environment device. Each constant carries a sort order, a numeric node
 * kind code, a string resource for its display label, and whether option control can be chosen.
 * fromNodeKind parses a node kind string and scans the constants for the one whose code matches.
 * It returns null when nothing matches or the input does not parse.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device;

import com.zennolor.jp.hems.R;

/**
 * 環境デバイスの種類を表します。
 *
 */
public enum DeviceType {
    /**
     * ComfortableAiry and WarmFactory are the only constants built with editable set to false. All
     * the others use the three-argument constructor, which sets it to true.
     */
    ComfortableAiry(1, 28, R.string.comfort_support_node_label_comfortable_airy, false),
    WarmFactory(2, 27, R.string.comfort_support_node_label_warm_factory, false),
    ElectricLock(3, 22, R.string.comfort_support_node_label_electric_lock),
    AirCon(4, 10, R.string.comfort_support_node_label_aircon),
    FloorHeating(5, 23, R.string.comfort_support_node_label_floor_heating),
    AirCleaner(6, 13, R.string.comfort_support_node_label_air_cleaner),
    AdNetAdapter(7, 11, R.string.comfort_support_node_label_ad_net_adapter),
    Shutter(8, 15, R.string.comfort_support_node_label_shutter),
    Blind(9, 33, R.string.comfort_support_node_label_blind),
    WindowSash(10, 16, R.string.comfort_support_node_label_window_sash),
    EcoCute(11, 18, R.string.comfort_support_node_label_eco_cute),
    FuelCell(12, 12, R.string.comfort_support_node_label_fuel_cell),
    GasWaterHeaters(13, 24, R.string.comfort_support_node_label_gas_water_heaters),
    RangeHood(14, 14, R.string.comfort_support_node_label_range_hood),
    HeatExchangeUnit(15, 31, R.string.comfort_support_node_label_heat_exchange_unit),
    Elseev(16, 26, R.string.comfort_support_node_label_elseev),
    V2H(17, 32, R.string.comfort_support_node_label_v2h),
    Dishwasher(18, 30, R.string.comfort_support_node_label_dishwasher),
    /**
     * These four constants share orderNo 99, so sorting by orderNo alone leaves them tied. Their
     * node kind codes are still distinct, as are the codes of every other constant.
     */
    Alauno(99, 25, R.string.comfort_support_node_label_alauno),
    StorageBattery(99, 19, R.string.comfort_support_node_label_storage_battery),
    SmartMeter(99, 20, R.string.comfort_support_node_label_smart_meter),
    Light(99, 21, R.string.comfort_support_node_label_light);
    /** 並び順 */
    private int orderNo;
    /** ノード種別コード */
    private int no;
    /** 表示名のリソースID */
    private int textId;
    /** オプション制御を選択可能か */
    private boolean editable;

    /**
     * Delegates to the four-argument constructor with editable set to true.
     */
    DeviceType(int orderNo, int no, int textId) {
        this(orderNo, no, textId, true);
    }

    DeviceType(int orderNo, int no, int textId, boolean editable) {
        this.orderNo = orderNo;
        this.no = no;
        this.textId = textId;
        this.editable = editable;
    }

    /**
     * ノード種別コードからDeviceTypeを取得します。
     *
     * @return 該当するDeviceType、存在しないノード種別であればnull
     */
    public static DeviceType fromNodeKind(String nodeKind) {
        try {
            // For example, "10" parses to 10 and the loop returns AirCon. Null or "0a" throws
            // NumberFormatException, which is printed and falls through to return null.
            int kind = Integer.parseInt(nodeKind);
            // A linear scan is enough here: no two constants share a code, so at most one can
            // match and the order of values() does not matter.
            for (DeviceType deviceType : values()) {
                if (deviceType.no == kind) {
                    return deviceType;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return null;
    }

    public int getNo() {
        return no;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public int getTextId() {
        return textId;
    }

    public boolean isEditable() {
        return editable;
    }
}
