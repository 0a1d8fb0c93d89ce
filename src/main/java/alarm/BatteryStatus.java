package alarm;

/**
 * 警報センサーの電池状態. ECHONET Lite の異常内容(メーカーコード)値から決まる。
 */
public enum BatteryStatus {
    Normal,
    /** 電池残量低下 */
    Low,
    /** 電池切れ */
    Disappear,
    /** プロパティ未取得 */
    EpcUnacquired,
    Unknown;

    /**
     * null (未取得) は EpcUnacquired、"00" は Normal、"01" は Low、"02" は Disappear、それ以外は Unknown。
     */
    public static BatteryStatus fromStatus(String code) {
        if (code == null) {
            return EpcUnacquired;
        }
        switch (code) {
            case "00":
                return Normal;
            case "01":
                return Low;
            case "02":
                return Disappear;
            default:
                return Unknown;
        }
    }
}
