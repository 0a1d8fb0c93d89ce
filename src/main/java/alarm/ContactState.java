package alarm;

/**
 * 窓センサーの開閉状態. ECHONET Lite の開閉状態 (0xE0) 値から決まる。
 */
public enum ContactState {
    Open,
    Closed,
    Unknown;

    /**
     * "41" は開、"42" は閉、それ以外 (null を含む) は不明。
     */
    public static ContactState fromStatus(String closed) {
        if ("41".equals(closed)) return Open;
        if ("42".equals(closed)) return Closed;
        return Unknown;
    }
}
