package alarm;

/**
 * 住宅用火災警報器の乾電池状態.
 */
public enum BatteryState {
    Normal,
    /** 電池残量低下 */
    Low,
    /** 電池切れ */
    Disappear,
    Unknown;

    /**
     * "0" Normal, "1" Low, "2" Disappear; "-" (値なし), null などは Unknown。
     */
    public static BatteryState fromStatus(String status) {
        if ("0".equals(status)) return Normal;
        if ("1".equals(status)) return Low;
        if ("2".equals(status)) return Disappear;
        return Unknown;
    }
}
