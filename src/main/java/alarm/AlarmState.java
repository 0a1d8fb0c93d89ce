package alarm;

/**
 * 住宅用火災警報器の警報状態.
 */
public enum AlarmState {
    Normal,
    /** 火災警報中 */
    DuringFire,
    /** 強制鳴動中 */
    ForceRinging,
    /** 通信断 */
    Offline,
    Unknown;

    /**
     * "0" Normal, "1" DuringFire, "2" ForceRinging, "3" Offline; "-" (値なし), null などは Unknown。
     */
    public static AlarmState fromStatus(String status) {
        if ("0".equals(status)) return Normal;
        if ("1".equals(status)) return DuringFire;
        if ("2".equals(status)) return ForceRinging;
        if ("3".equals(status)) return Offline;
        return Unknown;
    }
}
