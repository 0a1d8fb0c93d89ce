/*
 * Maps each supported device kind to the node kind number of its matching DeviceType, and looks a
 * kind up from that number.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device;

/**
 * ノード種別に対応する機器種別の定義
 */
public enum DeviceKind {

    /** エアコン **/
    Aircon(DeviceType.AirCon.getNo()),

    /** シャッター **/
    Shutter(DeviceType.Shutter.getNo()),

    /** ブラインド **/
    Blind(DeviceType.Blind.getNo()),

    /** 床暖房 **/
    FloorHeating(DeviceType.FloorHeating.getNo()),

    /** ワームファクトリ **/
    WarmFactory(DeviceType.WarmFactory.getNo());
    
    private int nodeKind;
    private DeviceKind(int nodeKind) {
        this.nodeKind = nodeKind;
    }
    public int getNodeKind() {
        return nodeKind;
    }
    /**
     * A linear scan over the constants where the first match wins. A number with no matching kind
     * gives null, so callers must check the result.
     */
    public static DeviceKind fromNodeKind(int kind) {
        for (DeviceKind deviceKind : DeviceKind.values()) {
            if (deviceKind.getNodeKind() == kind) {
                return deviceKind;
            }
        }
        return null;
    }
}
