package alarm;

/**
 * 警戒(報知)設定の全体状態. GetDeviceHouchiStateInfo の allHouchiState から決まる。
 */
public enum AlarmModeStatus {
    /** 全機器警戒中 */
    StatusOn,
    /** 一部の機器のみ警戒中 */
    StatusPartOn,
    /** 警戒解除 */
    StatusOff,
    /** 警戒対象外 */
    StatusExcluded,
    StatusUnknown;

    /**
     * 0 StatusOff, 1 StatusOn, 2 StatusPartOn, 3 StatusExcluded; それ以外 (未取得の -1 を含む) は StatusUnknown。
     */
    public static AlarmModeStatus fromStatus(int allHouchiState) {
        switch (allHouchiState) {
            case 0:
                return StatusOff;
            case 1:
                return StatusOn;
            case 2:
                return StatusPartOn;
            case 3:
                return StatusExcluded;
            default:
                return StatusUnknown;
        }
    }
}
