/*
 * Maps numeric connection-type ids to constants and back.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device;

/**
 * 接続方式
 */
public enum ProtocolType {

    ECO_LINK(0x01),
    WIRED_LAN(0x04),
    CROSS_LINK(0x07),
    INVALID(-1);

    /* 接続方式のid */
    private int type;

    /**
     * Overloads the String-based valueOf with a lookup by id; an id without a constant, such as
     * 0x02, returns INVALID rather than null or an exception.
     */
    public static ProtocolType valueOf(int what) {
        ProtocolType[] protocolTypes = values();
        for (ProtocolType protocolType : protocolTypes) {
            if (what == protocolType.type) {
                return protocolType;
            }
        }
        return INVALID;
    }

    ProtocolType(int constant) {
        this.type = constant;
    }

    public int getType() {
        return type;
    }
}
