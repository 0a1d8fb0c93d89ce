/*
 * Holds a device description and a list of readings, each reading keeping humidity, outdoor
 * temperature, temperature and time as strings. The nested classes are inner, not static, so each
 * instance belongs to an enclosing TemperatureInfo.
 */
package com.zennolor.jp.hems.app.data.entity.bean.melvozo;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType;

import java.util.List;

public class TemperatureInfo {

    private TemperatureDeviceInfo deviceInfo;
    private List<TemperatureValue> values;

    public TemperatureDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public List<TemperatureValue> getValues() {
        return values;
    }

    public class TemperatureDeviceInfo {
        private Integer cmapDeviceType;
        private String placeFlag;

        /**
         * Maps the stored integer through DeviceType.valueOf. A null cmapDeviceType throws
         * NullPointerException on unboxing.
         */
        public DeviceType getCmapDeviceType() {
            return DeviceType.valueOf(cmapDeviceType.intValue());
        }

        public String getPlaceFlag() {
            return placeFlag;
        }
    }

    public class TemperatureValue {
        private String humidity;
        private String outdoorTemperature;
        private String temperature;
        private String time;

        public String getHumidity() {
            return humidity;
        }

        public String getOutdoorTemperature() {
            return outdoorTemperature;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getTime() {
            return time;
        }
    }
}
