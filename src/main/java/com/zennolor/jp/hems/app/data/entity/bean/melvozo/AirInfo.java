/*
 * Holds one device's air-quality data: a device-type record and a list of timed samples. Each
 * sample carries CO2 level and concentration, odor, house dust and PM2.5 as strings. Both nested
 * types are inner, non-static classes and, like the outer class, expose only getters.
 */
package com.zennolor.jp.hems.app.data.entity.bean.melvozo;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType;

import java.util.List;

public class AirInfo {
    private AirDeviceInfo deviceInfo;
    private List<AirValue> values;

    public class AirDeviceInfo {
        private Integer cmapDeviceType;

        public DeviceType getCmapDeviceType() {
            return DeviceType.valueOf(cmapDeviceType);
        }
    }

    public class AirValue {
        private String time;
        private String co2ConcentrationLevel;
        private String co2Concentration;
        private String odor;
        private String houseDust;
        private String pm25;

        public String getTime() {
            return time;
        }

        /**
         * Returns the CO2 level field; the raw concentration is read through getPpm.
         */
        public String getCo2() {
            return co2ConcentrationLevel;
        }

        public String getPpm() {
            return co2Concentration;
        }

        public String getOdor() {
            return odor;
        }

        public String getHouseDust() {
            return houseDust;
        }

        public String getPm25() {
            return pm25;
        }
    }

    public AirDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public List<AirValue> getValues() {
        return values;
    }
}
