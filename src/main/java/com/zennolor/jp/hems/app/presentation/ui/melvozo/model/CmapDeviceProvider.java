/*
 * Supplies a device's DeviceType; BaseDeviceModel implements it alongside DeviceItem.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model;

public interface CmapDeviceProvider {
    public DeviceType getCmapDeviceType();
}
