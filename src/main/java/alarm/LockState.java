package alarm;

/**
 * クレセントセンサーの施錠状態. ECHONET Lite の施錠状態 (0xB1) 値から決まる。
 */
public enum LockState {
    Locked,
    Unlocked,
    Unknown;

    /**
     * "41" は施錠、"42" は解錠、それ以外 (null を含む) は不明。
     */
    public static LockState fromStatus(String locked) {
        if ("41".equals(locked)) return Locked;
        if ("42".equals(locked)) return Unlocked;
        return Unknown;
    }
}
