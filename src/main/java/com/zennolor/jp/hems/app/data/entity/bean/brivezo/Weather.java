package com.zennolor.jp.hems.app.data.entity.bean.brivezo;

/**
 * Weather values held as strings. The class offers getters only.
 */
public class Weather {

    /**
     * 降水量
     */
    private String precipitation;

    /**
     * 外気温
     */
    private String temperature;

    /**
     * 時刻
     */
    private String time;

    /**
     * 天気コード
     */
    private String weatherCode;

    /**
     * Get precipitation.
     *
     * @return the precipitation
     */
    public String getPrecipitation() {
        return precipitation;
    }

    /**
     * Get temperature.
     *
     * @return the temperature
     */
    public String getTemperature() {
        return temperature;
    }

    /**
     * Get time.
     *
     * @return the time
     */
    public String getTime() {
        return time;
    }

    /**
     * Get weather code.
     *
     * @return the weather code
     */
    public String getWeatherCode() {
        return weatherCode;
    }

    @Override
    public String toString() {
        // Prints time first, then code, temperature and precipitation. A null field shows as the
        // text null.
        StringBuilder sb = new StringBuilder();
        sb.append("Weather [");
        sb.append("time=").append(time);
        sb.append(", weatherCode=").append(weatherCode);
        sb.append(", temperature=").append(temperature);
        sb.append(", precipitation=").append(precipitation);
        sb.append("]");
        return sb.toString();
    }
}
