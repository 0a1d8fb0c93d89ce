/*
 * Wraps a single DeviceKind as a ModelItem, set at construction and read through getDevice.
 */
package com.zennolor.jp.hems.app.presentation.ui.common.model;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceKind;

public class DeviceSelection implements ModelItem {

    private DeviceKind device;

    public DeviceSelection(DeviceKind device) {
        this.device = device;
    }

    public DeviceKind getDevice() {
        return device;
    }

}
