/*
 * Read-only contract bundling a name, temperature and air data, and two time strings.
 */
package com.zennolor.jp.hems.app.data.entity.bean.melvozo;

/**
 * 用途：
 * 空気品質情報の公開インターフェース。
 *
 */
public interface AirQualityInfo {
    String getName();
    TemperatureInfo getTemperatureInfo();
    AirInfo getAirInfo();
    String getLastTimestamp();
    String getBaseDay();
}
