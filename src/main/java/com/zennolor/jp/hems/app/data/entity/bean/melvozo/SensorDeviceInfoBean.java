/*
 * Holds sensor device data: a file flag, a list of alarm sensors and a key-value summary. Summary
 * queries look up an entry by code and throw IllegalStateException when the summary is null or
 * empty, so callers should check hasSummary first.
 */
package com.zennolor.jp.hems.app.data.entity.bean.melvozo;

import java.util.List;

public class SensorDeviceInfoBean {
    private static final String ERROR_FILE_FLG = "1";

    private String fileFlg;
    private List<SummaryInfo> summaryInfo;
    private List<AlarmSensorInfo> deviceInfo;

    /**
     * A linear search that returns the first entry whose code equals key; an entry with a null
     * code never matches.
     */
    private String getSummaryValue(String key, String defaultValue) {
        for (SummaryInfo i : summaryInfo) {
            if (key.equals(i.code)) {
                return i.value;
            }
        }
        return defaultValue;
    }

    /**
     * Returns the first sensor whose equalsId accepts setInfo, or null if none does. The sensor
     * list must be non-null.
     */
    public AlarmSensorInfo findAlarmSensorBySetInfo(AlarmSetInfo setInfo) {
        for (AlarmSensorInfo i : getAlarmSensorInfoList()) {
            if (i.equalsId(setInfo)) {
                return i;
            }
        }
        return null;
    }

    public List<AlarmSensorInfo> getAlarmSensorInfoList() {
        return deviceInfo;
    }

    public int getOpenSensorNum() {
        if (!hasSummary()) {
            throw new IllegalStateException();
        }
        // A missing key gives "0", so the count is 0. A non-numeric value makes Integer.parseInt
        // throw NumberFormatException.
        return Integer.parseInt(getSummaryValue(SummaryInfo.KEY_OPEN_SENSOR_NUM, "0"));
    }

    public boolean hasCrescentSensor() {
        if (!hasSummary()) {
            throw new IllegalStateException();
        }
        return SummaryInfo.VALUE_SENSOR_KIND_HAS_CRESCENT.equals(getSummaryValue(SummaryInfo.KEY_SENSOR_KIND, ""));
    }

    public boolean hasErrorSensorStatus() {
        if (!hasSummary()) {
            throw new IllegalStateException();
        }
        return SummaryInfo.VALUE_SENSOR_STATUS_ERROR.equals(getSummaryValue(SummaryInfo.KEY_SENSOR_STATUS, ""));
    }

    public boolean hasSummary() {
        return summaryInfo != null && summaryInfo.size() > 0;
    }

    /**
     * True only for exactly "1"; a null flag gives false.
     */
    public boolean isErrorFileFlg() {
        return ERROR_FILE_FLG.equals(fileFlg);
    }

    public static class SummaryInfo {
        static final String KEY_OPEN_SENSOR_NUM = "openSensorNum";
        static final String KEY_SENSOR_KIND = "sensorKind";
        static final String VALUE_SENSOR_KIND_HAS_CRESCENT = "2";
        static final String KEY_SENSOR_STATUS = "sensorStatus";
        static final String VALUE_SENSOR_STATUS_ERROR = "1";

        private String code;
        private String value;
    }
}
