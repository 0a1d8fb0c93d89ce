package alarm;

/**
 * 宅配ボックスの配達の有無. ECHONET Lite の開閉状態 (0xE0) 値から決まる。
 */
public enum DeliveryExistence {
    /** 配達あり */
    StatusExistence,
    /** 配達なし */
    StatusNone,
    StatusUnknown;

    /**
     * "41" は配達あり、"42" は配達なし、それ以外 (null を含む) は不明。
     */
    public static DeliveryExistence fromExist(String exist) {
        if ("41".equals(exist)) return StatusExistence;
        if ("42".equals(exist)) return StatusNone;
        return StatusUnknown;
    }
}
